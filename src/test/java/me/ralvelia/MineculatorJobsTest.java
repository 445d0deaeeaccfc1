/*
 * Tests the four chat hooks (the Fabric client, the Fabric server, the NeoForge server and the
 * NeoForge client) with the same two lines. The expression line "=2+3*4" must be blocked and
 * answered, and the plain line "hello" must pass through with no answer. Answers reach the test
 * only through a player's screen callback, which adds them to one shared list. The Fabric events
 * are static, so their listeners stay registered for the whole run. The NeoForge bus is a field,
 * so each test gets a new one.
 */
package me.ralvelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.ralvelia.server.MineculatorServer;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MineculatorJobsTest {
    /**
     * Both the local player and the server player write into this list, so its size counts every
     * answer from either side.
     */
    private final List<Component> shown = new ArrayList<>();
    private final ServerPlayer player = new ServerPlayer(shown::add);
    /**
     * JUnit makes a new instance for each test method, so this bus and its registrations never
     * carry over between the NeoForge tests.
     */
    private final IEventBus gameBus = BusBuilder.builder().build();

    @BeforeAll
    static void pinLocale() {
        // Fixes the default locale so that any locale-dependent formatting of the answer matches
        // the asserted "14.00".
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    void fabricClientAnswersAnExpressionAndDoesNotSendIt() {
        // The client answer can only reach the list through this local player, so it is set before
        // the mod starts listening.
        Minecraft.getInstance().player = new LocalPlayer(shown::add);
        new MineculatorClient().onInitializeClient();
        ClientSendMessageEvents.AllowChat chat = ClientSendMessageEvents.ALLOW_CHAT.invoker();

        // The multiplication goes first, 2+12 = 14; false means the line is not sent.
        assertFalse(chat.allowChat("=2+3*4"));
        assertTrue(chat.allowChat("hello"));
        assertAnsweredOnce();
    }

    @Test
    void fabricServerAnswersTheSenderAndDoesNotBroadcast() {
        new MineculatorServer().onInitializeServer();
        ServerMessageEvents.AllowChatMessage chat = ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker();

        assertFalse(chat.allowChatMessage(new PlayerChatMessage("=2+3*4"), player, new ChatType.Bound()));
        assertTrue(chat.allowChatMessage(new PlayerChatMessage("hello"), player, new ChatType.Bound()));
        assertAnsweredOnce();
    }

    @Test
    void neoForgeServerAnswersTheSenderAndCancelsTheBroadcast() {
        gameBus.register(MineculatorEvents.Common.class);

        // post returns the posted event, and its cancel flag tells whether the broadcast was
        // stopped.
        assertTrue(gameBus.post(new ServerChatEvent(player, "=2+3*4")).isCanceled());
        assertFalse(gameBus.post(new ServerChatEvent(player, "hello")).isCanceled());
        assertAnsweredOnce();
    }

    @Test
    void neoForgeClientAnswersAnExpressionAndCancelsSending() {
        Minecraft.getInstance().player = new LocalPlayer(shown::add);
        gameBus.register(MineculatorEvents.Client.class);

        assertTrue(gameBus.post(new ClientChatEvent("=2+3*4")).isCanceled());
        assertFalse(gameBus.post(new ClientChatEvent("hello")).isCanceled());
        assertAnsweredOnce();
    }

    /**
     * Exactly one entry is expected: the 14.00 answer for the expression in the answer colour, and
     * nothing for "hello".
     */
    private void assertAnsweredOnce() {
        assertEquals(1, shown.size());
        assertEquals("14.00", shown.get(0).getString());
        assertEquals(0x42B3F5, shown.get(0).getColor());
    }
}
