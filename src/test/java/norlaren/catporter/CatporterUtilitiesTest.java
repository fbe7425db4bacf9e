/*
 * Drives the mod end to end through the stub client. A one-time setup loads the mod from its
 * metadata, joins localhost:25570 and sends all standard output and error into one buffer. Each
 * test then feeds chat lines and ticks through run and compares the captured text. Presets are
 * cleared from memory before each test, but the saved file is left as it is.
 */
package norlaren.catporter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.fabricmc.loader.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_642;
import org.junit.jupiter.api.*;

class CatporterUtilitiesTest {
    static final class_310 client = class_310.method_1551();
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Output of one reconnect: the connect screen stub prints the Connecting line, and join prints
     * the Joined line.
     */
    static final String REJOIN = "Connecting to localhost:25570\nJoined localhost:25570\n";
    static String started;

    @BeforeAll
    static void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        // System.out is already the capturing stream here, so errors land in the same buffer, in
        // order.
        System.setErr(System.out);
        FabricLoader.load();
        client.join(new class_642("localhost:25570"));
        // Keeps what loading and the first join printed for the first test, before any run resets
        // the buffer.
        started = out.toString();
    }

    @BeforeEach
    void clearPresets() {
        // clear does not call save, so the JSON file keeps whatever earlier tests wrote.
        PresetManager.getPresets().clear();
    }

    /**
     * All chat lines run before any tick; a line ending in a tab asks for completions instead of
     * running.
     */
    static String run(int ticks, String... lines) {
        out.reset();
        for (String line : lines) {
            client.chat(line);
        }
        for (int i = 0; i < ticks; i++) {
            client.tick();
        }
        return out.toString();
    }

    @Test
    void loadsTheModWithOneMergedCommandTree() {
        assertTrue(started.endsWith("Hello Fabric world!\nJoined localhost:25570\n"));
        // Both completions come from one rejoin node, which shows that separately registered
        // branches merged under it.
        assertEquals("[preset, with, delay]\n[delete, set, list]\n", run(0, "/rejoin \t", "/rejoin preset \t"));
    }

    @Test
    void setsListsCompletesAndDeletesPresets() {
        assertEquals("No presets found.\nNo presets available.\n", run(0, "/rejoin preset list", "/rejoin preset delete"));
        run(0, "/rejoin preset set a 5", "/rejoin preset set \"my b\" 0");
        assertEquals("Set preset 'a' with delay: 7\n- a: 7 ticks\n- my b: 0 ticks\n", run(0, "/rejoin preset set a 7", "/rejoin preset list"));
        // The quoted name "my b" is stored and suggested without its quotes.
        assertEquals("[my b]\n[a, my b]\n", run(0, "/rejoin with m\t", "/rejoin preset delete \t"));
        assertEquals("Deleted preset: a\nError: Preset not found: a\n", run(0, "/rejoin preset delete a", "/rejoin preset delete a"));
    }

    @Test
    void presetsAreReadBackOnTheNextStart() {
        run(0, "/rejoin preset set kept 3");
        // Clearing and then loading imitates a restart that reads the saved file back.
        PresetManager.getPresets().clear();
        PresetManager.load();
        assertEquals("- kept: 3 ticks\n", run(0, "/rejoin preset list"));
    }

    @Test
    void rejoinsOnThe41stTickShowingTheCountdown() {
        assertEquals("Disconnected: You will be returned after the time in the upper left corner has passed\n", run(0, "/rejoin delay 40"));
        // A line prints only when the drawn text changes, so 40 ticks show just two countdown
        // lines.
        assertEquals("(10, 10) Seconds left: 1\n(10, 10) Seconds left: 0\n", run(40));
        assertEquals(REJOIN, run(1));
        // A plain delay rejoin stores no preset.
        assertEquals("No presets found.\n", run(0, "/rejoin preset list"));
    }

    @Test
    void rejoinsAfterAPresetsDelay() {
        run(0, "/rejoin preset set quick 2", "/rejoin with quick");
        // With delay 2, three ticks give one countdown line and then the reconnect.
        assertEquals("(10, 10) Seconds left: 0\n" + REJOIN, run(3));
    }

    @Test
    void refusesBadCommandsAndStaysJoined() {
        String errors = run(0, "/rejoin delay 0", "/rejoin preset set a -1", "/rejoin delay", "/rejoin nope");
        // Each of the four commands yields one error line: two bad values, one incomplete command
        // and one unknown word.
        assertEquals(4, errors.lines().filter(line -> line.startsWith("Error: ")).count());
        // The handler is non-null only while joined; leave would set it to null.
        assertNotNull(client.method_1562());
    }
}
