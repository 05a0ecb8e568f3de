package com.solriza.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Custom packet requesting that the gem carried on the cursor be applied to the target item. Carries no data. */
public record GemLockPayload() implements CustomPacketPayload {
    /**
     * Identifier solriza:gem_lock must match on client and server for the packet to be routed.
     */
    public static final Type<GemLockPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("solriza", "gem_lock"));

    /**
     * Unit codec writes no bytes and always decodes to the same empty instance, since the request
     * carries no data.
     */
    public static final StreamCodec<FriendlyByteBuf, GemLockPayload> STREAM_CODEC =
            StreamCodec.unit(new GemLockPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
