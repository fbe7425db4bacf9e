// Stand-in for Minecraft's draw context (class_332): records the text drawn and where.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    final List<String> drawn = new ArrayList<>();

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        drawn.add("(" + x + ", " + y + ") " + text);
    }
}
