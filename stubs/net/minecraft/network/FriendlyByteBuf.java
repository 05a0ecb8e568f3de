// Stand-in for Minecraft's FriendlyByteBuf: typed reads and writes over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }
    public FriendlyByteBuf() { this(Unpooled.buffer()); }

    public FriendlyByteBuf writeByte(int b) { buf.writeByte(b); return this; }
    public byte readByte() { return buf.readByte(); }
    public FriendlyByteBuf writeBoolean(boolean b) { buf.writeBoolean(b); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }

    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // The length is a plain four-byte int here, unlike Minecraft's VarInt prefix.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        // Writes three ints here, whereas Minecraft packs the position into one long.
        buf.writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
        return this;
    }

    public BlockPos readBlockPos() { return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()); }
}
