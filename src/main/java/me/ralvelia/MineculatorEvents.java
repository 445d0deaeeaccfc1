/*
 * Answers chat messages that start with '=' as calculator input instead of letting them through as
 * chat. A game-bus subscriber handles server chat, and a client-only one handles outgoing client
 * chat. Both split the text with the shared Mineculator.calculator, build a reply Component, show
 * it only to the sender, then cancel the event.
 */
package me.ralvelia;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.event.ServerChatEvent;

public final class MineculatorEvents {
    private MineculatorEvents() {
    }

    @EventBusSubscriber(modid = "mineculator", bus = EventBusSubscriber.Bus.GAME)
    public static final class Common {
        private Common() {
        }

        @SubscribeEvent
        public static void onServerChat(ServerChatEvent event) {
            String message = event.getRawText();
            // The null and empty checks must come before charAt(0), which would throw on an empty
            // string.
            if (message == null || message.isEmpty() || message.charAt(0) != '=') {
                return;
            }

            ArrayList<String> tokens = Mineculator.calculator.splitString(message);
            // This call passes true, while the client path uses the one-argument overload.
            Component response = Mineculator.calculator.calculateAnswer(tokens, true);
            event.getPlayer().sendSystemMessage(response);
            // Cancelling after replying keeps the expression from being broadcast as chat.
            event.setCanceled(true);
        }
    }

    @EventBusSubscriber(modid = "mineculator", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
    public static final class Client {
        private Client() {
        }

        @SubscribeEvent
        public static void onClientChat(ClientChatEvent event) {
            String message = event.getMessage();
            if (message == null || message.isEmpty() || message.charAt(0) != '=') {
                return;
            }

            ArrayList<String> tokens = Mineculator.calculator.splitString(message);
            Component response = Mineculator.calculator.calculateAnswer(tokens);

            LocalPlayer player = Minecraft.getInstance().player;
            // The player is null when no world is loaded, but the event is still cancelled.
            if (player != null) {
                player.sendSystemMessage(response);
            }

            // Cancelling stops the message from being sent to the server.
            event.setCanceled(true);
        }
    }
}
