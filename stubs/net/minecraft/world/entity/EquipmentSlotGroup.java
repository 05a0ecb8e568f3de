// Stand-in for Minecraft's EquipmentSlotGroup: the slots a modifier is active in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup { MAINHAND, FEET, LEGS, CHEST, HEAD }
