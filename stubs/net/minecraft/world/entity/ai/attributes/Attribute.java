// Stand-in for Minecraft's Attribute: an entity attribute known by its translation key.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String getDescriptionId) {
}
