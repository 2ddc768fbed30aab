// Stand-in for Minecraft's PacketByteBuf (class_2540): not the game, see README. Written, then read back from its bytes.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer in;

    public class_2540() {
        this.in = ByteBuffer.allocate(0);
    }

    public class_2540(byte[] bytes) {
        this.in = ByteBuffer.wrap(bytes);
    }

    public class_2540 method_10788(String text, int maxLength) {
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length prefix is a fixed four-byte int, unlike the game, which writes it as a
        // VarInt.
        writeInt(bytes.length);
        out.writeBytes(bytes);
        return this;
    }

    public String method_10800(int maxLength) {
        byte[] bytes = new byte[readInt()];
        in.get(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > maxLength) {
            throw new IllegalStateException("The received string is longer than " + maxLength + " characters");
        }
        return text;
    }

    public void writeInt(int value) {
        out.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        return in.getInt();
    }

    /** Host: what has been written. */
    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
