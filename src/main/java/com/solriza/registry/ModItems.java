/*
 * Registers the mod's items: a plain block item for the Refinement Nexus and the two holder gems,
 * each limited to stacks of 16.
 */
package com.solriza.registry;

import com.solriza.item.QualityHolderItem;
import com.solriza.item.RarityHolderItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    /**
     * Item registry for the solriza namespace, active once register is called on the mod bus.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("solriza");

    // Block item
    public static final DeferredItem<BlockItem> REFINEMENT_NEXUS =
            ITEMS.registerSimpleBlockItem("refinement_nexus", ModBlocks.REFINEMENT_NEXUS);

    // GEM holder items
    public static final DeferredItem<RarityHolderItem> RARITY_HOLDER =
            ITEMS.registerItem("rarity_holder", RarityHolderItem::new,
                    () -> new Item.Properties().stacksTo(16));

    /**
     * Constructed through the method reference with the supplied properties.
     */
    public static final DeferredItem<QualityHolderItem> QUALITY_HOLDER =
            ITEMS.registerItem("quality_holder", QualityHolderItem::new,
                    () -> new Item.Properties().stacksTo(16));

    /**
     * Items register only once this is called on the mod event bus.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
