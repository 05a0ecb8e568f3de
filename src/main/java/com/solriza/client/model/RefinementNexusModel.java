/*
 * Points the Refinement Nexus block entity at its GeckoLib geometry, texture and animation files,
 * all in the solriza namespace. The geometry and the animation share one path, while the texture
 * is a PNG under textures/block.
 */
package com.solriza.client.model;

import com.solriza.blockentity.RefinementNexusBlockEntity;

import net.minecraft.resources.Identifier;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

/**
 * Supplies the GeckoLib model, texture, and animation resources for the Refinement Nexus.
 */
public class RefinementNexusModel extends GeoModel<RefinementNexusBlockEntity> {

    /**
     * The render state is ignored, so every Nexus draws with the same geometry whatever its
     * current state.
     */
    public Identifier getModelResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("solriza", "refinement_nexus");
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("solriza", "textures/block/refinement_nexus.png");
    }

    /**
     * Unlike the two methods above, this one is keyed on the block entity itself and still returns
     * one fixed animation file.
     */
    @Override
    public Identifier getAnimationResource(RefinementNexusBlockEntity animatable) {
        return Identifier.fromNamespaceAndPath("solriza", "refinement_nexus");
    }
}
