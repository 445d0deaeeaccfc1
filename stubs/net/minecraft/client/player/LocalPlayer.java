// Stand-in for Minecraft's player on this client.
package net.minecraft.client.player;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(Consumer<Component> screen) {
        super(screen);
    }
}
