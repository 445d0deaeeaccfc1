// Stand-in for Minecraft's player as the server sees it.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(Consumer<Component> screen) {
        super(screen);
    }
}
