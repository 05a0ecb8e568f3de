// Stand-in for Minecraft's ExplosionDamageCalculator: how an explosion damages (vanilla's rule when absent).
package net.minecraft.world.level;

public class ExplosionDamageCalculator {
}
