/*
 * Implements a player-owned golem that follows its owner, attacks hostile mobs, and fights whoever
 * recently hurt, or was hurt by, its owner. Ownership lives in an entity tag holding the owner's
 * UUID. owner() reads the tag back, and ownerPlayer() resolves it to a player in the same level;
 * both inner goals call ownerPlayer() on every check. Every target, from any goal, passes through
 * the overridden setTarget(), which refuses the owner and golems sharing that owner. On death, on
 * the server, the golem scatters chip items worth 10 to 30 in total.
 */
package net.cynerel.entity;

import java.util.EnumSet;
import java.util.UUID;

import net.jalnerel.economy.ChipMath;
import net.jalnerel.economy.Chips;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A chip golem: tanky, slow, hits hard. It follows its owner, defends them, and never targets
 * its owner or another chip golem of the same owner. It drops a few chips when it dies.
 */
public class ChipGolemEntity extends AbstractGolem {
    /**
     * Prefix of the tag that stores the owner; the UUID string follows it directly.
     */
    public static final String OWNER_TAG = "cynerel_owner:";

    public ChipGolemEntity(final EntityType<? extends ChipGolemEntity> type, final Level level) {
        super(type, level);
    }

    // ---------- ownership ----------

    public UUID owner() {
        // Returns the UUID from the first tag with the prefix, or null when there is none; a
        // malformed UUID after the prefix makes UUID.fromString throw.
        for (final String tag : getTags()) {
            if (tag.startsWith(OWNER_TAG)) {
                return UUID.fromString(tag.substring(OWNER_TAG.length()));
            }
        }
        return null;
    }

    public void setOwner(final Player player) {
        // Clearing earlier owner tags first leaves a single owner tag, so owner() cannot read a
        // stale one; persistence keeps the golem from despawning.
        getTags().removeIf(tag -> tag.startsWith(OWNER_TAG));
        addTag(OWNER_TAG + player.getUUID());
        setPersistenceRequired();
    }

    public boolean isOwner(final Entity entity) {
        // False for null, and also when the golem has no owner, since equals(null) is false.
        return entity != null && entity.getUUID().equals(owner());
    }

    private Player ownerPlayer() {
        final UUID owner = owner();
        // Null both when unowned and when the owner is not among this level's players, for
        // instance when in another dimension.
        return owner == null ? null : level().getPlayerByUUID(owner);
    }

    @Override
    public void setTarget(final LivingEntity target) {
        // Never lock onto the owner or stable-mates, whatever found the target in the first place.
        if (target != null && (isOwner(target)
                || (target instanceof ChipGolemEntity golem && owner() != null
                && owner().equals(golem.owner())))) {
            // Returning leaves whatever target was already set in place.
            return;
        }
        super.setTarget(target);
    }

    // ---------- AI ----------

    public static AttributeSupplier.Builder createAttributes() {
        // Full knockback resistance keeps the golem from being pushed back; the 24-block follow
        // range limits how far it tracks targets.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 80.0D)
                .add(Attributes.ATTACK_DAMAGE, 12.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.ARMOR, 4.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win, so attacking at 1 preempts following the owner at 3; the true flag
        // keeps chasing a target that is out of sight.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0D, true));
        goalSelector.addGoal(2, new MoveTowardsTargetGoal(this, 0.9D, 32.0F));
        goalSelector.addGoal(3, new FollowOwnerGoal());
        goalSelector.addGoal(4, new MoveTowardsRestrictionGoal(this, 0.6D));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Defending the owner has top priority: whoever recently hurt them, or whom they recently hurt.
        targetSelector.addGoal(0, new DefendOwnerGoal());
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Scans for hostile mobs other than creepers on a random 1-in-5 interval, needing neither
        // line of sight nor a reachable path.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false,
                target -> target instanceof Enemy && target.getType() != EntityType.CREEPER));
    }

    private class DefendOwnerGoal extends TargetGoal {
        private LivingEntity enemy;

        DefendOwnerGoal() {
            // false means the target does not have to stay visible.
            super(ChipGolemEntity.this, false);
        }

        @Override
        public boolean canUse() {
            final Player owner = ownerPlayer();
            // Only helps an owner within 32 blocks, compared squared to avoid a square root.
            if (owner == null || owner.distanceToSqr(ChipGolemEntity.this) > 32.0D * 32.0D) return false;
            final LivingEntity attacker = owner.getLastHurtByMob();
            // An attacker from the last 100 ticks takes precedence; otherwise the goal picks the
            // mob the owner hit, unless that hit is over 100 ticks old. For example, if the owner
            // was hurt at tick 1000 and this check runs at 1050, the gap of 50 picks the attacker.
            if (attacker != null && owner.tickCount - owner.getLastHurtByMobTimestamp() < 100) {
                enemy = attacker;
            } else {
                enemy = owner.getLastHurtMob();
                if (enemy != null && owner.tickCount - owner.getLastHurtMobTimestamp() > 100) {
                    enemy = null;
                }
            }
            return enemy != null && enemy.isAlive() && enemy != ChipGolemEntity.this && !isOwner(enemy);
        }

        @Override
        public void start() {
            // Goes through the overridden setTarget, so a golem sharing the owner is still refused
            // here.
            setTarget(enemy);
            super.start();
        }
    }

    private class FollowOwnerGoal extends Goal {
        FollowOwnerGoal() {
            // The MOVE flag keeps this goal from running alongside other movement goals while
            // leaving look goals free.
            setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            final Player owner = ownerPlayer();
            // Starts only beyond 10 blocks, but canContinueToUse keeps it going until within 4, so
            // it does not toggle at one distance; any target cancels it.
            return owner != null && getTarget() == null && owner.distanceToSqr(ChipGolemEntity.this) > 10.0D * 10.0D;
        }

        @Override
        public boolean canContinueToUse() {
            final Player owner = ownerPlayer();
            return owner != null && getTarget() == null && owner.distanceToSqr(ChipGolemEntity.this) > 4.0D * 4.0D;
        }

        @Override
        public void tick() {
            final Player owner = ownerPlayer();
            if (owner == null) return;
            // Beyond 40 blocks in the same level, the golem teleports to the owner's position and
            // drops its current path instead of walking.
            if (owner.distanceToSqr(ChipGolemEntity.this) > 40.0D * 40.0D
                    && owner.level() == level()) {
                moveTo(owner.getX(), owner.getY(), owner.getZ(), getYRot(), getXRot());
                getNavigation().stop();
            } else {
                getNavigation().moveTo(owner, 1.0D);
            }
        }

        @Override
        public void stop() {
            getNavigation().stop();
        }
    }

    @Override
    public boolean removeWhenFarAway(final double distance) {
        // Never despawns by distance, matching the persistence set in setOwner.
        return false;
    }

    // ---------- combat payout ----------

    @Override
    public void die(final DamageSource source) {
        // Vanilla death handling runs first; chip items spawn only on the server.
        super.die(source);
        if (level().isClientSide()) return;
        // nextInt(21) yields 0 to 20, so the total is 10 to 30.
        final long amount = 10 + random.nextInt(21);
        final int[] counts = ChipMath.breakdown(amount);
        // breakdown gives one count per slot, matched by index to ChipMath.VALUES when each stack
        // is created.
        for (int i = 0; i < counts.length; i++) {
            // Zero counts are skipped so no empty stacks are dropped.
            if (counts[i] <= 0) continue;
            final ItemEntity reward = new ItemEntity(level(), getX(), getY() + 0.5D, getZ(),
                    new ItemStack(Chips.item(ChipMath.VALUES[i]), counts[i]));
            level().addFreshEntity(reward);
        }
    }

    @Override
    protected SoundEvent getHurtSound(final DamageSource source) {
        // Reuses the iron golem sounds, as does getDeathSound.
        return SoundEvents.IRON_GOLEM_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.IRON_GOLEM_DEATH;
    }
}
