package net.cynerel.casino;

import java.util.List;

import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.entity.ChipGolemEntity;
import net.jalnerel.CoreUtil;
import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

/**
 * Casino bans and their consequences.
 *
 * <p>A ban lowers the player's reputation and turns nearby chip golems without an owner
 * against the banned player.
 */
public final class Bans {
    /** A Minecraft day: {@value} ticks. Bans are counted in these. */
    public static final long DAY = 24000L;

    private Bans() {
    }

    public static boolean isBanned(ServerPlayer player) {
        // The ban ends at the stored game time; zero, as set by a pardon, is never in the future.
        return CynerelPlayerData.of(player).bannedUntil > player.level().getGameTime();
    }

    /** Ban a player for a number of days (days are 24,000 ticks); a longer running ban is kept. */
    public static void ban(ServerPlayer player, double days, String reason) {
        CynerelPlayerData.Record data = CynerelPlayerData.of(player);
        // Fractional days round to whole ticks: 0.5 days gives 12,000 ticks.
        long ticks = Math.round(days * DAY);
        long until = player.level().getGameTime() + ticks;
        // A shorter new ban never cuts an existing longer one, but reputation still drops and the
        // message is still sent.
        if (until > data.bannedUntil) {
            data.bannedUntil = until;
        }
        data.addReputation(-20);
        player.sendSystemMessage(CoreUtil.tr("cynerel.ban." + reason).withStyle(ChatFormatting.RED));
        CynerelAdvancements.grant(player, "banned");
        if (player.level() instanceof ServerLevel level) {
            for (ChipGolemEntity golem : level.getEntitiesOfClass(
                    ChipGolemEntity.class, new AABB(player.blockPosition()).inflate(32))) {
                if (golem.owner() == null) {
                    golem.setTarget(player);
                }
            }
        }
    }

    public static void pardon(ServerPlayer player) {
        CynerelPlayerData.of(player).bannedUntil = 0;
    }
}
