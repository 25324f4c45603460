package net.cynerel.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * It knows nothing about betting. It carries a synced color ID
 * and it hops only when told to. It can't be hurt and never despawns.
 */
public class RaceSlimeEntity extends Mob {

    public static final int COLORS = 4;

    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData
        .defineId(RaceSlimeEntity.class, EntityDataSerializers.INT);

    /** Race calls to wait before the next hop. */
    private int cooldown;

    /** Instantiate the slime. */
    public RaceSlimeEntity(EntityType<? extends RaceSlimeEntity> type, Level level) {
        super(type, level);
        setPersistenceRequired();
    }

    /** Set the attributes. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 10.0)
            .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    /** Registers the synced color. */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_COLOR, 0);
    }

    /** The color. */
    public int color() {
        return entityData.get(DATA_COLOR);
    }

    /** Sets the color. */
    public void setColor(int color) {
        // Wraps any int, including negatives, into 0..3; for example, -1 becomes 3.
        entityData.set(DATA_COLOR, Math.floorMod(color, COLORS));
    }

    /** Hops a little closer, toward "forward". */
    public void race(Vec3 forward) {
        // Each race call while cooling down only counts down; the hop waits 6 to 13 calls.
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        // No hop in mid-air, so forward speed can't stack between jumps.
        if (!onGround()) {
            return;
        }

        double strength = 0.18 + this.random.nextDouble() * 0.30;
        // The forward speed is 0.18 to 0.48 times the forward vector, with a fixed upward push of
        // 0.38.
        setDeltaMovement(forward.x * strength, 0.38, forward.z * strength);
        // Faces along forward: atan2(-x, z) gives yaw in degrees.
        setYRot((float)Math.toDegrees(Math.atan2(-forward.x, forward.z)));
        setYBodyRot(getYRot());

        playSound(SoundEvents.SLIME_JUMP_SMALL, 0.5f,
            1.2f + color() * 0.1f);
        cooldown = 6 + this.random.nextInt(8);
    }

    /** Ignores damage on the server; only invulnerability-bypassing damage removes her. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // On the server no damage lands; only invulnerability-bypassing sources, such as the kill
        // command, remove her without a death.
        if (level() instanceof ServerLevel) {
            if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
                discard();
            }
            return false;
        }
        return super.hurt(source, amount);
    }

    /** Can't be pushed. */
    @Override
    public boolean isPushable() {
        return false;
    }

    /** Never despawns. */
    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    /** Ignores clicks. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
