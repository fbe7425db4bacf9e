/*
 * Provides client-side "rejoin" commands that close the current connection and reconnect to the
 * same server after a delay in ticks, taken either from an argument or from a named preset kept by
 * PresetManager. A scheduling command saves the server address and network handler in instance
 * fields, sets the delay, resets the counter and raises shouldReconnect, in that order. The
 * end-of-tick handler then counts ticks and, once the delay is reached, reconnects with the saved
 * values and clears the flag. The three public static fields are shared with RenderMixin, which
 * reads them to draw the countdown.
 */
package norlaren.catporter;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_639;

@Environment(EnvType.CLIENT)
public class CatporterUtilitiesClient implements ClientModInitializer {
    /**
     * Target delay for the pending rejoin; a long, so preset and argument ints widen into it
     * without loss.
     */
    public static long delayInTicks = 0;
    public static long ticksElapsed = 0;
    /**
     * Gates both the tick counter and the countdown overlay; the overlay text shows only while
     * this is true.
     */
    public static boolean shouldReconnect = false;
    private static final class_2960 CATPORTER_LAYER = class_2960.method_60655(CatporterUtilities.MOD_ID, "catporter-layer");
    /**
     * Captured by the scheduling commands and read by tick at reconnect time, so they must be set
     * before shouldReconnect becomes true.
     */
    private class_639 serverAddress;
    private class_634 networkHandler;
    class_310 mc = class_310.method_1551();

    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            registerClientCommands(dispatcher);
        });
        // Presets are loaded once at startup, so the suggestion and lookup code below reads the
        // already loaded map.
        PresetManager.load();
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    }

    // Counts ticks while a rejoin is pending and reconnects once the delay has passed
    private void tick(class_310 client) {

        if (shouldReconnect) {
            // With a delay of 100, ticks 1 to 100 raise the counter to 100, and the next tick
            // takes this branch and reconnects, about 5 seconds at 20 ticks per second; a delay of
            // 0 reconnects on the first tick.
            if (ticksElapsed < delayInTicks){
                ticksElapsed++;
            } else {

                // If either saved value is missing, no reconnect happens, but the flag and counter
                // are still reset below, so the attempt is dropped rather than retried.
                if (serverAddress != null && networkHandler != null) {
                    connect(client, client.field_1755, serverAddress, networkHandler);
                }
                shouldReconnect = false;
                ticksElapsed = 0;
            }
        }

    }

    private void registerClientCommands(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // /rejoin preset delete <name> - delete a saved preset
        dispatcher.register(ClientCommandManager.literal( "rejoin")
                .then(ClientCommandManager.literal("preset")
                        .then(ClientCommandManager.literal("delete")
                                .executes(ctx -> {
                                    // Without a name, the presets are listed.
                                    listPresets(ctx);
                                    // This branch reports success even though nothing is deleted.
                                    return 1;
                                })
                                .then(ClientCommandManager.argument("name", StringArgumentType.string())
                                        .suggests((context, builder) -> {
                                            // Names are suggested from the current preset map on
                                            // each request, so new or deleted presets show up at
                                            // once.
                                            return class_2172.method_9265(getAllPresets().keySet(), builder);
                                        })
                                        .executes(ctx -> {
                                            String name = StringArgumentType.getString(ctx, "name");
                                            return deletePreset(ctx, name);
                                        })))));

        // /rejoin with <preset> - disconnect and rejoin after the preset's delay
        dispatcher.register(ClientCommandManager.literal("rejoin")
                .then(ClientCommandManager.literal("with")

                            .then(ClientCommandManager.argument("preset", StringArgumentType.string())
                                    .suggests((context, builder) -> {
                                        return class_2172.method_9265(getAllPresets().keySet(), builder);
                                    })
                                    .executes(context -> {
                                        String name = StringArgumentType.getString(context, "preset");
                                        CatporterUtilitiesClient.delayInTicks = PresetManager.getPreset(name);
                                        class_310 mc = context.getSource().getClient();
                                        // The address is built from the live connection's info
                                        // before any disconnect, since it is needed for the later
                                        // reconnect.
                                        this.serverAddress = class_639.method_2950(mc.method_1562().method_45734().field_3761);
                                        this.networkHandler = mc.method_1562();
                                        // Only when both values exist is the rejoin armed and the
                                        // counter zeroed, so an older countdown restarts from
                                        // zero.
                                        if (serverAddress != null && networkHandler != null) {
                                            CatporterUtilitiesClient.shouldReconnect = true;
                                            CatporterUtilitiesClient.ticksElapsed = 0;
                                            // Closes the connection with this text as the reason;
                                            // the countdown is then drawn on whatever screen
                                            // follows.
                                            mc.method_1562().method_48296().method_10747(class_2561.method_43470("You will be returned after the time in the upper left corner has passed"));

                                        }

                                        // Success is returned even when no rejoin was scheduled.
                                        return 1;


                                    }))));
        // /rejoin preset set <name> <delay> and /rejoin preset list
        dispatcher.register(ClientCommandManager.literal("rejoin")
                .then(   ClientCommandManager.literal("preset")
                                .then(ClientCommandManager.literal("set")
                                        .then(ClientCommandManager.argument("name", StringArgumentType.string())
                                                .then(ClientCommandManager.argument("delay", IntegerArgumentType.integer(0))
                                                        .executes(context -> {
                                                            return setPreset(context);
                                                        }))))
                                .then(ClientCommandManager.literal("list")
                                        .executes(ctx -> {
                                            var presets = PresetManager.getPresets();
                                            // Unlike listPresets, which prints only names, this
                                            // branch prints each name with its delay, one line
                                            // each.
                                            if (presets.isEmpty()) {
                                                ctx.getSource().sendFeedback(class_2561.method_43470("No presets found."));
                                            } else {
                                                presets.forEach((name, delay) ->
                                                        ctx.getSource().sendFeedback(class_2561.method_43470("- " + name + ": " + delay + " ticks"))
                                                );
                                            }
                                            return 1;
                                        }))));

        // /rejoin delay <ticks> - disconnect and rejoin after a custom delay
        dispatcher.register(ClientCommandManager.literal("rejoin")

                .then(ClientCommandManager.literal("delay")
                        .then(ClientCommandManager.argument("ticks", IntegerArgumentType.integer(1, Integer.MAX_VALUE))
                                .executes(ctx -> {
                                    CatporterUtilitiesClient.delayInTicks = IntegerArgumentType.getInteger(ctx, "ticks");
                                    class_310 mc = ctx.getSource().getClient();
                                    this.serverAddress = class_639.method_2950(mc.method_1562().method_45734().field_3761);
                                    this.networkHandler = mc.method_1562();
                                    if (serverAddress != null && networkHandler != null) {
                                        CatporterUtilitiesClient.shouldReconnect = true;
                                        CatporterUtilitiesClient.ticksElapsed = 0;
                                        mc.method_1562().method_48296().method_10747(class_2561.method_43470("You will be returned after the time in the upper left corner has passed"));
                                    }
                                    return 1;
                                }))));

    }


    /**
     * Both arguments are read from the context, so this works only from the node that defines
     * "name" and "delay"; setting an existing name goes to PresetManager.setPreset, which decides
     * whether it is replaced.
     */
    private int setPreset(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        int delay = IntegerArgumentType.getInteger(context, "delay");
        PresetManager.setPreset(name, delay);
        context.getSource().sendFeedback(class_2561.method_43470("Set preset '" + name + "' with delay: " + delay));
        return 1;
    }

    private void listPresets(CommandContext<FabricClientCommandSource> source) {
        var presets = getAllPresets();
        if (presets.isEmpty()) {
            source.getSource().sendFeedback(class_2561.method_43470("No presets available."));
        } else {
            source.getSource().sendFeedback(class_2561.method_43470("Presets: " + presets.keySet()));
        }
    }

    /**
     * Returns 0 on a missing name so Brigadier counts the command as failed, and 1 after a delete.
     */
    private int deletePreset(CommandContext<FabricClientCommandSource> source, String name) {
        if (presetExists(name)) {
            removePreset(name);
            source.getSource().sendFeedback(class_2561.method_43470("Deleted preset: " + name));
            return 1;
        } else {
            source.getSource().sendError(class_2561.method_43470("Preset not found: " + name));
            return 0;
        }
    }

    /**
     * This returns the whole name-to-delay map. Callers use keySet for
     * suggestions and containsKey for lookups.
     */
    private Map<String, Integer> getAllPresets() {
        return PresetManager.getPresets();
    }

    private boolean presetExists(String name) {
        return getAllPresets().containsKey(name);
    }

    private void removePreset(String name) {
        PresetManager.deletePreset(name);
    }


    /**
     * Reconnects using the server info held by the saved network handler rather than a fresh
     * lookup, with the current screen as the one to come back to.
     */
    private void connect(class_310 client, class_437 currentScreen, class_639 serverAddress, class_634 networkHandler) {
        class_412.method_36877(currentScreen, client, serverAddress, networkHandler.method_45734(), true, null);
    }
}
