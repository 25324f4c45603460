package net.jalnerel.entity;

import java.util.List;

import net.jalnerel.CoreUtil;
import net.jalnerel.item.CoreItems;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A thrown die in the world. Bounces about until it settles on a face; right-clicking a
 * settled die applies a random effect of strength = face. A player's hit drops it as an item.
 */
public class ThrownDiceEntity extends Mob {
    /** Effect length of a die's effect, seconds. */
    public static final int EFFECT_SECONDS = 30;
    /**
     * Ticks of entity life after which a settled die turns back into an item; 6000 ticks is five
     * minutes.
     */
    private static final int LIFETIME = 6000;
    /**
     * Consecutive grounded, motionless ticks needed before the die settles.
     */
    private static final int STILL_TICKS = 10;

    /**
     * The face is mirrored into a tag with this prefix so it persists, since synced data is not
     * saved.
     */
    private static final String FACE_TAG = "jalnerel_dice_face:";
    /**
     * Public so other code can mark a die that must always land on 6.
     */
    public static final String LOADED_TAG = "jalnerel_dice_loaded";
    private static final EntityDataAccessor<Integer> DATA_FACE =
            SynchedEntityData.defineId(ThrownDiceEntity.class, EntityDataSerializers.INT);

    private int stillTicks;
    private double lastFall;

    /** Client-side render spin, degrees. */
    public float spin;
    public float spinO;

    public ThrownDiceEntity(EntityType<? extends ThrownDiceEntity> type, Level level) {
        super(type, level);
        // Kept through despawn checks so a lying die is not cleared when players leave.
        setPersistenceRequired();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_FACE, 0);
    }

    /** The rolled face 1..6, or 0 while still airborne/rolling. */
    public int face() {
        return entityData.get(DATA_FACE);
    }

    public void setFace(int face) {
        entityData.set(DATA_FACE, face);
        // Old face tags are removed first so at most one is ever present.
        getTags().removeIf(tag -> tag.startsWith(FACE_TAG));
        // A face of 0 leaves no tag, making the die roll again after reload.
        if (face > 0) {
            addTag(FACE_TAG + face);
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Spin runs on both sides while rolling and freezes once a face is set.
        if (face() == 0) {
            spinO = spin;
            // Spin follows movement: scaled by speed on the ground, with a base tumble in flight.
            double v = Math.sqrt(Math.pow(this.getX() - this.xo, 2) + Math.pow(this.getY() - this.yo, 2) + Math.pow(this.getZ() - this.zo, 2));
            spin += (float) (onGround() ? v * 220.0 : 30.0 + v * 90.0);
        }
        if (level().isClientSide()) {
            return;
        }
        // While unsettled, either restore or roll; a settled die only counts toward its lifetime.
        if (face() == 0) {
            // A face kept in the tags (e.g. after reloading) is restored instead of rolling again.
            for (String tag : getTags()) {
                if (tag.startsWith(FACE_TAG)) {
                    // The return skips this tick's bounce and settle logic, so the restored face
                    // is not overwritten.
                    entityData.set(DATA_FACE, Integer.parseInt(tag.substring(FACE_TAG.length())));
                    return;
                }
            }
            Vec3 motion = getDeltaMovement();
            // Bounce: a falling die rebounds at 45 % of its fall speed; rest ends it.
            if (onGround() && lastFall < -0.25) {
                setDeltaMovement(motion.x * 0.8, -lastFall * 0.45, motion.z * 0.8);
                playSound(SoundEvents.BONE_BLOCK_HIT, 0.4F, 1.6F);
            }
            lastFall = onGround() ? 0.0 : motion.y;
            stillTicks = onGround() && motion.horizontalDistanceSqr() < 1.0e-4 ? stillTicks + 1 : 0;
            // A die still moving after 200 ticks (ten seconds) settles anyway.
            if (stillTicks >= STILL_TICKS || tickCount > 200) {
                settle();
            }
        } else if (tickCount > LIFETIME) {
            dropAsItem();
        }
    }

    /** Rolls a face; a loaded die always shows 6. */
    public void settle() {
        // Loaded dice skip the random roll entirely.
        int rolled = getTags().contains(LOADED_TAG) ? 6 : 1 + random.nextInt(6);
        setFace(rolled);
        playSound(SoundEvents.BONE_BLOCK_HIT, 1.0F, 0.6F + rolled * 0.15F);
        if (level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.CRIT, getX(), getY() + 0.3, getZ(),
                    6, 0.15, 0.1, 0.15, 0.05);
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Dice still rolling, or already removed, ignore clicks.
        if (face() == 0 || !isAlive()) {
            return InteractionResult.PASS;
        }
        // use() applies the effect and discards the die.
        if (player instanceof ServerPlayer serverPlayer) {
            use(serverPlayer);
        }
        return InteractionResult.SUCCESS;
    }

    /** The effect of this die on a player: a random effect, strength = face. */
    public MobEffectInstance use(ServerPlayer player) {
        // Clamped to at least 1, so an unsettled die still gives strength 0 instead of a negative
        // amplifier.
        int face = Math.max(1, face());
        MobEffectInstance applied = effectFor(face, this.random);
        player.addEffect(applied);
        player.sendSystemMessage(CoreUtil.tr("jalnerel.dice.result",
                applied.getEffect().value().getDisplayName(), face)
                .withStyle(ChatFormatting.YELLOW), true);
        playSound(SoundEvents.PLAYER_LEVELUP, 0.6F, 0.8F + face * 0.1F);
        if (level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.WITCH, getX(), getY() + 0.3, getZ(),
                    12, 0.2, 0.2, 0.2, 0.05);
        }
        discard();
        return applied;
    }

    /** A random registered effect at strength = face, 30s long (1 tick if instantaneous). */
    public static MobEffectInstance effectFor(int face, RandomSource random) {
        // Draws from every registered effect, including other mods' effects and harmful ones.
        List<Holder<MobEffect>> effects = BuiltInRegistries.MOB_EFFECT.holders().map(h -> (Holder<MobEffect>) h).toList();
        Holder<MobEffect> effect = effects.get(random.nextInt(effects.size()));
        // Amplifier is face minus one, since amplifier 0 is strength I. 30 seconds is 600 ticks.
        return new MobEffectInstance(effect, effect.value().isInstantenous() ? 1 : 20 * EFFECT_SECONDS, face - 1);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!(level() instanceof ServerLevel level)) {
            return super.hurt(source, amount);
        }
        // Guards against a second drop when several hits arrive in the same tick.
        if (this.isRemoved()) {
            return false;
        }
        if (source.getEntity() instanceof Player) {
            // A player's hit knocks the die loose as an item.
            dropAsItem();
            // Returning false with no health change keeps the die from taking damage.
            return false;
        }
        // Only damage that bypasses invulnerability (void, /kill) removes the die.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            discard();
        }
        return false;
    }

    private void dropAsItem() {
        // Spawned 0.2 above the die so the item does not start inside the block below.
        level().addFreshEntity(
                new ItemEntity(level(), getX(), getY() + 0.2, getZ(), new ItemStack(CoreItems.DICE)));
        discard();
    }

    @Override
    public boolean isPushable() {
        // Mobs and players cannot shove a settled die off its face.
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }
}
