package com.solriza.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Custom packet requesting a reroll of the target item. Carries no data. */
public record RerollRequestPayload() implements CustomPacketPayload {
    /**
     * solriza:reroll_request must be the same identifier on both sides for routing.
     */
    public static final Type<RerollRequestPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("solriza", "reroll_request"));

    /**
     * No fields, so encoding writes nothing and decoding always gives this one instance.
     */
    public static final StreamCodec<FriendlyByteBuf, RerollRequestPayload> STREAM_CODEC =
            StreamCodec.unit(new RerollRequestPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
