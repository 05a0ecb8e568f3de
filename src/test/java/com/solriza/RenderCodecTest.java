/*
 * Checks two of the mod's registrations by looking them up through the game's own registries. The
 * first test places a Refinement Nexus in a fresh TestWorld, builds the renderer from the provider
 * registered for its block entity type and renders the placed block entity. The second test sends
 * item data through both codecs of the type registered as solriza:rq_data, then checks how JSON
 * with only rarity and quality parses, and that an unknown tier name is rejected.
 */
package com.solriza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParser;
import com.solriza.blockentity.RefinementNexusBlockEntity;
import com.solriza.client.renderer.RefinementNexusRenderState;
import com.solriza.core.QualityTier;
import com.solriza.core.RQItemData;
import com.solriza.core.RarityTier;
import com.solriza.registry.ModBlockEntities;
import com.solriza.registry.ModBlocks;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class RenderCodecTest {

    @Test
    @SuppressWarnings("unchecked")
    void registeredRendererRendersAPlacedNexus() {
        TestWorld world = new TestWorld(1);
        BlockPos pos = new BlockPos(2, 64, 2);
        // Flag 3 is the usual update-and-notify flag; the render call below reads the block entity
        // back from this same position.
        world.level.setBlock(pos, ModBlocks.REFINEMENT_NEXUS.get().defaultBlockState(), 3);
        // The lookup is keyed by the registered block entity type; the unchecked cast gives the
        // provider the nexus type so the renderer accepts a RefinementNexusBlockEntity.
        var provider = (BlockEntityRendererProvider<RefinementNexusBlockEntity, ?>)
                BlockEntityRenderers.get(ModBlockEntities.REFINEMENT_NEXUS.get());
        BlockEntityRenderer<RefinementNexusBlockEntity, ?> renderer = provider.create(new BlockEntityRendererProvider.Context());
        // Creating a render state is the first half of rendering; the assertion makes sure it is
        // the mod's own state class.
        assertInstanceOf(RefinementNexusRenderState.class, renderer.createRenderState());
        // Fails if the model, texture or idle animation is missing from the mod's resources.
        renderer.render((RefinementNexusBlockEntity) world.level.getBlockEntity(pos));
    }

    @Test
    @SuppressWarnings("unchecked")
    void rqDataSavesAndSyncsThroughTheRegisteredType() {
        // The type is fetched by id rather than from the registry field, so this covers what is
        // actually registered under that name.
        var type = (DataComponentType<RQItemData>) Registries.DATA_COMPONENT_TYPE
                .getValue(Identifier.fromNamespaceAndPath("solriza", "rq_data"));
        // The two samples between them give each boolean both values, and give the ability once as
        // a name and once as null.
        for (RQItemData data : new RQItemData[]{
                new RQItemData(RarityTier.SUPERFICIAL, QualityTier.HEAVEN_FORGED, true, false, "LIFESTEAL"),
                new RQItemData(RarityTier.COMMON, QualityTier.BROKEN, false, true, null)}) {
            // Encoding and then parsing the persistent form must give back an equal value.
            assertEquals(data, type.codec().parse(type.codec().encodeStart(data)));
            // The stream codec is the network form: decode reads from the same fresh buffer that
            // encode wrote into.
            FriendlyByteBuf buf = new FriendlyByteBuf();
            type.streamCodec().encode(buf, data);
            assertEquals(data, type.streamCodec().decode(buf));
        }
        // Tier names here are lower case and the two flags and the ability are absent; parsing
        // must give EPIC and BASIC, both flags false and no ability.
        RQItemData old = type.codec().parse(JsonParser.parseString("{\"rarity\":\"epic\",\"quality\":\"basic\"}"));
        assertEquals(new RQItemData(RarityTier.EPIC, QualityTier.BASIC, false, false, null), old);
        assertNull(old.getAbility());
        // An unknown rarity name must fail parsing outright rather than falling back to some
        // default tier.
        assertThrows(IllegalArgumentException.class,
                () -> type.codec().parse(JsonParser.parseString("{\"rarity\":\"shiny\",\"quality\":\"basic\"}")));
    }
}
