/*
 * Registers the Refinement Nexus block with stone map color, tool-required drops, and a constant
 * light level; the block class supplies its behavior and this file only sets the properties.
 */
package com.solriza.registry;

import com.solriza.block.RefinementNexusBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    /**
     * Block registry for the solriza namespace; entries exist only after register is called.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("solriza");

    /**
     * strength sets hardness 5 and blast resistance 6; the lightLevel lambda ignores state, so
     * every state emits light level 7.
     */
    public static final DeferredBlock<Block> REFINEMENT_NEXUS =
            BLOCKS.registerBlock("refinement_nexus", RefinementNexusBlock::new, () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .requiresCorrectToolForDrops()
                    .strength(5.0f, 6.0f)
                    .lightLevel(state -> 7));

    /**
     * The BLOCKS entries resolve only after this is called with the mod event bus.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
