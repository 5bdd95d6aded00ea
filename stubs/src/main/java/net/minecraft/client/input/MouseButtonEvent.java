// Stand-in for Minecraft's MouseButtonEvent: a mouse click.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
