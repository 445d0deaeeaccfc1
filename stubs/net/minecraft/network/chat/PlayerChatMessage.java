// Stand-in for Minecraft's chat message as a player sent it.
package net.minecraft.network.chat;

public record PlayerChatMessage(String signedContent) {
}
