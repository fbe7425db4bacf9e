/*
 * Draws a "Seconds left" countdown in the top-left corner of screens while a rejoin is pending,
 * reading the shared counters from CatporterUtilitiesClient.
 */
package norlaren.catporter.mixin.client;

import norlaren.catporter.CatporterUtilitiesClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class RenderMixin {
    @Inject(method = "render", at = @At("HEAD"))
    private void render( class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
        // Integer division truncates, so delay 100 with 30 ticks elapsed shows 70 / 20 = 3.
        int secondsLeft = (int) ((CatporterUtilitiesClient.delayInTicks - CatporterUtilitiesClient.ticksElapsed) / 20);

            if (CatporterUtilitiesClient.shouldReconnect) {
                context.method_25303(class_310.method_1551().field_1772, "Seconds left: " + secondsLeft, 10, 10, -1);
            }
    }
}
