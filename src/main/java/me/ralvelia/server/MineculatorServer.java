/*
 * Dedicated-server counterpart of the client hook: chat messages starting with '=' are evaluated
 * by the shared Calculator with literal English messages, and the result goes only to the sender
 * as a system message. Returning false keeps the formula from being broadcast, while other
 * messages pass through unchanged.
 */
package me.ralvelia.server;

import java.util.ArrayList;

import me.ralvelia.Mineculator;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.network.chat.Component;

public class MineculatorServer implements DedicatedServerModInitializer {
    @Override
    public void onInitializeServer() {
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((signedMessage, serverPlayerEntity, parameters) -> {
            if (!signedMessage.signedContent().isEmpty() && signedMessage.signedContent().charAt(0) == '='){
                ArrayList<String> tokens = Mineculator.calculator.splitString(signedMessage.signedContent());
                Component response = Mineculator.calculator.calculateAnswer(tokens, true);

                serverPlayerEntity.sendSystemMessage(response);

                return false;
            }
            return true;
        });
    }
}
