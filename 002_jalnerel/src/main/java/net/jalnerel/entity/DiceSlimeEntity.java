/*
 * Defines a hostile slime-like monster whose successful melee hits on a server player roll a face
 * from 1 to 6 and apply that face's consequence. doHurtTarget picks the face and passes it to
 * roll. roll syncs the face to clients, announces it in the action bar and fires the ROLLED event,
 * and only then applies the consequence: poison, slowness, a knockback hop, two chips, a split
 * into two small copies, or nothing on a 4. Small copies carry an entity tag rather than synced
 * data, and isSmall reads that tag to stop them splitting again.
 */
package net.jalnerel.entity;

import net.jalnerel.CoreUtil;
import net.jalnerel.economy.Chips;
import net.jalnerel.util.Event;
import net.jalnerel.util.EventFactory;
import net.minecraft.ChatFormatting;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A hostile die slime. On a hit it rolls d6 and the target suffers the face's consequence.
 */
public class DiceSlimeEntity extends Monster {
    /**
     * Synced so clients can see the last face; defineSynchedData starts it at 1 before any roll.
     */
    private static final EntityDataAccessor<Integer> DATA_FACE =
            SynchedEntityData.defineId(DiceSlimeEntity.class, EntityDataSerializers.INT);
    /**
     * Only split() adds this tag; a slime carrying it bounces at a higher pitch and never splits.
     */
    private static final String SMALL_TAG = "chaosmod_small_die";

    public DiceSlimeEntity(EntityType<? extends DiceSlimeEntity> type, Level level) {
        super(type, level);
        this.xpReward = 4;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_FACE, 1);
    }

    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** The last rolled face, 1..6. */
    public int face() {
        return this.entityData.get(DATA_FACE);
    }

    public boolean isSmall() {
        return this.getTags().contains(SMALL_TAG);
    }

    public void aiStep() {
        super.aiStep();
        // Slime bounce: a short hop while moving.
        if (!this.level().isClientSide() && this.onGround()
                && this.getDeltaMovement().horizontalDistanceSqr() > 1.0e-4 && this.tickCount % 12 == 0) {
            // Runs only on the server, on the ground, when horizontal speed squared exceeds 1e-4
            // (about 0.01 blocks per tick), and only on every 12th tick, adding 0.42 to the upward
            // velocity.
            this.setDeltaMovement(this.getDeltaMovement().add(0, 0.42, 0));
            this.playSound(SoundEvents.SLIME_JUMP, 0.6F, isSmall() ? 1.6F : 1.1F);
        }
    }

    public boolean doHurtTarget(Entity entity) {
        // On the client only the vanilla attack runs; rolling needs both a ServerLevel and a
        // ServerPlayer.
        if (!(this.level() instanceof ServerLevel level)) {
            return super.doHurtTarget(entity);
        }
        boolean hit = super.doHurtTarget(entity);
        if (hit && entity instanceof ServerPlayer player) {
            // nextInt(6) yields 0..5, so the face is 1..6; a missed hit or a non-player target
            // gets no roll.
            roll(level, player, 1 + this.random.nextInt(6));
        }
        return hit;
    }

    /**
     * Public, so callers may force a face; any face without a case, 4 included, is still synced,
     * announced and sent to listeners, but has no consequence.
     */
    public void roll(ServerLevel level, ServerPlayer player, int face) {
        this.entityData.set(DATA_FACE, face);
        // Pitch rises with the face, from 0.75 for a 1 to 1.5 for a 6.
        this.playSound(SoundEvents.BONE_BLOCK_HIT, 1.0F, 0.6F + face * 0.15F);
        player.sendSystemMessage(CoreUtil.tr("jalnerel.dice_slime.roll", face)
                .withStyle(ChatFormatting.YELLOW), true);
        // Listeners run before the switch, so on a 6 they still see the slime before split()
        // discards it.
        ROLLED.invoker().onRoll(this, player, face);
        switch (face) {
            case 1 -> CoreUtil.effect(player, MobEffects.POISON, 100, 0);
            case 2 -> CoreUtil.effect(player, MobEffects.MOVEMENT_SLOWDOWN, 100, 1);
            case 3 -> {
                // The direction is slime minus player, the vanilla convention for pushing a target
                // away from its attacker; hurtMarked makes the server send the changed velocity to
                // the client.
                player.knockback(2.0, this.getX() - player.getX(), this.getZ() - player.getZ());
                player.setDeltaMovement(player.getDeltaMovement().add(0, 0.5, 0));
                player.hurtMarked = true;
            }
            case 5 -> Chips.give(player, 2);
            case 6 -> split(level);
            default -> {
            }
        }
    }

    /** d6:6 — the slime breaks into two small dice slimes. */
    private void split(ServerLevel level) {
        // Small slimes return here, so splitting stops after one generation and the small slime
        // stays alive.
        if (isSmall()) {
            return;
        }
        for (int i = 0; i < 2; i++) {
            // If creation returns null, that copy is skipped, yet the parent is still discarded
            // below.
            DiceSlimeEntity small = CoreEntities.DICE_SLIME.create(level);
            if (small == null) {
                continue;
            }
            small.addTag(SMALL_TAG);
            // Both the base maximum and the current health are set to 6, so the copy starts full
            // at its reduced size.
            small.getAttribute(Attributes.MAX_HEALTH).setBaseValue(6.0);
            small.setHealth(6.0F);
            // The two copies sit 0.4 blocks either side of the parent on X, facing its yaw.
            small.moveTo(this.getX() + (i == 0 ? -0.4 : 0.4), this.getY(), this.getZ(),
                    this.getYRot(), 0.0F);
            // Copies inherit the parent's target and keep attacking without having to reacquire
            // it.
            small.setTarget(this.getTarget());
            level.addFreshEntity(small);
        }
        this.discard();
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.SLIME_HURT;
    }

    protected SoundEvent getDeathSound() {
        return SoundEvents.SLIME_DEATH;
    }

    @FunctionalInterface
    public interface Rolled {
        void onRoll(DiceSlimeEntity die, ServerPlayer victim, int face);
    }

    /** Fired on every hit roll, before the consequence is applied. */
    public static final Event<Rolled> ROLLED = EventFactory.createArrayBacked(Rolled.class, listeners -> (die, victim, face) -> {
        // The invoker calls each listener in turn with the same arguments; a listener that throws
        // stops the remaining listeners and, since roll calls it first, the consequence as well.
        for (Rolled listener : listeners) {
            listener.onRoll(die, victim, face);
        }
    });
}
