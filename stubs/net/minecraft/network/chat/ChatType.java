// Stand-in for Minecraft's chat types; the mod only passes a bound chat type along.
package net.minecraft.network.chat;

public final class ChatType {
    private ChatType() {
    }

    public static final class Bound {
    }
}
