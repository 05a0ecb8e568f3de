package com.solriza.block;

import com.mojang.serialization.MapCodec;
import com.solriza.blockentity.RefinementNexusBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * The Refinement Nexus is the core block of the mod.
 *
 * Behaviour:
 *   – Right-click   → opens the Refinement Nexus GUI for the player.
 *
 * Visual:
 *   – Uses {@link RenderShape#INVISIBLE}; the block's visuals are drawn by
 *     {@link com.solriza.client.renderer.RefinementNexusRenderer}.
 */
public class RefinementNexusBlock extends BaseEntityBlock {

    /**
     * simpleCodec rebuilds the block from its Properties alone. This holds only while the
     * constructor takes no other arguments.
     */
    public static final MapCodec<RefinementNexusBlock> CODEC = simpleCodec(RefinementNexusBlock::new);

    public RefinementNexusBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<RefinementNexusBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RefinementNexusBlockEntity(pos, state);
    }

    /**
     * The block entity renderer handles all visual logic,
     * so we do not need a traditional flat model here.
     */
    @Override
    public RenderShape getRenderShape(BlockState state) {
        // With INVISIBLE the block draws no model of its own. Anything visible comes from the
        // block-entity renderer registered on the client.
        return RenderShape.INVISIBLE;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Interaction
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hit) {

        // The menu is opened only on the server. The client returns SUCCESS on its own so the hand
        // swings without waiting.
        if (!level.isClientSide()
                && player instanceof ServerPlayer serverPlayer) {

            BlockEntity be = level.getBlockEntity(pos);
            // If the block entity is missing or of another type, the click still counts as handled
            // but opens nothing.
            if (be instanceof RefinementNexusBlockEntity nexusBE) {
                // The written block position is the extra data the client-side menu constructor
                // reads. The two must stay in the same order.
                serverPlayer.openMenu(nexusBE, buf -> buf.writeBlockPos(pos));
            }
        }

        // SUCCESS is returned on both sides and in every case, so the click never passes through
        // to other interactions.
        return InteractionResult.SUCCESS;
    }
}
