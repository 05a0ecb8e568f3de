/*
 * Defines the gem item that locks an item's quality tier in the Refinement Nexus menu; its only
 * custom behavior is a two-line tooltip built from translation keys, so the wording lives in the
 * language files.
 */
package com.solriza.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/** A GEM that, when used in the Refinement Nexus, locks the quality tier of the target item. */
public class QualityHolderItem extends Item {

    /**
     * Stack size and other properties come from the registration in ModItems, which caps stacks at
     * 16.
     */
    public QualityHolderItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            Item.TooltipContext context,
            TooltipDisplay tooltipDisplay,
            Consumer<Component> tooltipAdder,
            TooltipFlag flag
    ) {
        // withColor takes a packed RGB integer; the second line uses a separate key and color so
        // both lines can be styled independently.
        tooltipAdder.accept(
                Component.translatable("item.solriza.quality_holder.tooltip1")
                        .withStyle(style -> style.withColor(0x55FFFF))
        );
        tooltipAdder.accept(
                Component.translatable("item.solriza.quality_holder.tooltip2")
                        .withStyle(style -> style.withColor(0xAAAAAA))
        );
    }
}
