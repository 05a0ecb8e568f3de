// Stand-in for Minecraft's DataComponents: the vanilla components the mod reads.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.Equippable;

public class DataComponents {
    /**
     * Built with no codecs, so codec() and streamCodec() give null, unlike the game's.
     */
    public static final DataComponentType<Weapon> WEAPON = DataComponentType.<Weapon>builder().build();
    public static final DataComponentType<Equippable> EQUIPPABLE = DataComponentType.<Equippable>builder().build();
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS =
            DataComponentType.<ItemAttributeModifiers>builder().build();
}
