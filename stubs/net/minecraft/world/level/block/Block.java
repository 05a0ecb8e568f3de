// Stand-in for Minecraft's Block: a block kind with its default state and name.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);

    protected Block(Properties properties) { super(properties); }

    public BlockState defaultBlockState() { return defaultState; }
}
