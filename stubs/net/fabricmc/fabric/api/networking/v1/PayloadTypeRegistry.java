// Stand-in for Fabric API's PayloadTypeRegistry: not Fabric, see README.
// Each direction keeps the codec of every payload type; sending encodes to bytes and queues them on the client's queue.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();

    private final Map<class_2960, class_9139<class_9129, class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.putIfAbsent(id.id(), (class_9139<class_9129, class_8710>) (class_9139<?, ?>) codec) != null) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered");
        }
    }

    /** Host: encodes the payload with its type's codec and, when the queue runs, decodes it for the receiver. */
    public void send(class_8710 payload, Consumer<class_8710> receiver) {
        class_9139<class_9129, class_8710> codec = codecs.get(payload.method_56479().id());
        if (codec == null) throw new IllegalArgumentException("Unregistered payload type " + payload.method_56479().id());
        class_9129 out = new class_9129();
        codec.encode(out, payload);
        byte[] bytes = out.toByteArray();
        class_310.method_1551().execute(() -> receiver.accept(codec.decode(new class_9129(bytes))));
    }
}
