// Stand-in for Minecraft's BlockEntityType: a block entity kind (placing its block makes the entity, through newBlockEntity).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {

    /**
     * The factory and blocks are ignored here.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Block... validBlocks) { }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
