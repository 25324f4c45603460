/*
 * Drives a full game client through scripted lines and reads its printed output to check three
 * client features. A rendered frame must draw each mod entity type with the expected renderer,
 * model and texture. The JEI and REI viewer plugins must both list the trade categories, recipes
 * and info pages. A slot machine screen opened by the server must send its Spin click back and
 * show the result; each test uses its own game directory.
 */
package net.cynerel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.cynerel.GameTestSupport;
import net.cynerel.entity.BetlligerEntity;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 4's jobs: frame (36), viewer (35) and a casino screen opened by the server's payload. */
class ClientJobsTest {
    @Test
    void frameDrawsEachModEntityThroughItsRendererAndModel(@TempDir Path dir) {
        GameTestSupport game = new GameTestSupport(dir);
        String[] types = {"cynerel:betlliger", "cynerel:betlliger", "cynerel:dealliger", "cynerel:chip_golem",
                "cynerel:race_slime", "jalnerel:dice_slime", "jalnerel:thrown_dice", "cynerel:debt_collector",
                "cynerel:pickpocket", "cynerel:thrown_card"};
        String[] summons = new String[types.length];
        // Each entity is summoned one block further along x, at y 65.
        for (int i = 0; i < types.length; i++) summons[i] = "/summon " + types[i] + " " + (2 + i) + " 65 3";
        // The second betlliger becomes a banker: its texture follows.
        Matcher id = Pattern.compile("Summoned new Betlliger \\(id (\\d+)\\)").matcher(game.play(summons));
        // Two finds leave the matcher on the second betlliger, whose id group(1) then reads.
        assertTrue(id.find() && id.find());
        ((BetlligerEntity) game.server().overworld().getEntity(Integer.parseInt(id.group(1))))
                .setup(BetlligerEntity.BANKER, BlockPos.ZERO, "");
        String out = game.play("frame");
        // The game is stopped before the checks, since the frame output is already held in out.
        game.stop();
        String tex = " texture cynerel:textures/entity/";
        // Race slime and thrown die textures are matched only by prefix, and the thrown card lists
        // no model.
        for (String line : new String[] {
                "cynerel:betlliger: CynerelRenderer model BetlligerModel" + tex + "betlliger_merchant.png",
                "cynerel:betlliger: CynerelRenderer model BetlligerModel" + tex + "betlliger_banker.png",
                "cynerel:dealliger: CynerelRenderer model BetlligerModel" + tex + "dealliger.png",
                "cynerel:chip_golem: CynerelRenderer model ChipGolemModel" + tex + "chip_golem.png",
                "cynerel:race_slime: RaceSlimeRenderer model DiceModel" + tex + "race_slime_",
                "jalnerel:dice_slime: DiceSlimeRenderer model DiceSlimeModel texture jalnerel:textures/entity/dice_slime.png",
                "jalnerel:thrown_dice: ThrownDiceRenderer model DiceModel texture jalnerel:",
                "cynerel:debt_collector: CynerelRenderer model BetlligerModel" + tex + "debt_collector.png",
                "cynerel:pickpocket: CynerelRenderer model BetlligerModel" + tex + "pickpocket.png",
                "cynerel:thrown_card: ThrownItemRenderer texture "}) {
            assertTrue(out.contains(line), line + " in\n" + out);
        }
        // Ten drawn matches the ten summons.
        assertTrue(out.contains("Frame: 10 entities drawn"), out);
    }

    @Test
    void viewerShowsInfoPagesAndTradeCategoriesInJeiAndRei(@TempDir Path dir) {
        String out = GameTestSupport.play(dir, "viewer");
        // JEI output comes before the REI heading, so the text is split there into each plugin's
        // part.
        int rei = out.indexOf("REI plugins: ");
        assertTrue(out.contains("JEI plugins: jalnerel:jei") && rei > 0, out);
        String jei = out.substring(0, rei);
        String reiPart = out.substring(rei);
        for (String p : new String[] {"dealer", "banker", "merchant", "loan_shark", "bouncer", "fortune_teller",
                "bartender", "receptionist"}) {
            assertTrue(jei.contains("category cynerel:" + p + " \""), p);
            assertTrue(reiPart.contains("category cynerel:" + p + " \""), p);
        }
        // These two professions must appear in neither viewer.
        assertFalse(out.contains("cynerel:bookmaker") || out.contains("cynerel:card_shark"), out);
        // The same slot machine recipe prints in each viewer's own format.
        assertTrue(jei.contains("3 Chip (100) -> 1 Slot Machine") && reiPart.contains("in 3 Chip (100) | out 1 Slot Machine"), out);
        assertTrue(jei.contains("info 1 Slot Machine: Spin three reels") && jei.contains("info 1 Top Hat: Worn on the head"), jei);
        assertTrue(reiPart.contains("info Chip (1) [1 Chip (1)]: Chips are") && reiPart.contains("info Hotel Door [1 Hotel Door]: Opens"), reiPart);
    }

    @Test
    void slotMachineScreenOpensFromTheServerAndItsButtonsPlay(@TempDir Path dir) {
        // Five 10-value chips fund the default bet, and 100 ticks give the server time to answer
        // the Spin before the screen is printed again.
        String out = GameTestSupport.play(dir, "/give jalnerel:chip_10 5", "/setblock 1 65 1 cynerel:slot_machine",
                "useon 1 65 1", "screen", "click Spin", "tick 100", "screen", "close", "screen");
        String[] screens = out.split("Screen: ");
        // Three parts: the text before the first screen and the two printed screens, since the
        // last screen command prints No screen open instead.
        assertEquals(3, screens.length, out);
        // Free spin shows 0 and inactive because this player has none.
        for (String b : new String[] {"-100", "-10", "-1", "+1", "+10", "+100", "Spin", "Free spin (0) (inactive)"}) {
            assertTrue(screens[1].contains(": " + b + "\n"), b + " in " + screens[1]);
        }
        assertTrue(screens[1].startsWith("Slot Machine") && screens[1].contains("Bet: 10"), screens[1]);
        // The Spin went to the server as an action payload and its result came back to the screen.
        assertTrue(screens[2].matches("(?s).*(You lost 10 chips\\.|You won|Push:|JACKPOT!).*"), screens[2]);
        assertTrue(out.contains("Closed Slot Machine\nNo screen open"), out);
    }
}
