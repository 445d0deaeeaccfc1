// Stand-in for the game and its loaders: does the game's part to start the mod, and no more. Run with
// "fabric" or "neoforge" and "client" or "server"; each line of standard input is then a chat line
// that a player types.
package game;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.moandjiezana.toml.Toml;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.event.ServerChatEvent;

public final class StandInGame {
    private StandInGame() {
    }

    public static void main(String[] args) throws Exception {
        boolean client = args[1].equals("client");
        Consumer<Component> screen = message ->
                System.out.printf("shown: %s (#%06X)%n", message.getString(), message.getColor());
        Minecraft.getInstance().player = client ? new LocalPlayer(screen) : null;
        ServerPlayer player = new ServerPlayer(screen);

        Predicate<String> chat = args[0].equals("fabric") ? startFabric(args[1], player)
                : startNeoForge(client ? Dist.CLIENT : Dist.DEDICATED_SERVER, player);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            if (chat.test(line)) {
                System.out.println((client ? "sent: " : "broadcast: ") + line);
            }
        }
    }

    private static Predicate<String> startFabric(String side, ServerPlayer player) throws Exception {
        JsonObject mod = JsonParser.parseReader(resource("fabric.mod.json")).getAsJsonObject();
        Language.load(mod.get("id").getAsString());
        for (String key : List.of("main", side)) {
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                // Only plain class names with a no-argument constructor are used here, whereas
                // Fabric also accepts method and field references as entrypoints.
                Object instance = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                // Here the interface of the instance picks the call, whereas Fabric picks it by
                // the entrypoint key that the class is listed under.
                if (instance instanceof ModInitializer initializer) {
                    initializer.onInitialize();
                } else if (instance instanceof ClientModInitializer initializer) {
                    initializer.onInitializeClient();
                } else {
                    ((DedicatedServerModInitializer) instance).onInitializeServer();
                }
            }
        }
        return side.equals("client") ? ClientSendMessageEvents.ALLOW_CHAT.invoker()::allowChat
                : line -> ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker()
                        .allowChatMessage(new PlayerChatMessage(line), player, new ChatType.Bound());
    }

    private static Predicate<String> startNeoForge(Dist dist, ServerPlayer player) throws Exception {
        // Only the first mods table is read, whereas NeoForge loads every mod that the file lists.
        String modId = new Toml().read(resource("META-INF/neoforge.mods.toml")).getTables("mods").get(0).getString("modId");
        Language.load(modId);
        IEventBus gameBus = BusBuilder.builder().build();

        // The mod's classes are those beside its metadata.
        Path classes = Path.of(StandInGame.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        StandInGame.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    // Only a no-argument constructor is used, whereas NeoForge can also pass the
                    // mod's event bus, container or side.
                    type.getDeclaredConstructor().newInstance();
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                    gameBus.register(type);
                }
            }
        }
        return dist == Dist.CLIENT ? line -> !gameBus.post(new ClientChatEvent(line)).isCanceled()
                : line -> !gameBus.post(new ServerChatEvent(player, line)).isCanceled();
    }

    private static Reader resource(String path) {
        return new InputStreamReader(StandInGame.class.getResourceAsStream("/" + path), StandardCharsets.UTF_8);
    }
}
