/*
 * Boots the game with both mods in a temporary directory through GameTestSupport.play, which runs
 * command lines and returns everything printed. The tests check that items under the chaosmod
 * namespace come out as cynerel items and that each registry holds the expected number of cynerel
 * entries. They check the creative tab's order by parsing its printed listing. They also check
 * that building two chip golems grants the advancement only once.
 */
package net.cynerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1 and 27, and an advancement made where the code grants it. */
class CynerelStartTest {
    /**
     * Counts only ids in the cynerel namespace, so entries from the game and from jalnerel do not
     * affect the expected numbers.
     */
    private static long cynerel(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("cynerel")).count();
    }

    @Test
    void startRegistersEverythingAndLegacyIdsResolve(@TempDir Path dir) {
        // The inventory listing must show both chaosmod ids given as cynerel items, in slots 0 and
        // 1.
        String out = GameTestSupport.play(dir, "/give chaosmod:slot_machine", "/give chaosmod:betlliger_spawn_egg", "inv");
        assertTrue(out.contains("Loaded mods: jalnerel, cynerel"), out);
        assertTrue(out.contains("0: 1 Slot Machine (cynerel:slot_machine)"), out);
        assertTrue(out.contains("1: 1 Betlliger Spawn Egg (cynerel:betlliger_spawn_egg)"), out);
        // Adding a block means raising both the BLOCK and the ITEM count, since every block is
        // also checked for a block item below.
        Map<Registry<?>, Integer> counts = Map.of(BuiltInRegistries.BLOCK, 32, BuiltInRegistries.ITEM, 58,
                BuiltInRegistries.ENTITY_TYPE, 7, BuiltInRegistries.SOUND_EVENT, 3, BuiltInRegistries.CREATIVE_MODE_TAB, 1,
                BuiltInRegistries.STRUCTURE_TYPE, 2, BuiltInRegistries.STRUCTURE_PIECE, 2);
        // count() gives a long, so the expected Integer is cast to long; the message names the
        // registry that failed.
        counts.forEach((registry, n) -> assertEquals((long) n, cynerel(registry), registry.key().toString()));
        // Every block has its block item.
        BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals("cynerel"))
                .forEach(id -> assertTrue(BuiltInRegistries.ITEM.get(id) instanceof BlockItem, id.toString()));
    }

    @Test
    void creativeTabListsBlockItemsItemsCoreItemsThenEggs(@TempDir Path dir) {
        String out = GameTestSupport.play(dir, "tab cynerel:items");
        // Group 1 captures the namespace:path id printed in parentheses after each listed item.
        Matcher m = Pattern.compile("\\d+: 1 .* \\(([a-z_]+:[a-z0-9_]+)\\)").matcher(out);
        List<Integer> kinds = new java.util.ArrayList<>();
        while (m.find()) {
            ResourceLocation id = ResourceLocation.parse(m.group(1));
            Item item = BuiltInRegistries.ITEM.get(id);
            // Kinds are 0 for block items, 1 for other items, 2 for jalnerel items and 3 for spawn
            // eggs. The block item test comes first, so a jalnerel block item counts as 0.
            kinds.add(item instanceof BlockItem ? 0 : id.getNamespace().equals("jalnerel") ? 2
                    : id.getPath().endsWith("_spawn_egg") ? 3 : 1);
        }
        // All four kinds must appear; the next line requires them in ascending order, one group
        // after another.
        assertEquals(List.of(0, 1, 2, 3), kinds.stream().distinct().toList(), out);
        assertEquals(kinds.stream().sorted().toList(), kinds, out);
        // Every entry that is not a jalnerel item must match one cynerel item.
        assertEquals(cynerel(BuiltInRegistries.ITEM), kinds.stream().filter(k -> k != 2).count());
    }

    @Test
    void buildingAChipGolemMakesGolemBuilderOnce(@TempDir Path dir) {
        // Two chip blocks stacked at x 2, arms at x 1 and 3 on the upper one, and a carved pumpkin
        // on top.
        String[] build = {"/setblock 2 65 0 cynerel:chip_block", "/setblock 2 66 0 cynerel:chip_block",
            "/setblock 1 66 0 cynerel:chip_block", "/setblock 3 66 0 cynerel:chip_block",
            "/setblock 2 67 0 minecraft:carved_pumpkin"};
        List<String> lines = new java.util.ArrayList<>(List.of(build));
        // The same build is played twice to make a second golem at the same spot.
        lines.addAll(List.of(build));
        lines.add("entities");
        String out = GameTestSupport.play(dir, lines.toArray(String[]::new));
        // A split limit of -1 keeps trailing empty strings, so length minus one counts every
        // occurrence, even one at the very end.
        assertEquals(1, out.split("made the advancement \\[Chip Off the Old Block]", -1).length - 1, out);
        assertEquals(2, out.split("cynerel:chip_golem at 2.5, 65.0, 0.5", -1).length - 1, out);
    }
}
