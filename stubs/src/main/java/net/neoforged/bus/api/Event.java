// Stand-in for NeoForge: base of everything posted on an event bus.
package net.neoforged.bus.api;

public abstract class Event {
	// Kept here so ICancellableEvent's default methods have somewhere to store it.
	boolean canceled;
}
