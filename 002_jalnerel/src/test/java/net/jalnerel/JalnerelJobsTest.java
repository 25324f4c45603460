/*
 * Plays scripted game sessions with jalnerel loaded to check the free spin ticket and its saved
 * count, the thrown die and its effect, the dice slime's attack, faces and split, and taking and
 * giving chips with change and outside sources. Each test stops its game at the end; the ticket
 * test then starts a second game on the same directory to read what was saved.
 */
package net.jalnerel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalnerel.casino.CasinoSavedData;
import net.jalnerel.economy.ChipMath;
import net.jalnerel.economy.Chips;
import net.jalnerel.entity.CoreEntities;
import net.jalnerel.entity.DiceSlimeEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 24, 23 and 22 played with jalnerel, and the chip and dice-slime rules under them. */
class JalnerelJobsTest {
	@Test
	void freeSpinTicketIsCountedAndSaved(@TempDir Path dir) {
		Game game = new Game(dir);
		// Of two tickets one is used, leaving one in slot 0 and one free spin on record.
		String out = game.play("/give jalnerel:free_spin_ticket 2", "select 0", "use", "inv");
		assertTrue(out.contains("One more free spin at the slot machine!"), out);
		assertTrue(out.contains("0: 1 Free Spin Ticket"), out);
		game.main.stop();
		// A second game on the same directory loads the data the first one saved on stop.
		Game again = new Game(dir);
		assertEquals(1, CasinoSavedData.get(again.main.server()).stats(again.main.player().getUUID()).freeSpins);
		again.main.stop();
	}

	@Test
	void thrownDieSettlesAndGivesItsEffect(@TempDir Path dir) {
		Game game = new Game(dir);
		String out = game.play("/give jalnerel:dice", "select 0", "use", "tick 200", "entities");
		// The die has landed when its y reads 65.0; its entity id is captured for the interact
		// line.
		Matcher die = Pattern.compile("(\\d+) jalnerel:thrown_dice at [-\\d.]+, 65\\.0,").matcher(out);
		assertTrue(die.find(), out);
		out = game.play("interact " + die.group(1), "entities");
		Matcher shown = Pattern.compile("The die shows ([1-6]): [A-Z]").matcher(out);
		assertTrue(shown.find(), out);
		assertFalse(out.contains("thrown_dice"), out);
		int face = Integer.parseInt(shown.group(1));
		// The effect's amplifier is the face shown minus one.
		assertTrue(game.main.player().getActiveEffects().stream().anyMatch(e -> e.getAmplifier() == face - 1), out);
		game.main.stop();
	}

	@Test
	void diceSlimeFromEggAttacks(@TempDir Path dir) {
		Game game = new Game(dir);
		// The egg is used on the block at y 64, and 100 ticks give the slime time to hurt the
		// full-health player.
		String out = game.play("/give jalnerel:dice_slime_spawn_egg", "select 0", "useon 3 64 3", "tick 100");
		assertTrue(out.contains("The dice slime rolled a "), out);
		assertTrue(game.main.player().getHealth() < 20, out);
		game.main.stop();
	}

	@Test
	void diceSlimeFacesAndSplit(@TempDir Path dir) {
		Game game = new Game(dir);
		ServerPlayer player = game.main.player();
		ServerLevel level = (ServerLevel) player.level();
		game.play("/summon jalnerel:dice_slime 3 65 3");
		DiceSlimeEntity slime = level.getEntities(CoreEntities.DICE_SLIME, e -> true).getFirst();
		slime.roll(level, player, 1);
		slime.roll(level, player, 2);
		slime.roll(level, player, 5);
		// After faces 1, 2 and 5 the player has poison, slowness at amplifier 1 and two loose
		// chips.
		assertTrue(player.hasEffect(MobEffects.POISON) && player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier() == 1);
		assertEquals(2, Chips.loose(player));
		slime.roll(level, player, 6);
		List<? extends DiceSlimeEntity> small = level.getEntities(CoreEntities.DICE_SLIME, e -> true);
		assertTrue(slime.isRemoved());
		assertEquals(2, small.size());
		// A 6 on the big slime replaces it with two small ones of 6 max health.
		assertTrue(small.getFirst().isSmall() && small.getFirst().getMaxHealth() == 6);
		small.getFirst().roll(level, player, 6);
		assertEquals(2, level.getEntities(CoreEntities.DICE_SLIME, e -> true).size(), "a small die never splits");
		game.main.stop();
	}

	@Test
	void chipsTakeAndGiveWithChange(@TempDir Path dir) {
		Game game = new Game(dir);
		ServerPlayer player = game.main.player();
		Chips.give(player, 257);
		assertEquals(257, Chips.loose(player));
		// 257 breaks down into two 100 chips, five 10s and seven 1s; only the stack in slot 0 is
		// checked here.
		assertTrue(game.play("inv").contains("0: 2 Chip (100)"));
		assertFalse(Chips.take(player, 258), "not enough: nothing taken");
		assertEquals(257, Chips.loose(player));
		// Taking zero or a negative amount succeeds and takes nothing.
		assertTrue(Chips.take(player, 30) && Chips.take(player, 0) && Chips.take(player, -4));
		assertEquals(227, Chips.loose(player));
		String inv = game.play("inv");
		// 227 = 200 + 20 + 7, so the 30 came out of the 10-value chips.
		assertTrue(inv.contains("2 Chip (100)") && inv.contains("2 Chip (10)") && inv.contains("7 Chip (1)"), inv);
		assertArrayEquals(new int[3], ChipMath.breakdown(-5));
		// What the loose chips cannot pay comes from the sources.
		long[] wallet = {50};
		Chips.registerSource(new Chips.Source() {
			public long value(Player p) { return wallet[0]; }
			public long take(ServerPlayer p, long amount) { long t = Math.min(amount, wallet[0]); wallet[0] -= t; return t; }
		});
		// The 227 loose chips fall short of 250, so 23 comes from the wallet, leaving 27.
		assertTrue(Chips.take(player, 250));
		assertEquals(0, Chips.loose(player));
		assertEquals(27, wallet[0]);
		// A source that gives less than it reports leaves the payment unpaid, and what was taken comes back.
		Chips.registerSource(new Chips.Source() {
			public long value(Player p) { return 100; }
			public long take(ServerPlayer p, long amount) { return 0; }
		});
		Chips.give(player, 10);
		assertFalse(Chips.take(player, 120));
		// 37 is the 10 given plus the 27 the first source still held.
		assertEquals(37, Chips.loose(player));
		game.main.stop();
	}
}
