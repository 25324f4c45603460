// Stand-in for Minecraft: thrown for an id with characters an id may not have.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
	public ResourceLocationException(String message) {
		super(message);
	}
}
