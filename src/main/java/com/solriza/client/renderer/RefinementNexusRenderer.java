package com.solriza.client.renderer;

import com.solriza.blockentity.RefinementNexusBlockEntity;
import com.solriza.client.model.RefinementNexusModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.layer.builtin.AutoGlowingGeoLayer;

/**
 * GeckoLib block entity renderer for the Refinement Nexus.
 *
 * Uses {@link GeoBlockRenderer} for Block Entities, with an
 * {@link AutoGlowingGeoLayer} for emissive rendering.
 */
public class RefinementNexusRenderer
        extends GeoBlockRenderer<RefinementNexusBlockEntity, RefinementNexusRenderState> {

    /**
     * The provider context is not used; the renderer needs only the model.
     */
    public RefinementNexusRenderer(BlockEntityRendererProvider.Context context) {
        // The layer below takes this renderer, so the model must be in place before the layer is
        // added.
        super(new RefinementNexusModel());

        // Auto-glowing layer: renders glowing parts with emissive light.
        this.withRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    /**
     * GeckoLib 5's base render state is a plain BlockEntityRenderState, so the renderer supplies
     * its own, which holds GeckoLib's per-frame data.
     */
    @Override
    public RefinementNexusRenderState createRenderState() {
        return new RefinementNexusRenderState();
    }
}
