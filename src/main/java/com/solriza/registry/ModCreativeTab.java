/*
 * Defines the mod's creative tab, titled from a translation key, using the Refinement Nexus as its
 * icon and listing that block item followed by the two holder gems.
 */
package com.solriza.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTab {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "solriza");

    /**
     * The icon and display lambdas run lazily, so they can safely reference item holders from
     * ModItems once items are registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> RQ_TAB =
            CREATIVE_MODE_TABS.register("rq_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.solriza"))
                    .icon(() -> ModItems.REFINEMENT_NEXUS.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Items appear in the tab in the order they are accepted here.
                        output.accept(ModItems.REFINEMENT_NEXUS.get());
                        output.accept(ModItems.RARITY_HOLDER.get());
                        output.accept(ModItems.QUALITY_HOLDER.get());
                    })
                    .build());
}
