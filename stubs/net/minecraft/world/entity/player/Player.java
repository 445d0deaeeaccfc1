// Stand-in for Minecraft's player: what it is sent goes to its screen.
package net.minecraft.world.entity.player;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class Player {
    private final Consumer<Component> screen;

    public Player(Consumer<Component> screen) {
        this.screen = screen;
    }

    public void sendSystemMessage(Component message) {
        screen.accept(message);
    }
}
