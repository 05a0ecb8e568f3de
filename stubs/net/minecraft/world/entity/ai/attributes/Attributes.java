// Stand-in for Minecraft's Attributes: the vanilla attributes the mod modifies.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> ARMOR = of("armor");
    public static final Holder<Attribute> ARMOR_TOUGHNESS = of("armor_toughness");
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage");
    public static final Holder<Attribute> ATTACK_SPEED = of("attack_speed");
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = of("entity_interaction_range");
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = of("knockback_resistance");
    public static final Holder<Attribute> MAX_HEALTH = of("max_health");
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed");

    /**
     * Direct holders here, whereas Minecraft's attributes are registry references.
     */
    private static Holder<Attribute> of(String id) { return Holder.direct(new Attribute("attribute.name." + id)); }
}
