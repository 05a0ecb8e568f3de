// Stand-in for Minecraft's BlockEntityRenderState: per-frame data for drawing one block entity.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;

public class BlockEntityRenderState {
    public BlockPos blockPos;
}
