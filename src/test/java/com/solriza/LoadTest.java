/*
 * Checks in one test that loading the mod registers everything under the solriza namespace, then
 * exercises the registered pieces in a live TestWorld. Registry lookups cover the data component,
 * block and block item, gem items and creative tab. The test then checks server-bound payloads,
 * the crafting and tooltip handlers, the block entity, menu, screen and renderer. The world part
 * places the block and uses it, so the menu, screen and renderer are reached the way a player
 * would reach them.
 */
package com.solriza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.solriza.block.RefinementNexusBlock;
import com.solriza.blockentity.RefinementNexusBlockEntity;
import com.solriza.client.renderer.RefinementNexusRenderer;
import com.solriza.client.screen.RefinementNexusScreen;
import com.solriza.core.QualityTier;
import com.solriza.core.RarityTier;
import com.solriza.item.QualityHolderItem;
import com.solriza.item.RarityHolderItem;
import com.solriza.menu.RefinementNexusMenu;
import com.solriza.network.GemLockPayload;
import com.solriza.network.RerollRequestPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadTest {

    /**
     * Fails with the path as the message when nothing is registered, so later casts never receive
     * null.
     */
    private static <T> T get(Registry<T> registry, String path) {
        T value = registry.getValue(Identifier.fromNamespaceAndPath("solriza", path));
        assertNotNull(value, path);
        return value;
    }

    @Test
    void loaderRegistersEverything() {
        assertEquals("solriza", TestWorld.MOD.getModId());
        // A non-null codec means the component can be saved and loaded.
        assertNotNull(get(Registries.DATA_COMPONENT_TYPE, "rq_data").codec());
        RefinementNexusBlock block = assertInstanceOf(RefinementNexusBlock.class, get(Registries.BLOCK, "refinement_nexus"));
        // The block item must point back at the very same block instance that was registered.
        assertEquals(block, assertInstanceOf(BlockItem.class, get(Registries.ITEM, "refinement_nexus")).getBlock());
        Item rarityGem = assertInstanceOf(RarityHolderItem.class, get(Registries.ITEM, "rarity_holder"));
        Item qualityGem = assertInstanceOf(QualityHolderItem.class, get(Registries.ITEM, "quality_holder"));
        // Gems stack to 16, not the default of 64.
        assertEquals(16, rarityGem.getDefaultInstance().getMaxStackSize());

        CreativeModeTab tab = get(Registries.CREATIVE_MODE_TAB, "rq_tab");
        // The tab must list exactly these three items, in this order.
        assertEquals(List.of(get(Registries.ITEM, "refinement_nexus"), rarityGem, qualityGem),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals("Refinement Nexus", tab.getIconItem().getHoverName().getString());
        assertEquals("Rarity & Quality", tab.getDisplayName().getString());

        // Both payloads must be registered in the client-to-server direction.
        assertNotNull(PayloadRegistrar.TO_SERVER.get(RerollRequestPayload.TYPE));
        assertNotNull(PayloadRegistrar.TO_SERVER.get(GemLockPayload.TYPE));

        // Game-bus handlers: a crafted durable item is rolled.
        TestWorld world = new TestWorld(1);
        ItemStack crafted = new ItemStack(TestWorld.SWORD);
        // Posting the crafting event directly shows the handler is on the game bus: a fresh sword
        // gains data without any real crafting.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.player.PlayerEvent.ItemCraftedEvent(world.player, crafted));
        assertNotNull(TestWorld.data(crafted));
        // Tooltip handler (client).
        ItemStack rolled = TestWorld.withData(TestWorld.SWORD, RarityTier.EPIC, QualityTier.REFINED, null);
        // More than one tooltip line means the client handler added lines beyond the item name.
        assertEquals(true, rolled.getTooltipLines(Item.TooltipContext.EMPTY, world.player, TooltipFlag.NORMAL).size() > 1);

        // Block entity type, menu type and the screen registered for it.
        BlockPos pos = new BlockPos(0, 64, 0);
        world.level.setBlock(pos, block.defaultBlockState(), 3);
        RefinementNexusBlockEntity be = assertInstanceOf(RefinementNexusBlockEntity.class, world.level.getBlockEntity(pos));
        assertEquals(get(Registries.BLOCK_ENTITY_TYPE, "refinement_nexus"), be.getType());
        // The player is placed one block away so the distance check in stillValid passes when the
        // block is used.
        world.player.setPos(0, 64, 1);
        // Using the block opens the server menu on the player and the client screen on the
        // Minecraft instance.
        world.level.getBlockState(pos).useWithoutItem(world.level, world.player, new BlockHitResult(pos));
        RefinementNexusMenu menu = assertInstanceOf(RefinementNexusMenu.class, world.player.containerMenu);
        assertEquals(get(Registries.MENU, "refinement_nexus"), menu.getType());
        assertInstanceOf(RefinementNexusScreen.class, Minecraft.getInstance().screen);

        // Renderer registered for the block entity type.
        BlockEntityRendererProvider<?, ?> renderer = BlockEntityRenderers.get(be.getType());
        // The provider registered for this block entity type must build a RefinementNexusRenderer.
        assertInstanceOf(RefinementNexusRenderer.class, renderer.create(new BlockEntityRendererProvider.Context()));
    }
}
