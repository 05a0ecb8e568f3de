/*
 * Registers the rq_data component type that stores each item's rarity, quality, lock flags, and
 * superficial ability on the stack.
 */
package com.solriza.registry;

import com.solriza.core.RQItemData;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {

    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "solriza");

    /**
     * The persistent codec saves the data with the stack, and the stream codec syncs it to
     * clients, so tooltips and the menu see current values.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<RQItemData>> RQ_DATA =
            DATA_COMPONENT_TYPES.register("rq_data", () -> DataComponentType.<RQItemData>builder()
                    .persistent(RQItemData.CODEC)
                    .networkSynchronized(RQItemData.STREAM_CODEC)
                    .build());

    /**
     * Must be called on the mod event bus before RQ_DATA is used.
     */
    public static void register(IEventBus modEventBus) {
        DATA_COMPONENT_TYPES.register(modEventBus);
    }
}
