// Stand-in for Minecraft's Weapon component: marks an item as a weapon.
package net.minecraft.world.item.component;

public record Weapon(int itemDamagePerAttack) {
}
