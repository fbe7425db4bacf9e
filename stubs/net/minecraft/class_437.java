// Stand-in for Minecraft's screen (class_437): a plain screen whose render runs the injected handlers.
package net.minecraft;

import net.fabricmc.loader.FabricLoader;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_437 {
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        FabricLoader.inject(class_437.class, "render", context, mouseX, mouseY, delta, new CallbackInfo("render", false));
    }
}
