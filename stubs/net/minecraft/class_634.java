// Stand-in for Minecraft's network handler (class_634): the server joined and its connection.
package net.minecraft;

public record class_634(class_642 method_45734, class_2535 method_48296) {
}
