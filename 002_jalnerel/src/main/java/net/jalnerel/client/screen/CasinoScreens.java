/*
 * Keeps a registry from game number to a named screen factory; register fills it, the game picker
 * lists it through games(), and create builds the screen for an open payload.
 */
package net.jalnerel.client.screen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.jalnerel.network.CasinoOpenPayload;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Which screen plays which game.
 */
public final class CasinoScreens {

    public record Entry(int game, Component name, Function<CasinoOpenPayload, Screen> factory) {
    }

    /**
     * A concurrent map, so registering and reading need no outside lock; a repeated game number
     * overwrites the earlier entry.
     */
    private static final Map<Integer, Entry> SCREENS = new ConcurrentHashMap<>();

    private CasinoScreens() {
    }

    /** Registers or replaces the screen of a game. */
    public static void register(int game, Component name, Function<CasinoOpenPayload, Screen> factory) {
        SCREENS.put(game, new Entry(game, name, factory));
    }

    public static List<Entry> games() {
        List<Entry> games = new ArrayList<>(SCREENS.values());
        // Sorted by game number, so the picker's button order does not depend on map iteration
        // order.
        games.sort(Comparator.comparingInt(Entry::game));
        return games;
    }

    static Screen create(CasinoOpenPayload data) {
        Entry entry = SCREENS.get(data.game());
        // An unregistered game falls back to the slots.
        return entry == null ? new SlotMachineScreen(data) : entry.factory().apply(data);
    }

}
