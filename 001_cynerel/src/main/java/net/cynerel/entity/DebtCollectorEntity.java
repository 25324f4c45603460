/*
 * A persistent melee mob that stores the UUID of the player it pursues as one of its own entity
 * tags. setDebtor writes that tag and sets the target. Once every 20 ticks on the server, tick
 * reads the tag back through debtor() and looks the player up in the server's player list. It then
 * either discards the mob or aims it at that player again. A player who kills it is charged
 * reputation in die.
 */
package net.cynerel.entity;

import java.util.UUID;

import net.cynerel.casino.CynerelPlayerData;
import net.cynerel.casino.Debts;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Hunts a player whose debt is overdue. It disappears as soon as the debtor is
 * offline or no longer overdue.
 */
public class DebtCollectorEntity extends PathfinderMob {
    /**
     * Prefix of the entity tag that holds the debtor's UUID as text, so the link is stored with
     * the entity's own tags.
     */
    private static final String DEBTOR_TAG = "cynerel_debtor:";

    public DebtCollectorEntity(EntityType<? extends DebtCollectorEntity> type, Level level) {
        super(type, level);
        // Keeps normal despawning from removing the mob, along with removeWhenFarAway returning
        // false.
        setPersistenceRequired();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 30.0)
            .add(Attributes.ATTACK_DAMAGE, 5.0)
            .add(Attributes.MOVEMENT_SPEED, 0.32)
            .add(Attributes.FOLLOW_RANGE, 48.0)
            .add(Attributes.ARMOR, 4.0);
    }

    /**
     * Lower numbers take priority: swimming comes first, then melee on the current target, then
     * idle wandering and looking. The true argument keeps the mob chasing a target it cannot see.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.1, true));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.6));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0f));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    /**
     * Returns the UUID from the first tag with the prefix, or null when there is no such tag or
     * its suffix does not parse. A malformed tag is not skipped: "cynerel_debtor:abc" yields null
     * even if a valid tag follows it.
     */
    public UUID debtor() {
        for (String tag : getTags()) {
            if (tag.startsWith(DEBTOR_TAG)) {
                try {
                    return UUID.fromString(tag.substring(DEBTOR_TAG.length()));
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public void setDebtor(ServerPlayer player) {
        // Drops any earlier debtor tag so that debtor(), which reads the first match, sees only
        // this player.
        getTags().removeIf(tag -> tag.startsWith(DEBTOR_TAG));
        addTag(DEBTOR_TAG + player.getUUID());
        setTarget(player);
    }

    @Override
    public void tick() {
        super.tick();
        // They collect debts, not grudges: clearing the debt sends them away.
        if (level() instanceof ServerLevel level && tickCount % 20 == 0) {
            UUID debtorId = debtor();
            ServerPlayer debtor = debtorId == null ? null
                : level.getServer().getPlayerList().getPlayer(debtorId);
            // A missing or bad tag, an offline debtor, or a debt that Debts.overdue no longer
            // reports all remove the mob.
            if (debtor == null || !Debts.overdue(debtor)) {
                discard();
            } else if (debtor.serverLevel() == level && !debtor.isCreative() && !debtor.isSpectator()) {
                setTarget(debtor);
            }
        }
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        // Only a ServerPlayer killer loses the 5 reputation.
        if (source.getEntity() instanceof ServerPlayer attacker) {
            // Killing a collector costs reputation.
            CynerelPlayerData.of(attacker).addReputation(-5);
        }
    }

    // Never despawns because of distance.
    @Override
    public boolean removeWhenFarAway(double distToPlayerSqr) {
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.VINDICATOR_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.VINDICATOR_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.VINDICATOR_DEATH;
    }
}
