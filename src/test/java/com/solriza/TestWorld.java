/*
 * Loads the mod once for the whole run through ModLoader on the client side, and defines three
 * plain items to test against. These are a sword with 250 durability and a +5 attack modifier,
 * boots with 195 durability, 3 armour and 2 toughness on the feet, and a stick with no durability.
 * Each instance makes a seeded ServerLevel with a player in it and installs that player as the
 * client's player, so client-side code sees the current test's player. The two static helpers set
 * and read the mod's data component on a stack.
 */
package com.solriza;

import com.solriza.client.SolriZaClient;
import com.solriza.core.QualityTier;
import com.solriza.core.RQItemData;
import com.solriza.core.RarityTier;
import com.solriza.registry.ModDataComponents;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.Equippable;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

/** The mod loaded once per test run as a single-player client, and a fresh world for each test. */
public final class TestWorld {
    /**
     * Static fields initialise in textual order, so the mod is loaded before the items below are
     * built and before any helper reads ModDataComponents.
     */
    public static final ModContainer MOD = load();

    /**
     * The minecraft:iron_sword id supplies the hover name that the tooltip tests compare against.
     */
    public static final Item SWORD = new Item(new Item.Properties().durability(250)
            .setId(Identifier.fromNamespaceAndPath("minecraft", "iron_sword"))
            .component(DataComponents.WEAPON, new Weapon(1))
            .component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                    new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                            Identifier.fromNamespaceAndPath("minecraft", "base_attack_damage"), 5.0,
                            AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)))));
    /**
     * RollsTest scales these 3 armour and 2 toughness points, for example 3 × 0.625 = 1.875 for
     * Legendary and Superior.
     */
    public static final Item BOOTS = new Item(new Item.Properties().durability(195)
            .component(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.FEET))
            .component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                    new ItemAttributeModifiers.Entry(Attributes.ARMOR, new AttributeModifier(
                            Identifier.fromNamespaceAndPath("minecraft", "armor.boots"), 3.0,
                            AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.FEET),
                    new ItemAttributeModifiers.Entry(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(
                            Identifier.fromNamespaceAndPath("minecraft", "armor.boots"), 2.0,
                            AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.FEET)))));
    /**
     * Has no durability, so it stands for stacks that must never be rolled.
     */
    public static final Item STICK = new Item(new Item.Properties());

    public final ServerLevel level;
    public final ServerPlayer player;

    /**
     * The seed fixes the level random, so two worlds with the same seed roll the same data.
     */
    public TestWorld(long seed) {
        level = new ServerLevel(RandomSource.create(seed));
        player = new ServerPlayer(level, "Steve", 2);
        level.addFreshEntity(player);
        // The client player is a single global slot, so the most recently created world owns it;
        // clearing the screen drops any menu left open by an earlier test.
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().screen = null;
    }

    /**
     * A checked exception cannot leave a static initialiser, so it is wrapped; a load failure then
     * shows up as ExceptionInInitializerError on first use of TestWorld.
     */
    private static ModContainer load() {
        try {
            return ModLoader.load(Dist.CLIENT, SolriZa.class, SolriZaClient.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static ItemStack withData(Item item, RarityTier rarity, QualityTier quality, String ability) {
        ItemStack stack = new ItemStack(item);
        // Both flags are false; tests that need a flag set build RQItemData directly.
        stack.set(ModDataComponents.RQ_DATA.get(), new RQItemData(rarity, quality, false, false, ability));
        return stack;
    }

    /**
     * Gives null for a stack without the component.
     */
    public static RQItemData data(ItemStack stack) {
        return stack.get(ModDataComponents.RQ_DATA.get());
    }
}
