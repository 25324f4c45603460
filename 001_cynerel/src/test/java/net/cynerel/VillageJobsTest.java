/*
 * Tests the casino village structures and the rules tied to them: placement, bans and a pardon,
 * the safe heist and cheating. Each test starts a new session and places a village with /place
 * structure. It then acts through command lines and checks the output, block states, the villages
 * recorded in CynerelSavedData and the player's ban time. Village ids are the x_z of the recorded
 * position, which the placements show snapped down: 100 0 becomes 96_0.
 */
package net.cynerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.cynerel.block.CasinoSafeBlock;
import net.cynerel.casino.CasinoVillage;
import net.cynerel.casino.CasinoWorldData;
import net.cynerel.casino.CynerelPlayerData;
import net.cynerel.casino.CynerelSavedData;
import net.cynerel.entity.DealligerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The casino village (jobs 28, 29, 30 and 23's cheat): placed by /place structure, bans, pardon, heist. */
class VillageJobsTest {
    @TempDir
    Path dir;
    private GameTestSupport game;

    @BeforeEach
    void start() {
        game = new GameTestSupport(dir);
    }

    @AfterEach
    void quit() {
        game.stop();
    }

    /**
     * Looks up a recorded village by its id; the result is null-unsafe at the call sites, which
     * dereference it directly.
     */
    private CasinoVillage village(String id) {
        return CynerelSavedData.get(game.server()).village(id);
    }

    @Test
    void job28EveryStyleIsBuiltPeopledAndRecorded() {
        // One placement per style, with the old casinollage at 200 0 recorded as 192_0.
        String out = game.play("/place structure cynerel:casinollage_v2_classic 0 0", "/place structure cynerel:casinollage_v2_vegas 100 0",
                "/place structure cynerel:casinollage_v2_hellish 0 100", "/place structure cynerel:casinollage 200 0", "entities");
        assertTrue(out.contains("cynerel:casinollage_v2_hellish at 0, 64, 96 in minecraft:the_nether"), out);
        // One dealliger per village, four in all.
        assertEquals(4, out.split("name Dealliger").length - 1, out);
        assertTrue(out.contains("name Bouncer") && out.contains("cynerel:chip_golem"), out);
        String blocks = game.play("block 42 60 5", "block 113 65 4", "block 33 70 7");
        assertTrue(blocks.contains("casino_safe[facing=south, full=true]") && blocks.contains("113, 65, 4: cynerel:slot_machine[facing=north]"), blocks);
        assertTrue(blocks.contains("33, 70, 7: minecraft:dark_oak_stairs[facing=north]"), "the stairs reach the upper floor: " + blocks);
        assertEquals("classic", village("0_0").style);
        // The classic village records its VIP area as these six numbers.
        assertEquals(List.of(15, 71, 2, 33, 74, 12), village("0_0").vip);
        assertEquals("vegas", village("96_0").style);
        assertEquals("minecraft:the_nether", village("0_96").dimension);
        // The old casinollage records no VIP area.
        assertTrue(village("192_0").vip.isEmpty());
        assertTrue(village("0_0").contains("minecraft:overworld", new BlockPos(0, 65, 0)));
        ServerLevel nether = game.server().getLevel(Level.NETHER);
        assertFalse(((Container) nether.getBlockEntity(new BlockPos(16, 71, 98))).isEmpty(), "the hellish chest holds its loot");
        // An unknown structure id is reported rather than placed.
        assertTrue(game.play("/place structure cynerel:nowhere 0 0").contains("Unknown structure"));
    }

    @Test
    void job29HurtOrBreakBansAndAPardonLiftsIt() {
        game.play("/place structure cynerel:casinollage_v2_classic 0 0", "/give jalnerel:chip_10 10", "/give cynerel:pardon_letter", "/tp 16 65 4");
        // Takes the first betlliger that is not a dealliger, since dealligers also pass the class
        // filter.
        int betlliger = game.server().overworld().getEntitiesOfClass(net.cynerel.entity.BetlligerEntity.class,
                game.player().getBoundingBox().inflate(64), b -> !(b instanceof DealligerEntity)).getFirst().getId();
        assertTrue(game.play("attack " + betlliger).contains("You attacked the casino staff"));
        // The attack ban blocks a spin on the village slot machine at 16 65 2.
        assertTrue(game.play("useon 16 65 2", "click Spin", "tick").contains("You are banned from this casino."));
        // Uses the pardon letter given earlier in slot 1.
        assertTrue(game.play("close", "select 1", "use").contains("Your ban is lifted"));
        String spin = game.play("useon 16 65 2", "click Spin", "tick", "screen");
        assertFalse(spin.contains("banned"), spin);
        assertTrue(game.play("close", "break 18 65 2").contains("You broke casino property"));
        long left = CynerelPlayerData.of(game.player()).bannedUntil - game.server().overworld().getGameTime();
        // Breaking casino property bans for exactly one day of 24000 ticks.
        assertEquals(24000, left);
    }

    @Test
    void job30RobbingTheSafeLootsAlarmsBansAndItRefills() {
        game.play("/place structure cynerel:casinollage_v2_classic 0 0", "/tp 41 61 6");
        ServerLevel level = game.server().overworld();
        String out = game.play("useon 42 60 5", "inv");
        assertTrue(out.contains("Alarm! Player is robbing the casino safe!") && out.contains("You robbed the casino safe"), out);
        // Slot 0 of the inventory listing is no longer empty after the robbery.
        assertTrue(out.contains("  0: "), "loot in the inventory: " + out);
        // Robbing the safe bans for three days.
        assertEquals(3 * 24000, CynerelPlayerData.of(game.player()).bannedUntil - level.getGameTime());
        // A second try on the now empty safe is refused with the refill wait.
        assertTrue(game.play("useon 42 60 5").contains("It refills in 7 day(s)."));
        BlockPos door = new BlockPos(22, 65, 12), thief = game.player().blockPosition();
        game.play("tick 40");
        // A bouncer counts as coming when its squared distance to the thief is under half the
        // door's, so it is nearer than about 0.7 of the door's distance.
        assertTrue(level.getEntitiesOfClass(net.cynerel.entity.BetlligerEntity.class, game.player().getBoundingBox().inflate(64),
                b -> b.getName().getString().equals("Bouncer")).stream().anyMatch(b -> b.distanceToSqr(thief.getCenter()) < door.distSqr(thief) / 2),
                "the door bouncer comes");
        // Its time come, the empty safe refills on a random tick.
        BlockPos safe = new BlockPos(42, 60, 5);
        CasinoWorldData.get(game.server()).emptied(level, safe, level.getGameTime());
        // Ticks in steps of 500, up to 20000 ticks in all, until the safe shows full again.
        for (int i = 0; i < 40 && !level.getBlockState(safe).getValue(CasinoSafeBlock.FULL); i++) game.play("tick 500");
        assertTrue(level.getBlockState(safe).getValue(CasinoSafeBlock.FULL));
    }

    @Test
    void job23LoadedDiceSeenInAVillageBanTheCheat() {
        game.play("/place structure cynerel:casinollage_v2_classic 0 0", "/give cynerel:loaded_dice 2", "/tp 24 65 60");
        // Far from the village at 0 0 nobody sees the dice, so nothing happens.
        assertFalse(game.play("use").contains("Caught cheating"), "nobody watches outside the village");
        // Inside the village, the ten ticks let the watchers notice the player before the dice are
        // used.
        game.play("/tp 24 65 8", "tick 10");
        assertTrue(game.play("use").contains("Caught cheating with loaded dice!"));
    }

    @Test
    void aSafeOutsideAVillageEmptiesWithoutAlarm() {
        String out = game.play("/setblock 2 65 0 cynerel:casino_safe", "useon 2 65 0", "inv");
        assertFalse(out.contains("Alarm"), out);
        assertTrue(out.contains("  0: "), out);
        // A safe placed by hand belongs to no village, so it raises no alarm and sets no ban.
        assertNull(CynerelEvents.villageAt(game.server().overworld(), new BlockPos(2, 65, 0)));
        assertEquals(0, CynerelPlayerData.of(game.player()).bannedUntil);
    }
}
