// Stand-in for Minecraft's BlockEntityRenderer: draws block entities of one type.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
    S createRenderState();

    /** The stand-in's plain render of one block entity. */
    void render(T blockEntity);
}
