/*
 * Registers the Refinement Nexus block entity type, binding its constructor to the Refinement
 * Nexus block from ModBlocks so block entities are created only for that block.
 */
package com.solriza.registry;

import com.solriza.blockentity.RefinementNexusBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the Refinement Nexus block entity type under the solriza namespace.
 */
public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "solriza");

    /**
     * The supplier runs at registration time, after the block holder it references has been
     * registered.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RefinementNexusBlockEntity>> REFINEMENT_NEXUS =
            BLOCK_ENTITY_TYPES.register("refinement_nexus", () ->
                    new BlockEntityType<>(RefinementNexusBlockEntity::new, ModBlocks.REFINEMENT_NEXUS.get()));

    /**
     * Must be called with the mod event bus for the deferred entries to be registered.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
