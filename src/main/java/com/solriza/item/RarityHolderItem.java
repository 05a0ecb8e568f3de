/*
 * Defines the gem item that locks an item's rarity tier in the Refinement Nexus menu; like the
 * quality gem, its only custom behavior is a two-line translated tooltip.
 */
package com.solriza.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/** A GEM that, when used in the Refinement Nexus, locks the rarity tier of the target item. */
public class RarityHolderItem extends Item {

    /**
     * Properties, including the stack cap of 16, are supplied by the registration in ModItems.
     */
    public RarityHolderItem(Item.Properties properties) {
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
        // Each line is a translatable component styled with a packed RGB color, so the text
        // changes with the client language.
        tooltipAdder.accept(
                Component.translatable("item.solriza.rarity_holder.tooltip1")
                        .withStyle(style -> style.withColor(0xFFAA00))
        );
        tooltipAdder.accept(
                Component.translatable("item.solriza.rarity_holder.tooltip2")
                        .withStyle(style -> style.withColor(0xAAAAAA))
        );
    }
}
