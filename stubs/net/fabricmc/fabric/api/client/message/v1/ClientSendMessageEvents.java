// Stand-in for the Fabric API's client chat events: a line is sent only when every listener allows it.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(listeners -> message ->
            listeners.stream().allMatch(listener -> listener.allowChat(message)));

    private ClientSendMessageEvents() {
    }

    public interface AllowChat {
        boolean allowChat(String message);
    }
}
