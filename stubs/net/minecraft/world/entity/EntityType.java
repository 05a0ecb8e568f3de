// Stand-in for Minecraft's EntityType: an entity kind by id.
package net.minecraft.world.entity;

public record EntityType<T extends Entity>(String id) {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("lightning_bolt");
}
