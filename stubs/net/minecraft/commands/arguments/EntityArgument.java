// Stand-in for Minecraft's EntityArgument: a player of the server, by name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {

    public static EntityArgument player() { return new EntityArgument(); }

    @Override
    public String parse(String word) { return word; }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String playerName = ctx.getArgument(name, String.class);
        // Exact name match only; selectors such as @p find nobody here.
        return ctx.getSource().getLevel().players().stream()
                .filter(p -> p.getName().getString().equals(playerName)).findFirst()
                .orElseThrow(() -> new CommandSyntaxException("No player was found"));
    }
}
