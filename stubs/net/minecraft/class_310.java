// Stand-in for Minecraft's client (class_310); its main is the start: loads the mod, joins, reads chat and ticks.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.FabricLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class class_310 implements FabricClientCommandSource {
    private static final class_310 INSTANCE = new class_310();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private class_634 networkHandler;
    private CommandDispatcher<FabricClientCommandSource> dispatcher;
    private List<String> lastDrawn = List.of();

    public void sendFeedback(class_2561 message) {
        System.out.println(message.string());
    }

    public void sendError(class_2561 message) {
        System.out.println("Error: " + message.string());
    }

    public class_310 getClient() {
        return this;
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /**
     * Minecraft starts from a separate main class. This loop instead feeds stdin lines as chat and
     * ticks about every 50 ms.
     */
    public static void main(String[] args) throws Exception {
        FabricLoader.load();
        INSTANCE.join(new class_642(args.length > 0 ? args[0] : "localhost"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread input = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add));
        input.setDaemon(true);
        input.start();
        while (input.isAlive() || !lines.isEmpty()) {
            for (String line; (line = lines.poll()) != null; ) {
                INSTANCE.chat(line);
            }
            INSTANCE.tick();
            Thread.sleep(50);
        }
    }

    public void join(class_642 info) {
        networkHandler = new class_634(info, new class_2535());
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        field_1755 = null;
        System.out.println("Joined " + info.field_3761);
    }

    void leave() {
        networkHandler = null;
        dispatcher = new CommandDispatcher<>();
        field_1755 = new class_437();
    }

    /**
     * Non-command lines are dropped, a trailing tab prints completions, and errors print as text.
     */
    public void chat(String line) {
        if (line.startsWith("/")) {
            try {
                if (line.endsWith("\t")) {
                    System.out.println(dispatcher.complete(line.substring(1, line.length() - 1), this));
                } else {
                    dispatcher.execute(line.substring(1), this);
                }
            } catch (IllegalArgumentException e) {
                sendError(class_2561.method_43470(e.getMessage()));
            }
        }
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        class_332 context = new class_332();
        if (field_1755 != null) {
            field_1755.render(context, 0, 0, 0);
        }
        // Drawn text prints only when it differs from the last tick, so a steady screen prints
        // once.
        if (!context.drawn.equals(lastDrawn)) {
            context.drawn.forEach(System.out::println);
        }
        lastDrawn = context.drawn;
    }
}
