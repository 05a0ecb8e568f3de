/*
 * Holds the vanilla block entity render state together with the per-frame values GeckoLib stores
 * for one Nexus draw, keyed by DataTicket.
 */
package com.solriza.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

import software.bernie.geckolib.constant.dataticket.DataTicket;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class RefinementNexusRenderState extends BlockEntityRenderState implements GeoRenderState {

    private final Map<DataTicket<?>, Object> data = new HashMap<>();

    /**
     * Hands out the live map itself, so values GeckoLib puts in stay on this state object.
     */
    public Map<DataTicket<?>, Object> getDataMap() {
        return data;
    }
}
