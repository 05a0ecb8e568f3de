// Stand-in for Minecraft's DamageSources: damage sources with vanilla's message ids.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Builds sources directly, whereas Minecraft looks up damage types from its registry.
 */
public class DamageSources {
    public DamageSource magic() { return new DamageSource("magic", null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob); }
    public DamageSource onFire() { return new DamageSource("onFire", null); }
    public DamageSource inFire() { return new DamageSource("inFire", null); }
    public DamageSource lava() { return new DamageSource("lava", null); }
    public DamageSource explosion(Entity cause) { return new DamageSource("explosion", cause); }
}
