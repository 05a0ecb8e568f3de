// Stand-in for Minecraft's MobEffect: a status effect kind by id.
package net.minecraft.world.effect;

public record MobEffect(String id) {
}
