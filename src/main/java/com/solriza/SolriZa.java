/*
 * Bootstraps the mod on both sides. The constructor hands each deferred registry to the mod event
 * bus, hooks payload registration onto that bus, and subscribes the static gameplay handler class
 * to the game event bus. Two client-to-server packets, a reroll request and a gem-lock request,
 * are wired to static handler methods in that class.
 */
package com.solriza;

import com.mojang.logging.LogUtils;
import com.solriza.event.RQEventHandler;
import com.solriza.network.GemLockPayload;
import com.solriza.network.RerollRequestPayload;
import com.solriza.registry.ModBlockEntities;
import com.solriza.registry.ModBlocks;
import com.solriza.registry.ModCreativeTab;
import com.solriza.registry.ModDataComponents;
import com.solriza.registry.ModItems;
import com.solriza.registry.ModMenuTypes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(SolriZa.MODID)
public class SolriZa {

    /**
     * Must match the namespace given to the payload registrar below, which repeats it as a
     * literal.
     */
    public static final String MODID  = "solriza";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SolriZa(IEventBus modBus, ModContainer container) {
        ModDataComponents.register(modBus);
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModBlockEntities.register(modBus);
        ModMenuTypes.register(modBus);
        ModCreativeTab.CREATIVE_MODE_TABS.register(modBus);

        modBus.addListener(this::registerPayloads);

        NeoForge.EVENT_BUS.register(RQEventHandler.class);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string for this channel to match.
        PayloadRegistrar registrar = event.registrar("solriza").versioned("1");
        // Both packets are server-bound only, so the client sends them and the server-side handler
        // methods answer.
        registrar.playToServer(
                RerollRequestPayload.TYPE,
                RerollRequestPayload.STREAM_CODEC,
                RQEventHandler::handleRerollRequest
        );
        registrar.playToServer(
                GemLockPayload.TYPE,
                GemLockPayload.STREAM_CODEC,
                RQEventHandler::handleGemLockRequest
        );
    }
}
