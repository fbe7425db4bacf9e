// Stand-in for Minecraft's connection (class_2535): no network; disconnecting leaves the world.
package net.minecraft;

public class class_2535 {
    public void method_10747(class_2561 reason) {
        System.out.println("Disconnected: " + reason.string());
        class_310.method_1551().leave();
    }
}
