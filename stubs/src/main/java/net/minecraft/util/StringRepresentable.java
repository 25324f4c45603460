// Stand-in for Minecraft: a value with a lower-case name used in ids, block states and saves.
package net.minecraft.util;

public interface StringRepresentable {
	String getSerializedName();
}
