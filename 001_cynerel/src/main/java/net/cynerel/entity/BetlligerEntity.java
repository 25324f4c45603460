package net.cynerel.entity;

import java.util.List;

import net.cynerel.casino.CardShark;
import net.cynerel.casino.Reputation;
import net.cynerel.casino.games.SlimeRace;
import net.jalnerel.CoreUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TradeWithPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

/**
 * Casino villager. One entity type covers every profession; the profession is stored
 * in the {@code cynerel_profession:} tag and re-read from it periodically, so
 * rewriting the tag retrains the worker in place.
 *
 * Professions that do not trade run a game instead: the {@link Profession#BOOKMAKER}
 * opens a slime race and the {@link Profession#CARD_SHARK} starts a card duel.
 */
public class BetlligerEntity extends AbstractVillager {

    /** Profession ids. */
    public static final int DEALER = Profession.DEALER.id();
    public static final int BANKER = Profession.BANKER.id();
    public static final int MERCHANT = Profession.MERCHANT.id();
    public static final int PROFESSIONS = Profession.values().length;

    /** Profession id, synced to clients. */
    private static final EntityDataAccessor<Integer> DATA_PROFESSION =
            SynchedEntityData.defineId(BetlligerEntity.class, EntityDataSerializers.INT);

    /**
     * The prefix is matched with startsWith, and the value is the rest of the tag. For example,
     * "cynerel_xp:120" reads back as "120".
     */
    private static final String PROFESSION_TAG = "cynerel_profession:";
    private static final String HOME_TAG = "cynerel_home:";
    private static final String XP_TAG = "cynerel_xp:";
    /** Tag prefix holding the name of the worker's village. */
    public static final String VILLAGE_TAG = "cynerel_village:";
    public static final String VIP_GUARD_TAG = "cynerel_vip_guard";

    public BetlligerEntity(EntityType<? extends BetlligerEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.5)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.ARMOR, 0.0);
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // New entities start as MERCHANT until setup() or the profession tag says otherwise.
        builder.define(DATA_PROFESSION, MERCHANT);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new TradeWithPlayerGoal(this));
        // Trading and fleeing monsters share priority 1.
        this.goalSelector.addGoal(1, new AvoidEntityGoal<>(this, Monster.class, 8.0F, 0.6, 0.8));
        this.goalSelector.addGoal(2, new LookAtTradingPlayerGoal(this));
        this.goalSelector.addGoal(4, new MoveTowardsRestrictionGoal(this, 0.6));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.45));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    // -------------------------------------------------------------------------
    // Identity tags
    // -------------------------------------------------------------------------

    /** Sets profession, home and village, and makes the worker persistent. */
    public void setup(int profession, BlockPos home, String village) {
        // Out-of-range ids clamp to the nearest valid profession. The same clamped value is
        // written to the tag and to the synced data so the two agree.
        setTag(PROFESSION_TAG, String.valueOf(Math.clamp(profession, 0, PROFESSIONS - 1)));
        this.entityData.set(DATA_PROFESSION, Math.clamp(profession, 0, PROFESSIONS - 1));
        if (home != null) {
            setTag(HOME_TAG, String.valueOf(home.asLong()));
        }
        if (village != null && !village.isEmpty()) {
            setTag(VILLAGE_TAG, village);
        }
        setPersistenceRequired();
        // Only professions ordered after MERCHANT get a translated custom name. Plain dealers,
        // bankers and merchants stay unnamed.
        if (job().ordinal() > Profession.MERCHANT.ordinal()) {
            setCustomName(CoreUtil.tr("entity.cynerel.betlliger." + job().key));
        }
        // Bouncers get more health and armour.
        if (job() == Profession.BOUNCER) {
            // The base values are raised before setHealth. Health is capped by maximum health, so
            // setting 60 first would not take effect.
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(60.0);
            this.getAttribute(Attributes.ARMOR).setBaseValue(6.0);
            this.setHealth(60.0f);
        }
        // The restriction is applied immediately. tick() retries it later if the home tag is
        // present but was not yet applied.
        applyHome();
    }

    private void setTag(String key, String value) {
        // Removing every tag with this prefix before adding the new one keeps at most one tag per
        // key. tag() returns the first match, so a second copy could shadow the new value.
        this.getTags().removeIf(t -> t.startsWith(key));
        this.addTag(key + value);
    }

    protected String tag(String key) {
        for (String t : this.getTags()) {
            if (t.startsWith(key)) {
                return t.substring(key.length());
            }
        }
        // An empty string means the tag is absent. Every caller treats empty as unset rather than
        // as a value.
        return "";
    }

    /** Raw profession id. {@link #job} is the enum form. */
    public int profession() {
        return this.entityData.get(DATA_PROFESSION);
    }

    /** The worker's profession as enum. */
    public Profession job() {
        return Profession.byId(profession());
    }

    public int xp() {
        try {
            return Integer.parseInt(tag(XP_TAG));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /** The trade tier the worker has unlocked, read from its xp. */
    public int tradeLevel() {
        return BetlligerTrades.level(xp());
    }

    /** Texture path. */
    public String texture() {
        return job().texture();
    }

    public int variant() {
        // The variant is the raw profession id, so it changes whenever the profession is
        // re-synced.
        return profession();
    }

    public String village() {
        return tag(VILLAGE_TAG);
    }

    protected void applyHome() {
        String home = tag(HOME_TAG);
        if (home.isEmpty()) {
            return;
        }
        try {
            // The worker is kept within a radius of 16 blocks around the stored home position.
            this.restrictTo(BlockPos.of(Long.parseLong(home)), 16);
        } catch (NumberFormatException ignored) {
            // a non-numeric home tag leaves the Betlliger free to wander.
        }
    }

    // -------------------------------------------------------------------------
    // Behaviour
    // -------------------------------------------------------------------------

    @Override
    public void tick() {
        super.tick();
        // Runs on ticks 1, 41, 81 and so on. The bouncer and card shark checks below run on ticks
        // 7, 27, 47 and so on. Ticks of the form 40k+1 leave a remainder of 1 when divided by 20,
        // never 7, so the two blocks never run on the same tick.
        if (!this.level().isClientSide() && this.tickCount % 40 == 1) {
            // The profession tag is authoritative; re-sync the data value from it.
            String raw = tag(PROFESSION_TAG);
            if (!raw.isEmpty()) {
                try {
                    int p = Math.clamp(Integer.parseInt(raw), 0, PROFESSIONS - 1);
                    // Writing only on a change avoids setting an unchanged value every 40 ticks.
                    if (p != profession()) {
                        this.entityData.set(DATA_PROFESSION, p);
                    }
                } catch (NumberFormatException ignored) {
                    // tag mangled — keep the current profession.
                }
            }
            // A worker that has not picked up its leash restriction yet.
            if (!this.hasRestriction()) {
                // The worker keeps retrying until a home tag gives it a restriction. A worker
                // without a home tag stays unrestricted.
                applyHome();
            }
        }
        if (!this.level().isClientSide() && this.tickCount % 20 == 7) {
            // A bouncer throws out any banned player nearby.
            if (job() == Profession.BOUNCER) {
                throwOutBanned();
            }
            // The VIP guard keeps the lounge to gold-tier players.
            if (job() == Profession.BOUNCER && this.getTags().contains(VIP_GUARD_TAG)) {
                guardVipLounge();
            }
            // The Card Shark leaves after 6000 ticks.
            if (job() == Profession.CARD_SHARK && this.tickCount > CardShark.STAY_TICKS) {
                // The card shark leaves once it has existed for more than 6000 ticks. tickCount is
                // counted from when this entity instance was created.
                CardShark.leave(this);
            }
        }
    }

    /** Sends players below gold VIP tier found in the lounge back to the guard. */
    private void guardVipLounge() {
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }
        var village = net.cynerel.CynerelEvents.villageAt(level, this.blockPosition());
        // The lounge is only guarded when the village's vip set has exactly six entries. Otherwise
        // the guard does nothing.
        if (village == null || village.vip.size() != 6) {
            return;
        }
        for (ServerPlayer p : level.players()) {
            if (p.isCreative() || p.isSpectator() || !village.inVipLounge(p.blockPosition())) {
                continue;
            }
            if (net.cynerel.casino.Vip.perks(p).ordinal() < net.cynerel.casino.Vip.Tier.GOLD.ordinal()) {
                // Players below gold tier are pulled back to the guard's position rather than
                // pushed out. Creative and spectator players are exempt.
                p.teleportTo(this.getX(), this.getY(), this.getZ());
                this.swing(InteractionHand.MAIN_HAND);
                p.sendSystemMessage(CoreUtil.tr("cynerel.vip.lounge_only")
                        .withStyle(net.minecraft.ChatFormatting.RED), true);
            }
        }
    }

    /** Pushes any banned player within 5 blocks horizontally away from the bouncer. */
    private void throwOutBanned() {
        for (var player : this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(5.0))) {
            if (!(player instanceof ServerPlayer ejected) || player.isCreative() || player.isSpectator()) {
                continue;
            }
            if (!net.cynerel.casino.Bans.isBanned(ejected)) {
                continue;
            }
            // The y component is zeroed, so the push is horizontal only. A player standing at the
            // same x and z gets a zero vector, so they are only lifted by 0.45.
            var away = player.position().subtract(this.position()).multiply(1, 0, 1).normalize();
            player.setDeltaMovement(away.x * 1.4, 0.45, away.z * 1.4);
            // This flags the velocity change so the server sends it to the player's client.
            player.hurtMarked = true;
            this.swing(InteractionHand.MAIN_HAND);
            ejected.sendSystemMessage(CoreUtil.tr("cynerel.ban.thrown_out").withStyle(net.minecraft.ChatFormatting.RED), true);
        }
    }

    protected boolean villageClosed() {
        // Without a server level or a village name, the village counts as open.
        if (!(this.level() instanceof ServerLevel level) || village().isEmpty()) {
            return false;
        }
        var state = net.cynerel.casino.CynerelSavedData.get(level.getServer()).village(village());
        // A village with no saved state also counts as open.
        return state != null && !state.isOpen();
    }

    // -------------------------------------------------------------------------
    // Interaction — trade or play, by profession
    // -------------------------------------------------------------------------

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (this.isAlive() && !this.isTrading() && !this.isBaby()) {
            // Non-trading professions run their game instead.
            if (!job().trades) {
                if (player instanceof ServerPlayer sp) {
                    if (job() == Profession.BOOKMAKER) {
                        SlimeRace.openNear(sp, this.blockPosition());
                    }
                    // The Card Shark starts a duel.
                    if (job() == Profession.CARD_SHARK) {
                        CardShark.duel(sp, this);
                    }
                }
                // Non-trading professions claim the interaction on both sides. Only the server
                // starts the game.
                return InteractionResult.SUCCESS;
            }
            // The loan shark offers repayment while in debt, otherwise loans up to its trade level.
            if (!this.level().isClientSide() && job() == Profession.LOAN_SHARK && player instanceof ServerPlayer sp) {
                // The loan shark's offers are rebuilt on every interaction. Because of this, they
                // reflect the player's current debt and the worker's current tier rather than any
                // earlier list.
                this.getOffers().clear();
                long debt = net.cynerel.casino.CynerelPlayerData.of(sp).debt;
                if (debt > 0) {
                    this.getOffers().add(BetlligerTrades.repay(debt));
                } else {
                    // Each tier unlocks one more loan, capped at the size of the loan table. Tier
                    // 0 offers none, and then the empty check below returns before any UI opens.
                    for (int i = 0; i < Math.min(tradeLevel(), BetlligerTrades.LOANS.length); i++) {
                        this.getOffers().add(BetlligerTrades.loan(i));
                    }
                }
            }
            if (!this.level().isClientSide()) {
                // With nothing to trade, the call returns CONSUME and no merchant screen opens.
                if (this.getOffers().isEmpty()) {
                    // Nothing to trade, so no merchant UI.
                    return InteractionResult.CONSUME;
                }
                // Personalise the prices for this player before they see the UI.
                if (player instanceof ServerPlayer sp) {
                    applyPrices(sp);
                }
                // While the village is closed, casino goods are out of stock.
                if (villageClosed()) {
                    for (var offer : this.getOffers()) {
                        if (isCasinoGood(offer.getResult())) {
                            offer.setToOutOfStock();
                        }
                    }
                }
                this.setTradingPlayer(player);
                this.openTradingScreen(player, this.getDisplayName(), this.tradeLevel());
            }
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    /**
     * Personalise the chip price of each offer for this player — a VIP's discount
     * plus a markup or discount from their reputation — via the offer's special
     * price. The result (the thing bought) is untouched. Only offers paid in chips
     * that do not return chips are repriced.
     */
    private void applyPrices(ServerPlayer player) {
        // The VIP discount lowers the price. A reputation below -30 adds a 20 percent markup and
        // one above 50 takes off another 10 percent. These adjustments stack, and a reputation
        // between -30 and 50 leaves only the VIP part.
        int pct = -net.cynerel.casino.Vip.perks(player).discount;
        int rep = net.cynerel.casino.CynerelPlayerData.of(player).reputation;
        if (rep < Reputation.SUSPECT) {
            pct += Reputation.SUSPECT_MARKUP;
        }
        if (rep > Reputation.LOYAL) {
            pct -= Reputation.LOYAL_DISCOUNT;
        }
        for (var offer : this.getOffers()) {
            var cost = offer.getBaseCostA();
            boolean chipPriced = net.jalnerel.economy.Chips.valueOf(cost) > 0;
            boolean buysChips = net.jalnerel.economy.Chips.valueOf(offer.getResult()) > 0;
            // Only chip-priced offers that do not give chips change price. For example, a cost of
            // 40 chips with pct -10 gives a diff of -4, a price of 36. Integer division truncates
            // toward zero, so a cost of 3 with pct 20 gives 60/100 = 0, no markup.
            offer.setSpecialPriceDiff(chipPriced && !buysChips ? cost.getCount() * pct / 100 : 0);
        }
    }

    /** True if {@code stack} is a casino block, a free spin ticket or a scratch card. */
    public static boolean isCasinoGood(net.minecraft.world.item.ItemStack stack) {
        for (var block : net.cynerel.block.CynerelBlocks.casinoBlocks()) {
            if (stack.is(block.asItem())) {
                return true;
            }
        }
        return stack.is(net.jalnerel.item.CoreItems.FREE_SPIN_TICKET)
                || stack.is(net.cynerel.CynerelItems.SCRATCH_CARD);
    }

    // -------------------------------------------------------------------------
    // AbstractVillager — trading
    // -------------------------------------------------------------------------

    /** Level-one offers for a profession. */
    public static List<MerchantOffer> offers(int profession, RandomSource random) {
        return BetlligerTrades.offers(Profession.byId(profession), 1, random);
    }

    /** Every trade for a profession across all its levels. */
    public static List<MerchantOffer> allOffers(int profession) {
        return BetlligerTrades.allOffers(Profession.byId(profession));
    }

    @Override
    protected void updateTrades() {
        // The first fill only adds tier 1 offers. Higher tiers are added by addTradeXp as xp is
        // gained.
        this.getOffers().addAll(BetlligerTrades.offers(job(), 1, this.getRandom()));
    }

    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
        if (this.getTradingPlayer() instanceof ServerPlayer sp) {
            net.cynerel.advancement.CynerelAdvancements.grant(sp, "trade");
        }
        this.addTradeXp(offer.getXp());
        // One trade in three raises the player's reputation by one.
        if (this.getTradingPlayer() instanceof ServerPlayer sp && sp.getRandom().nextInt(3) == 0) {
            net.cynerel.casino.CynerelPlayerData.of(sp).addReputation(1);
        }
        // The loan shark tracks the loan book.
        if (job() == Profession.LOAN_SHARK && this.getTradingPlayer() instanceof ServerPlayer sp) {
            if (offer.getResult().is(net.cynerel.CynerelItems.REPAID_NOTE)) {
                net.cynerel.casino.Debts.paid(sp);
            } else {
                // the loan taken is keyed by the offer's cost count.
                int tier = Math.clamp(offer.getBaseCostA().getCount() - 1, 0, BetlligerTrades.LOANS.length - 1);
                net.cynerel.casino.Debts.record(sp, BetlligerTrades.LOANS[tier]);
            }
        }
    }

    public void addTradeXp(int amount) {
        // Zero or negative xp is ignored, so xp never decreases here.
        if (amount <= 0) {
            return;
        }
        int before = tradeLevel();
        setTag(XP_TAG, String.valueOf(xp() + amount));
        // One batch of offers is added for each tier crossed. For example, jumping from tier 1 to
        // tier 3 in one trade adds the tier 2 and tier 3 offers and plays the effects twice.
        for (int level = before + 1; level <= tradeLevel(); level++) {
            this.getOffers().addAll(BetlligerTrades.offers(job(), level, this.getRandom()));
            // level up — particles and sound.
            if (this.level() instanceof ServerLevel server) {
                server.sendParticles(net.minecraft.core.particles.ParticleTypes.HAPPY_VILLAGER,
                        this.getX(), this.getY() + 1.2, this.getZ(), 12, 0.4, 0.5, 0.4, 0.1);
                this.playSound(SoundEvents.VILLAGER_YES, 1.0f, this.getVoicePitch());
            }
        }
    }

    @Override
    public int getVillagerXp() {
        return xp();
    }

    @Override
    public boolean showProgressBar() {
        // only the trading professions advance through the trade tiers.
        return job().trades;
    }

    // -------------------------------------------------------------------------
    // Behaviour hooks
    // -------------------------------------------------------------------------

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Cynerel never breed.
        return null;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        // Cynerel are never despawned by distance, which matches setPersistenceRequired in
        // setup().
        return false;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getAmbientSound() {
        return this.isTrading() ? SoundEvents.VILLAGER_TRADE : SoundEvents.VILLAGER_AMBIENT;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource source) {
        return SoundEvents.VILLAGER_HURT;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getDeathSound() {
        return SoundEvents.VILLAGER_DEATH;
    }

    public float getVoicePitch() {
        // The pitch falls between 0.85 and 0.95, slightly lower than a plain random value around
        // 1.
        return 0.85f + this.random.nextFloat() * 0.1f;
    }

    /**
     * Server-side factory: creates a worker centred on {@code pos} facing a random
     * direction and sets it up; null if the entity could not be created.
     */
    public static <T extends BetlligerEntity> T create(EntityType<T> type, ServerLevel level, BlockPos pos,
                                                       int profession, BlockPos home, String village) {
        // A null from create() is passed on to the caller, and setup() is skipped.
        T betlliger = type.create(level);
        if (betlliger == null) {
            return null;
        }
        // The +0.5 offsets centre the worker on the block. The yaw is random in the range 0 to 360
        // degrees and the pitch is level.
        betlliger.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360.0f, 0.0f);
        betlliger.setup(profession, home, village);
        return betlliger;
    }
}
