/*
 * Intercepts outgoing chat on the client: a message starting with '=' is tokenized and evaluated
 * by the shared Calculator, the result is shown only to the local player, and the message itself
 * is never sent.
 */
package me.ralvelia;

import java.util.ArrayList;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class MineculatorClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientSendMessageEvents.ALLOW_CHAT.register((message) -> {
			// isEmpty is checked first so charAt(0) cannot throw, since splitString relies on the
			// same non-empty input.
			if (!message.isEmpty() && message.charAt(0) == '='){
				ArrayList<String> tokens = Mineculator.calculator.splitString(message);
				Component response = Mineculator.calculator.calculateAnswer(tokens);

				LocalPlayer player = Minecraft.getInstance().player;
				if (player != null)
					player.sendSystemMessage(response);

				return false;
			}
			return true;
		});
	}
}
