// Stand-in for Minecraft's CommandSourceStack: a player running commands; it keeps the feedback it was sent.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    public final List<Component> successes = new ArrayList<>();
    public final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    /**
     * Returns the player even when it is null, where Minecraft throws a CommandSyntaxException for
     * a non-player source.
     */
    public ServerPlayer getPlayerOrException() { return player; }

    public ServerLevel getLevel() { return (ServerLevel) player.level(); }

    public boolean hasPermission(int level) { return player.getPermissionLevel() >= level; }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { successes.add(message.get()); }

    public void sendFailure(Component message) { failures.add(message); }
}
