/*
 * Checks that a world's state survives a quit and restart in the same directory. The test builds
 * up casino saved data, player data, two betlligers, a die and a hellish village chest, then
 * snapshots them into one string with state. The second Main is opened on the same temp directory,
 * ticked once, and snapshotted again. The two strings must match exactly.
 */
package net.cynerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.nio.file.Path;

import net.cynerel.casino.CynerelPlayerData;
import net.cynerel.casino.CynerelSavedData;
import net.cynerel.entity.BetlligerEntity;
import net.jalnerel.casino.CasinoSavedData;
import net.jalnerel.entity.ThrownDiceEntity;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 3: after quit and a new start, saved data, entities' own fields and a chest's loot are as they were. */
class PersistenceTest {
    /**
     * World directory shared by both game starts, so the second Main loads what the first one
     * saved.
     */
    @TempDir
    Path dir;

    /** Jackpot, stake, debt, village style, the dealer's trades, the die's face and the hellish chest's loot. */
    private static String state(Main game) {
        var server = game.server();
        var box = game.player().getBoundingBox().inflate(16);
        // The profession filter picks the dealer, not the shark tagged with profession 3; getFirst
        // throws if no match is within 16 blocks of the player.
        var dealer = server.overworld().getEntitiesOfClass(BetlligerEntity.class, box, b -> b.profession() == 0).getFirst();
        var die = server.overworld().getEntitiesOfClass(ThrownDiceEntity.class, box).getFirst();
        // Fixed position of the loot chest in the hellish village that the command list places at
        // 0 100 in the nether.
        var chest = (Container) server.getLevel(Level.NETHER).getBlockEntity(new BlockPos(16, 71, 98));
        String s = CasinoSavedData.get(server).jackpot() + " " + CasinoSavedData.get(server).stats(game.player().getUUID()).wagered
                + " " + CynerelPlayerData.of(game.player()).debt + " " + CynerelSavedData.get(server).village("0_96").style
                + " " + dealer.tradeLevel() + " " + dealer.getOffers().getFirst().getUses() + " " + die.face() + " ";
        // Empty slots add nothing and slot indices are not written, so the comparison sees only
        // the ordered list of non-empty stacks.
        for (int i = 0; i < chest.getContainerSize(); i++) s += chest.getItem(i).isEmpty() ? "" : chest.getItem(i) + ";";
        return s;
    }

    @Test
    void everythingComesBackAfterQuit() {
        Main game = new Main(dir, new PrintStream(PrintStream.nullOutputStream()));
        // The two summons are expected to take the next two entity ids after the player's, in
        // summon order, so the /tag lines reach the right betlliger.
        int shark = game.player().getId() + 1, dealer = shark + 1;
        for (String line : new String[] {"/summon cynerel:betlliger 2 65 4", "/tag " + shark + " add cynerel_profession:3",
                "/summon cynerel:betlliger -2 65 4", "/tag " + dealer + " add cynerel_profession:0", "tick",
                "/give jalnerel:chip_100 10", "/give minecraft:paper", "/give jalnerel:dice", "interact " + shark, "trade 0", "close",
                "interact " + dealer, "trade 0", "trade 0", "close", "/setblock 0 65 -3 cynerel:slot_machine", "useon 0 65 -3",
                "click Spin", "close", "select 2", "use", "tick 40", "/place structure cynerel:casinollage_v2_hellish 0 100"}) {
            game.run(line);
        }
        String before = state(game);
        // The pattern pins every value except the die's face, which may be any of 1 to 6, and
        // requires at least one non-empty chest slot after it.
        assertTrue(before.matches("501 10 120 hellish 2 2 [1-6] \\d.+"), before);
        game.stop();
        // Same directory as before, so this start reads the saved world instead of making a new
        // one.
        game = new Main(dir, new PrintStream(PrintStream.nullOutputStream()));
        // Betlligers and dice read their saved tags back on their first tick, as in the game.
        game.run("tick");
        assertEquals(before, state(game));
        game.stop();
    }
}
