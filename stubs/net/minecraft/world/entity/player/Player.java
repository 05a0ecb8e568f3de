// Stand-in for Minecraft's Player: name, experience levels, creative flag, inventory and open menu.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public int experienceLevel;
    public boolean creative;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, String name) {
        super(new EntityType<>("player"), level);
        this.name = name;
    }

    public Component getName() { return Component.literal(name); }

    public Inventory getInventory() { return inventory; }

    /**
     * Reads a plain field here, whereas Minecraft asks the player's game mode.
     */
    public boolean isCreative() { return creative; }

    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        // The main hand is always slot 0 here, whereas Minecraft uses the selected hotbar slot.
        return slot == EquipmentSlot.MAINHAND ? inventory.getItem(0) : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(0, stack);
        else super.setItemSlot(slot, stack);
    }
}
