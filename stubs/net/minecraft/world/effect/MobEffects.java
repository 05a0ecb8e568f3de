// Stand-in for Minecraft's MobEffects: the vanilla effects the mod applies.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> ABSORPTION = of("absorption");
    public static final Holder<MobEffect> BLINDNESS = of("blindness");
    public static final Holder<MobEffect> FIRE_RESISTANCE = of("fire_resistance");
    public static final Holder<MobEffect> LEVITATION = of("levitation");
    public static final Holder<MobEffect> MINING_FATIGUE = of("mining_fatigue");
    public static final Holder<MobEffect> NAUSEA = of("nausea");
    public static final Holder<MobEffect> POISON = of("poison");
    public static final Holder<MobEffect> SLOWNESS = of("slowness");
    public static final Holder<MobEffect> WEAKNESS = of("weakness");
    public static final Holder<MobEffect> WITHER = of("wither");

    /**
     * Direct holders here, whereas Minecraft's effects are registry references.
     */
    private static Holder<MobEffect> of(String id) { return Holder.direct(new MobEffect(id)); }
}
