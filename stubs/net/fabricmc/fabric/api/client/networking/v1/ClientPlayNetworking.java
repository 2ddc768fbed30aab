// Stand-in for Fabric API's ClientPlayNetworking: not Fabric, see README.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /**
     * Sends with no check that the client is in game, unlike Fabric API, which throws
     * IllegalStateException then; the payload goes through the client's queue straight to the
     * server's receiver.
     */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        PayloadTypeRegistry.playC2S().send(payload, received -> ServerPlayNetworking.receive(client.field_1724, received));
    }

    /** Host: hands a payload that came from the server to its receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, new Context(class_310.method_1551()));
    }
}
