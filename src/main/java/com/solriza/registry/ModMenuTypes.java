/*
 * Registers the Refinement Nexus menu type, whose client-side factory rebuilds the menu from the
 * block position sent with the open request.
 */
package com.solriza.registry;

import com.solriza.menu.RefinementNexusMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "solriza");

    /**
     * The factory reads a block position from the extra data buffer, so the server side must write
     * that position when it opens the menu or the read fails.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<RefinementNexusMenu>> REFINEMENT_NEXUS =
            MENU_TYPES.register("refinement_nexus", () ->
                    IMenuTypeExtension.create((windowId, inv, data) ->
                            new RefinementNexusMenu(windowId, inv, data.readBlockPos())));

    /**
     * Must be called on the mod event bus so the menu type exists before any menu is opened.
     */
    public static void register(IEventBus modEventBus) {
        MENU_TYPES.register(modEventBus);
    }
}
