/*
 * On the client, registers a handler on outgoing chat. Text starting with '=' is split and
 * evaluated by the shared Calculator, and the answer goes to the local player object through
 * method_7353 when there is one. Returning false keeps that message from being sent, while any
 * other text passes through.
 */
package me.ralvelia.mineculator;

import java.util.ArrayList;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class MineculatorClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientSendMessageEvents.ALLOW_CHAT.register((message -> {
			if (message.charAt(0) == '=') {
				ArrayList<String> tokens = Mineculator.calculator.splitString(message);
				class_2561 answer = Mineculator.calculator.calculateAnswer(tokens);

				class_746 player = class_310.method_1551().field_1724;
				if (player != null) {player.method_7353(answer, false);}
				return false;
			}

			return true;
		}));
	}
}
