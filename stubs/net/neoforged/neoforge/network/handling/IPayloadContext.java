// Stand-in for NeoForge's IPayloadContext: who sent a payload, and where its work runs.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    Player player();

    /** Runs the task on the server thread; here, at once. */
    default void enqueueWork(Runnable task) { task.run(); }
}
