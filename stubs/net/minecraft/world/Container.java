// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {

    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    boolean stillValid(Player player);

    /**
     * Empty default here; in Minecraft every Container must implement this.
     */
    default void setChanged() { }

    default int getMaxStackSize() { return 99; }

    /** The block entity is still in its level and the player within reach of it. */
    static boolean stillValidBlockEntity(BlockEntity be, Player player) {
        var pos = be.getBlockPos();
        if (be.getLevel() == null || be.getLevel().getBlockEntity(pos) != be) return false;
        double dx = player.getX() - (pos.getX() + 0.5), dy = player.getY() - (pos.getY() + 0.5), dz = player.getZ() - (pos.getZ() + 0.5);
        return dx * dx + dy * dy + dz * dz <= 64.0;
    }
}
