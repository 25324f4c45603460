/*
 * A playing-card projectile that damages each entity it strikes other than its thrower and counts
 * those hits. super.onHit dispatches entity hits to onHitEntity before the checks below it run.
 * The count is therefore already updated when onHit decides whether the card survives.
 */
package net.cynerel.entity;

import net.cynerel.CynerelItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A thrown playing card that damages the entities it hits and can pass through
 * a limited number of them.
 */
public class ThrownCardEntity extends ThrowableItemProjectile {
    public static final float DAMAGE = 2.0f;
    /**
     * With 2, the first damaging hit leaves hits at 1 and the card flies on; the second makes hits
     * 2 and the card is discarded.
     */
    public static final int PIERCE = 2;

    /**
     * Damaging entity hits so far; contacts with the owner do not raise it.
     */
    private int hits;

    public ThrownCardEntity(EntityType<? extends ThrownCardEntity> type, Level level) {
        super(type, level);
    }

    public ThrownCardEntity(Level level, LivingEntity owner, ItemStack stack) {
        super(CynerelEntities.THROWN_CARD, owner, level);
        setItem(stack);
    }

    @Override
    protected Item getDefaultItem() {
        return CynerelItems.PLAYING_CARDS;
    }

    @Override
    protected double getDefaultGravity() {
        // Very low gravity, so the card flies nearly straight.
        return 0.005;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // Skips the thrower, so the card neither hurts nor is stopped by the entity that threw it.
        if (level() instanceof ServerLevel && result.getEntity() != getOwner()) {
            result.getEntity().hurt(damageSources().thrown(this, getOwner()), DAMAGE);
            hits++;
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (level().isClientSide()) {
            return;
        }
        // Anything but an entity stops the card, and so does reaching the pierce limit.
        if (result.getType() != HitResult.Type.ENTITY || hits >= PIERCE) {
            discard();
        }
    }
}
