/*
 * Client-side bootstrap. On the mod bus it attaches the factory that opens the Nexus screen for
 * its menu type and the renderer that draws the Nexus block entity, whose block has no model of
 * its own. It also subscribes the tooltip handler's static methods to the game bus.
 */
package com.solriza.client;

import com.solriza.SolriZa;
import com.solriza.client.renderer.RefinementNexusRenderer;
import com.solriza.client.screen.RefinementNexusScreen;
import com.solriza.registry.ModBlockEntities;
import com.solriza.registry.ModMenuTypes;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The client dist means this constructor runs only on a physical client, so the screen and
 * renderer classes are never loaded on a dedicated server.
 */
@Mod(value = SolriZa.MODID, dist = Dist.CLIENT)
public class SolriZaClient {

    public SolriZaClient(IEventBus modBus, ModContainer container) {
        modBus.addListener(this::onRegisterScreens);
        modBus.addListener(this::onRegisterRenderers);

        // Tooltip augmentation
        NeoForge.EVENT_BUS.register(RQClientEvents.class);
    }

    private void onRegisterScreens(RegisterMenuScreensEvent event) {
        event.register(
                ModMenuTypes.REFINEMENT_NEXUS.get(),
                (menu, playerInventory, title) ->
                        new RefinementNexusScreen(menu, playerInventory, title)
        );
    }

    private void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(
                ModBlockEntities.REFINEMENT_NEXUS.get(),
                RefinementNexusRenderer::new
        );
    }
}
