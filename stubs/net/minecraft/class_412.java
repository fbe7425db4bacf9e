// Stand-in for Minecraft's connect screen (class_412): joins the server at once.
package net.minecraft;

public class class_412 {
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay, Object cookies) {
        System.out.println("Connecting to " + address.host() + ":" + address.port());
        client.join(info);
    }
}
