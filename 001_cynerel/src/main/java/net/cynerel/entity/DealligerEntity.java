package net.cynerel.entity;

import net.cynerel.CynerelItems;
import net.cynerel.casino.CynerelCasino;
import net.cynerel.casino.CynerelSavedData;
import net.cynerel.casino.CasinoVillage;
import net.cynerel.casino.DailyBonus;
import net.jalnerel.CoreUtil;
import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The village croupier: stays near their casino village and opens
 * the casino on click (a daily bonus first). They keep
 * CynerelSavedData up to date on whether they are present in
 * their village or have been killed.
 */
public class DealligerEntity extends BetlligerEntity {

    /**
     * Returned by variant() to tell this betlliger apart.
     */
    public static final int VARIANT = 3;

    /** How far from the village center we may wander. */
    private static final int VILLAGE_RADIUS = 12;

    /** Set the custom name. */
    public DealligerEntity(EntityType<? extends DealligerEntity> type, Level level) {
        super(type, level);
        setCustomName(CoreUtil.tr("entity.cynerel.dealliger")
            .withStyle(ChatFormatting.GOLD));
        setCustomNameVisible(true);
    }

    /** Sets the attributes. */
    public static AttributeSupplier.Builder createAttributes() {
        return BetlligerEntity.createAttributes()
            .add(Attributes.MAX_HEALTH, 40.0);
    }

    /** The texture. */
    @Override
    public String texture() {
        return "dealliger";
    }

    /** The variant. */
    @Override
    public int variant() {
        return VARIANT;
    }

    /** The village data we live in, if on the server. */
    private CasinoVillage casinoVillage() {
        // Client levels and villagerless dealligers get null, so callers must null-check before
        // touching saved data.
        if (!(level() instanceof ServerLevel serverLevel) || village().isEmpty()) {
            return null;
        }
        return CynerelSavedData
            .get(serverLevel.getServer())
            .village(village());
    }

    /** Pins us to the village center if we have a village. */
    @Override
    protected void applyHome() {
        CasinoVillage village = casinoVillage();
        if (village != null) {
            // Replaces the inherited home; the leash radius is 12 blocks around the stored village
            // center.
            restrictTo(village.center(), VILLAGE_RADIUS);
        } else {
            super.applyHome();
        }
    }

    /** Updates the village presence every 20 ticks (1s). */
    @Override
    public void tick() {
        super.tick();

        // Presence is only checked on the server, and only once a second to keep saved-data writes
        // rare.
        if (!level().isClientSide() && tickCount % 20 == 0) {
            updatePresence();
        }
    }

    /** Update the village presence. */
    public void updatePresence() {
        CasinoVillage village = casinoVillage();
        // A killed village stays killed; presence is no longer tracked after death.
        if (village == null || village.killed) {
            return;
        }

        boolean present = village.contains(
            level().dimension().location().toString(), blockPosition());
        // Only a change marks the data dirty, so an unchanged presence never triggers a save.
        if (present != village.present) {
            village.present = present;
            CynerelSavedData.get(level().getServer()).markDirty();
        }
    }

    /** Dies, drops the cane, and remembers. */
    @Override
    public void die(DamageSource source) {
        super.die(source);

        // The cane drops only for a player kill, not for fall, fire or mob deaths.
        if (level() instanceof ServerLevel serverLevel
                && source.getEntity() instanceof Player) {
            spawnAtLocation(new ItemStack(CynerelItems.DEALLIGER_CANE));
        }

        CasinoVillage village = casinoVillage();
        // The killed check keeps a second death call from marking the data dirty again.
        if (village != null && !village.killed) {
            village.killed = true;
            // A dead dealliger is never counted as present, whatever updatePresence last wrote.
            village.present = false;
            CynerelSavedData.get(level().getServer()).markDirty();
        }
    }

    /** Claims the daily bonus and opens the casino. */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!isAlive()) {
            return InteractionResult.PASS;
        }

        // The bonus is claimed before the casino opens, on every click; the client just reports
        // success.
        if (player instanceof ServerPlayer serverPlayer) {
            DailyBonus.claim(serverPlayer);
            CynerelCasino.openAtDealliger(serverPlayer, this);
        }

        return InteractionResult.SUCCESS;
    }

    /** The dealliger has no trades. */
    @Override
    protected void updateTrades() {}
}
