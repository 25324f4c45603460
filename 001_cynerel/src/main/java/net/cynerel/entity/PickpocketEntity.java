package net.cynerel.entity;

import net.cynerel.CynerelItems;
import net.jalnerel.CoreUtil;
import net.jalnerel.economy.Chips;
import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps its loot in entity tags: a "cynerel_stolen:<n>"
 * and a "cynerel_victim:<uuid>".
 */
public class PickpocketEntity extends PathfinderMob {

    private static final String STOLEN_TAG = "cynerel_stolen:";

    private static final String VICTIM_TAG = "cynerel_victim:";

    /** The extra percent paid back when caught. */
    public static final int BONUS_PERCENT = 20;

    /** Instantiate the pickpocket. */
    public PickpocketEntity(EntityType<? extends PickpocketEntity> type, Level level) {
        super(type, level);
    }

    /** Set the attributes. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 16.0)
            .add(Attributes.MOVEMENT_SPEED, 0.36)
            .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    /** Only floats and looks around; tick does the chasing and fleeing. */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));

        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    /** The number after the first tag with this prefix, or 0. */
    private long tagLong(String prefix) {
        for (String tag : getTags()) {
            if (tag.startsWith(prefix)) {
                try {
                    // A malformed number yields 0 rather than looking for a later tag with the
                    // same prefix.
                    return Long.parseLong(tag.substring(prefix.length()));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /** Checks how much you got :3 */
    public long stolen() {
        return tagLong(STOLEN_TAG);
    }

    /** Replaces the loot and victim tags. */
    private void setStolen(long chips, ServerPlayer victim) {
        // Old loot and victim tags are dropped first, so only one of each prefix ever exists.
        getTags().removeIf(tag -> tag.startsWith(STOLEN_TAG)
            || tag.startsWith(VICTIM_TAG));
        addTag(STOLEN_TAG + chips);
        addTag(VICTIM_TAG + victim.getUUID());
    }

    /** Picks the victim pocket :3 */
    public long steal(ServerPlayer player) {
        long have = Chips.value(player);
        // Takes 5 to 15 percent, but at least 1 chip when the player has any. With 200 chips and a
        // roll of 7, that is 200 * 12 / 100 = 24.
        long take = Math.max(have > 0 ? 1 : 0, have * (5 + this.random.nextInt(11)) / 100);

        // Zero chips, or a failed take, leaves the loot tags untouched and steals nothing.
        if (take <= 0 || !Chips.take(player, take)) {
            return 0;
        }

        setStolen(stolen() + take, player);
        player.sendSystemMessage(
            CoreUtil.tr("cynerel.pickpocket.stole", take).withStyle(ChatFormatting.RED));
        playSound(SoundEvents.ITEM_PICKUP, 1.0f, 0.6f);

        return take;
    }

    /** Pays the loot back with a bonus and forgets it. */
    public void giveBack(ServerPlayer player) {
        long loot = stolen();
        if (loot > 0) {
            // The bonus rounds down. For example, 24 stolen gives back 24 + 480 / 100 = 28.
            long returned = loot + loot * BONUS_PERCENT / 100;
            Chips.give(player, returned);
            player.sendSystemMessage(
                CoreUtil.tr("cynerel.pickpocket.caught", returned)
                    .withStyle(ChatFormatting.GREEN));
        }
        // Only the loot tag is cleared; the victim tag stays.
        getTags().removeIf(tag -> tag.startsWith(STOLEN_TAG));
    }

    /** Skulking and fleeing at night, leaving by day >:3 */
    @Override
    public void tick() {
        super.tick();

        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Time of day in 0..23999; the pickpocket acts only from 12500 to 23500.
        long time = serverLevel.getDayTime() % 24000;

        if (time > 23500 || time < 12500) {
            // By day it vanishes, but a 40-tick grace keeps a fresh spawn from disappearing at
            // once.
            if (tickCount > 40) {
                discard();
            }
            return;
        }

        Player nearest = serverLevel.getNearestPlayer(this, 24.0);
        if (nearest == null || nearest.isCreative() || nearest.isSpectator()) {
            return;
        }

        // It chases until it holds loot, then only flees; a stolen() of 0 also covers a given-back
        // pickpocket.
        if (stolen() == 0) {
            getNavigation().moveTo(nearest, 1.0);
            // close enough to reach into their pocket.
            if (distanceToSqr(nearest) < 2.5 && nearest instanceof ServerPlayer player) {
                steal(player);
            }
        } else if (tickCount % 10 == 0) {
            // run away from the player.
            Vec3 away = position().subtract(nearest.position())
                .normalize()
                .scale(10.0);
            getNavigation().moveTo(getX() + away.x, getY(), getZ() + away.z, 1.4);
        }
    }

    /** A sprinting player who clicks it catches it. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // A player who is not sprinting falls through to the default interaction.
        if (player.isSprinting() && player instanceof ServerPlayer serverPlayer) {
            giveBack(serverPlayer);
            discard();
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    /** Gives the loot back to the killer and may leave a loaded die :3 */
    @Override
    public void die(DamageSource source) {
        super.die(source);

        // Non-player deaths keep the loot and drop no die.
        if (source.getEntity() instanceof ServerPlayer player) {
            giveBack(player);
            if (this.random.nextBoolean()) {
                spawnAtLocation(new ItemStack(CynerelItems.LOADED_DICE));
            }
        }
    }
}
