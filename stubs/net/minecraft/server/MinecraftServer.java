// Stand-in for Minecraft's server: the command dispatcher mods register into when it starts.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() { return dispatcher; }

    /** Starting the server posts RegisterCommandsEvent on the game bus. */
    public void start() { NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher)); }
}
