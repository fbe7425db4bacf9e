// Stand-in for Minecraft's server address (class_639), read from "host[:port]".
package net.minecraft;

public record class_639(String host, int port) {
    public static class_639 method_2950(String address) {
        String[] parts = address.split(":");
        return new class_639(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 25565);
    }
}
