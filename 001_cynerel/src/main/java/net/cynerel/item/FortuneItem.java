/*
 * Consumable fortune with two modes fixed at construction. A prophecy draws a roulette number from
 * 0 to 36, stores it in the player's record and announces its color, truthfully 70 times in 100;
 * luck stores an expiry game time in the record and applies the Luck effect for the same duration.
 * The work runs only on the server, and each use consumes one item.
 */
package net.cynerel.item;

import net.cynerel.casino.CynerelPlayerData;
import net.cynerel.casino.RouletteMath;
import net.jalnerel.CoreUtil;
import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FortuneItem extends Item {

    /** How long the luck will last (5 minutes). */
    public static final int LUCK_TICKS = 6000;

    /** The percent chance the prophesied color is told truthfully. */
    public static final int PROPHECY_TRUTH = 70;

    /**
     * True selects the prophecy mode, false the luck mode.
     */
    private final boolean prophecy;

    /** Instantiate the fortune. */
    public FortuneItem(boolean prophecy, Properties properties) {
        super(properties);
        this.prophecy = prophecy;
    }

    /** Activating the fortune. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player,
                                                   InteractionHand hand) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return new InteractionResultHolder<>(InteractionResult.SUCCESS,
                player.getItemInHand(hand));
        }

        CynerelPlayerData.Record record = CynerelPlayerData.of(serverPlayer);
        if (prophecy) {
            // nextInt(37) yields 0 to 36. The stored prediction is always the real number; only
            // the announced color may be false.
            int number = player.getRandom().nextInt(37);
            record.prediction = number;

            String color = number == 0 ? "green" : RouletteMath.isRed(number) ? "red" : "black";

            // Values 70 to 99 are 30 of the 100 outcomes, so the color flips red and black 30% of
            // the time; zero is always told as green.
            if (number != 0 && player.getRandom().nextInt(100) >= PROPHECY_TRUTH) {
                color = color.equals("red") ? "black" : "red";
            }

            serverPlayer.sendSystemMessage(
                CoreUtil.tr("cynerel.fortune.prophecy",
                    CoreUtil.tr("cynerel.fortune.color." + color))
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        } else {
            // Example: used at game time 12,000, the luck lasts until 18,000, matching the
            // effect's 6,000 ticks at amplifier 0.
            record.luckUntil = level.getGameTime() + LUCK_TICKS;
            player.addEffect(new MobEffectInstance(MobEffects.LUCK, LUCK_TICKS, 0));
            serverPlayer.sendSystemMessage(
                CoreUtil.tr("cynerel.fortune.luck").withStyle(ChatFormatting.LIGHT_PURPLE));
        }

        player.getItemInHand(hand).consume(1, player);
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.getItemInHand(hand));
    }
}
