/*
 * On a dedicated server, intercepts chat messages. Text starting with '=' is split and evaluated
 * by the shared Calculator, and the answer goes back to the sending player through method_64398.
 * Returning false stops that message from being broadcast, while other messages pass.
 */
package me.ralvelia.mineculator;

import java.util.ArrayList;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_2561;

public class MineculatorServer implements DedicatedServerModInitializer {
    @Override
    public void onInitializeServer() {
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((signedMessage, serverPlayerEntity, parameters) -> {
            if (signedMessage.method_44862().charAt(0) == '=') {
                ArrayList<String> tokens = Mineculator.calculator.splitString(signedMessage.method_44862());
                class_2561 answer = Mineculator.calculator.calculateAnswer(tokens);
                serverPlayerEntity.method_64398(answer);
                return false;
            }

            return true;
        });
    }
}
