// Stand-in for Minecraft's server info (class_642): the address typed for the server.
package net.minecraft;

public class class_642 {
    public String field_3761;

    public class_642(String address) {
        field_3761 = address;
    }
}
