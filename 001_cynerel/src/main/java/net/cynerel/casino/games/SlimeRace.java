/*
 * Runs slime races tied to race-board blocks, each Race held in a static map under a
 * dimension-and-position key. The first accepted bet at a board creates its Race in the betting
 * state. The server tick counts each race down, spawns and drives four slimes once betting closes,
 * settles bets when a slime covers the track or time runs out, and removes the race a few seconds
 * later. Players who act on a board are tracked in WATCHING and get a status payload every ten
 * ticks. clear refunds unsettled bets and empties both maps.
 */
package net.cynerel.casino.games;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.block.CynerelBlocks;
import net.cynerel.casino.CynerelCasino;
import net.cynerel.casino.CynerelGames;
import net.cynerel.entity.CynerelEntities;
import net.cynerel.entity.RaceSlimeEntity;
import net.jalnerel.CoreUtil;
import net.jalnerel.casino.Casino;
import net.jalnerel.casino.CasinoGame;
import net.jalnerel.casino.CasinoSavedData;
import net.jalnerel.economy.Chips;
import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.jalnerel.network.CoreNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Slime racing. Players bet on one of four coloured slimes at a race board;
 * the first slime to cover the track wins and its backers are paid.
 *
 * <p>The race belongs to the board rather than to a player, so it keeps
 * running while players come and go.
 */
public final class SlimeRace {
    /**
     * Game id passed to Casino.finish when bets are settled.
     */
    public static final String GAME = "race";

    /**
     * The race states are also sent to the client as the first status value and as the outcome
     * code.
     */
    public static final int BETTING = 0;
    public static final int RUNNING = 1;
    public static final int FINISHED = 2;

    /**
     * Betting lasts 600 ticks, or 30 seconds, counted from the bet that created the race.
     */
    public static final int BET_TICKS = 30 * 20;
    /** Longest a race may run before the current leader is declared the winner. */
    public static final int MAX_RACE_TICKS = 60 * 20;

    /** Blocks a slime has to cover to win. */
    public static final int LENGTH = 12;
    /** Payout on a correct pick, in halves of the stake. */
    public static final int PAY_HALVES = 7;
    /**
     * The horizontal radius of the board search, and also how far a client-requested position may
     * be from the player before it is ignored.
     */
    public static final int BOARD_RANGE = 16;

    /**
     * Each accepted bet adds one record, so one player can hold several bets on the same colour or
     * on different colours.
     */
    private record Bet(UUID player, int color, long amount) {
    }

    /** One race per board, keyed by dimension and board position. */
    private static final Map<String, Race> RACES = new HashMap<>();
    /**
     * Maps a player to the key of the board they last acted on. The key can name a board that has
     * no race yet.
     */
    private static final Map<UUID, String> WATCHING = new HashMap<>();

    public static final class Race {
        final ServerLevel level;
        final BlockPos board;
        final Direction forward;
        int state = BETTING;
        /**
         * What the timer means depends on the state: ticks left to bet, ticks before the forced
         * finish, or ticks before removal.
         */
        int timer = BET_TICKS;
        int winner = -1;
        final List<Bet> bets = new ArrayList<>();
        /**
         * Indexed by colour 0 to 3. An entry stays null if the slime could not be created.
         */
        final RaceSlimeEntity[] slimes = new RaceSlimeEntity[4];
        /**
         * Spawn positions, kept so that progress can measure distance from the start.
         */
        final Vec3[] starts = new Vec3[4];

        Race(ServerLevel level, BlockPos board, Direction forward) {
            this.level = level;
            this.board = board;
            this.forward = forward;
        }

        /** Distance covered along the track direction. */
        double progress(int color) {
            RaceSlimeEntity slime = slimes[color];
            if (slime == null || starts[color] == null) {
                return 0.0D;
            }
            Vec3 moved = slime.position().subtract(starts[color]);
            // Projects the displacement onto the track direction, so sideways drift doesn't count
            // and backward movement is clamped to 0. Facing east, a slime moving from x 10.5 to x
            // 15.0 has progress 4.5.
            return Math.max(0.0D, moved.x * forward.getStepX() + moved.z * forward.getStepZ());
        }
    }

    private SlimeRace() {
    }

    public static void register() {
        // Game id 8 must match the id used in sendStatus and in CynerelCasino.open.
        Casino.registerGame(CynerelGames.RACE, new CasinoGame() {
            public void onOpen(ServerPlayer player) {
            }

            public void onClose(ServerPlayer player) {
                WATCHING.remove(player.getUUID());
            }

            @Override
            public void onAction(ServerPlayer player, CasinoActionPayload action) {
                BlockPos requested = action.pos();
                // A requested position is used only if it lies within BOARD_RANGE of the player;
                // otherwise the search starts at the player's own block.
                BlockPos origin = requested != null && requested.closerThan(player.blockPosition(), BOARD_RANGE)
                        ? requested : player.blockPosition();
                BlockPos board = findBoard(player.level(), origin);
                if (board == null) {
                    Casino.notice(player, CoreUtil.tr("cynerel.race.no_board").withStyle(ChatFormatting.RED));
                    return;
                }
                WATCHING.put(player.getUUID(), key(player.level(), board));
                // Action 0 with at least one argument is a bet on the colour in the first
                // argument, for the action's bet amount. Any other action just refreshes the
                // status.
                if (action.action() == 0 && action.args().size() >= 1) {
                    bet(player, (ServerLevel) player.level(), board, action.args().get(0), action.bet());
                } else {
                    sendStatus(player, RACES.get(key(player.level(), board)));
                }
            }
        });
    }

    private static String key(Level level, BlockPos board) {
        // Combines the dimension id with the packed block position, so boards at the same
        // coordinates in different dimensions get separate races.
        return level.dimension().location() + "@" + board.asLong();
    }

    public static BlockPos findBoard(Level level, BlockPos pos) {
        if (level.getBlockState(pos).is(CynerelBlocks.RACE_BOARD)) {
            return pos;
        }
        // Otherwise take the nearest board within range.
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        // Scans a 33 by 9 by 33 box and keeps the board with the smallest squared distance. On a
        // tie, the first board found wins.
        for (BlockPos candidate : BlockPos.betweenClosed(pos.offset(-BOARD_RANGE, -4, -BOARD_RANGE),
                pos.offset(BOARD_RANGE, 4, BOARD_RANGE))) {
            if (!level.getBlockState(candidate).is(CynerelBlocks.RACE_BOARD)) {
                continue;
            }
            double distance = candidate.distSqr(pos);
            if (distance < bestDistance) {
                bestDistance = distance;
                // The copy is needed because the positions handed out by betweenClosed are mutable
                // and reused from one step of the loop to the next.
                best = candidate.immutable();
            }
        }
        return best;
    }

    // ------------------------------------------------------------------
    // Actions
    // ------------------------------------------------------------------

    /** Open the race screen for the board nearest to the given position. */
    public static void openNear(ServerPlayer player, BlockPos pos) {
        BlockPos board = findBoard(player.level(), pos);
        if (board == null) {
            player.sendSystemMessage(CoreUtil.tr("cynerel.race.no_board").withStyle(ChatFormatting.RED), true);
            return;
        }
        // The board position is handed on, so later actions from that screen can send it back as
        // the requested position.
        CynerelCasino.open(player, board, CynerelGames.RACE);
    }

    public static Race race(ServerLevel level, BlockPos board) {
        return RACES.get(key(level, board));
    }

    public static void bet(ServerPlayer player, ServerLevel level, BlockPos board, int color, long requested) {
        String key = key(level, board);
        Race race = RACES.get(key);
        // Bets are accepted only while no race exists or while it is still in the betting state.
        if (race != null && race.state != BETTING) {
            Casino.notice(player, CoreUtil.tr("cynerel.race.running").withStyle(ChatFormatting.RED));
            return;
        }
        // An invalid colour returns before any payment, so nothing is charged.
        if (color < 0 || color >= 4) {
            return;
        }
        long amount = Casino.clampBet(requested);
        if (!Casino.pay(player, amount)) {
            return;
        }
        Casino.wager(player, amount);

        // The race is created only after payment succeeds. The track direction comes from the
        // board's facing, or north if the block has no facing property.
        if (race == null) {
            BlockState state = level.getBlockState(board);
            Direction facing = state.hasProperty(HorizontalDirectionalBlock.FACING)
                    ? state.getValue(HorizontalDirectionalBlock.FACING) : Direction.NORTH;
            race = new Race(level, board, facing);
            RACES.put(key, race);
        }
        race.bets.add(new Bet(player.getUUID(), color, amount));
        Casino.notice(player, CoreUtil.tr("cynerel.race.bet_placed", amount,
                CoreUtil.tr("cynerel.race.color." + color)).withStyle(ChatFormatting.GOLD));
        sendStatus(player, race);
    }

    // ------------------------------------------------------------------
    // Simulation
    // ------------------------------------------------------------------

    public static void tick(MinecraftServer server) {
        // The explicit iterator lets a finished race be removed while the map is being walked.
        Iterator<Map.Entry<String, Race>> iterator = RACES.entrySet().iterator();
        while (iterator.hasNext()) {
            Race race = iterator.next().getValue();
            if (tick(race)) {
                iterator.remove();
            }
        }
        if (server.getTickCount() % 10 != 0) {
            return;
        }
        // Iterating over a copy lets offline players be removed from WATCHING during the loop.
        for (Map.Entry<UUID, String> entry : new HashMap<>(WATCHING).entrySet()) {
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            Race race = RACES.get(entry.getValue());
            if (player == null) {
                WATCHING.remove(entry.getKey());
            } else if (race != null) {
                sendStatus(player, race);
            }
        }
    }

    private static boolean tick(Race race) {
        // The timer drops once per tick in every state, before the state is checked.
        race.timer--;
        switch (race.state) {
            case BETTING -> {
                if (race.timer <= 0) {
                    start(race);
                }
            }
            case RUNNING -> {
                Vec3 drive = new Vec3(race.forward.getStepX(), 0.0D, race.forward.getStepZ());
                int leader = -1;
                double lead = -1.0D;
                for (int color = 0; color < 4; color++) {
                    RaceSlimeEntity slime = race.slimes[color];
                    // Missing or dead slimes are neither driven nor eligible to lead.
                    if (slime == null || !slime.isAlive()) {
                        continue;
                    }
                    slime.race(drive);
                    double progress = race.progress(color);
                    // The strict comparison gives a tie to the lower colour.
                    if (progress > lead) {
                        lead = progress;
                        leader = color;
                    }
                }
                // The race ends when the leader reaches 12 blocks or after the 1200-tick limit. If
                // no slime is alive, the leader stays -1 and colour 0 is declared the winner.
                if (lead >= LENGTH || race.timer <= 0) {
                    finish(race, Math.max(0, leader));
                }
            }
            default -> {
                // A finished race lingers for the 60 ticks set in finish, then its slimes are
                // discarded and true tells the caller to drop it.
                if (race.timer <= 0) {
                    for (RaceSlimeEntity slime : race.slimes) {
                        if (slime != null) {
                            slime.discard();
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static void start(Race race) {
        Direction side = race.forward.getClockWise();
        for (int color = 0; color < 4; color++) {
            RaceSlimeEntity slime = CynerelEntities.RACE_SLIME.create(race.level);
            if (slime == null) {
                continue;
            }
            // Line the slimes up side by side, two blocks in front of the board.
            double offset = color - 1.5D;
            Vec3 at = Vec3.atBottomCenterOf(race.board.relative(race.forward, 2))
                    .add(side.getStepX() * offset, 0.0D, side.getStepZ() * offset);
            slime.setColor(color);
            slime.moveTo(at.x, at.y, at.z, race.forward.toYRot(), 0.0F);
            race.level.addFreshEntity(slime);
            race.slimes[color] = slime;
            race.starts[color] = at;
        }
        // Betting closes here, and bet rejects any later stakes.
        race.state = RUNNING;
        race.timer = MAX_RACE_TICKS;
        announce(race, CoreUtil.tr("cynerel.race.started").withStyle(ChatFormatting.YELLOW));
    }

    public static void finish(Race race, int winner) {
        race.state = FINISHED;
        race.winner = winner;
        race.timer = 3 * 20;

        MinecraftServer server = race.level.getServer();
        // For each player, index 0 adds up everything staked and index 1 the gross payout. The
        // payout multiplies before dividing, so a stake of 10 on the winner pays 35 and a stake of
        // 5 pays 17.
        Map<UUID, long[]> totals = new HashMap<>();
        for (Bet bet : race.bets) {
            long[] total = totals.computeIfAbsent(bet.player(), id -> new long[2]);
            total[0] += bet.amount();
            if (bet.color() == winner) {
                total[1] += bet.amount() * PAY_HALVES / 2;
            }
        }
        for (Map.Entry<UUID, long[]> entry : totals.entrySet()) {
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            // Players offline at this moment are skipped, and nothing is credited to them for this
            // race.
            if (player == null) {
                continue;
            }
            long credit = Casino.boosted(player, entry.getValue()[0], entry.getValue()[1]);
            Casino.finish(player, GAME, entry.getValue()[0], credit, false);
            // The advancement is granted only when the credit exceeds everything the player staked
            // on this race.
            if (credit > entry.getValue()[0]) {
                CynerelAdvancements.grant(player, "photo_finish");
            }
        }
        announce(race, CoreUtil.tr("cynerel.race.won",
                CoreUtil.tr("cynerel.race.color." + winner)).withStyle(ChatFormatting.GOLD));
    }

    private static void announce(Race race, Component message) {
        Set<UUID> told = new HashSet<>();
        // Each bettor is told once in chat, however many bets they placed; offline bettors are
        // skipped.
        for (Bet bet : race.bets) {
            if (!told.add(bet.player())) {
                continue;
            }
            ServerPlayer player = race.level.getServer().getPlayerList().getPlayer(bet.player());
            if (player != null) {
                player.sendSystemMessage(message);
            }
        }
        // Nearby onlookers who did not bet get the message on the action bar.
        for (ServerPlayer player : race.level.players()) {
            // The 24-block radius is measured from the board, not from the slimes.
            if (!told.contains(player.getUUID()) && player.blockPosition().closerThan(race.board, 24.0D)) {
                player.sendSystemMessage(message, true);
            }
        }
    }

    private static void sendStatus(ServerPlayer player, Race race) {
        List<Integer> values = new ArrayList<>();
        // Status values in order: state, whole seconds left, winner, each colour's progress times
        // ten, then this player's total stake on each colour. A timer of 595 ticks shows as 29
        // seconds, and progress 4.56 as 46.
        values.add(race == null ? -1 : race.state);
        values.add(race == null ? 0 : Math.max(0, race.timer / 20));
        values.add(race == null ? -1 : race.winner);
        for (int color = 0; color < 4; color++) {
            values.add(race == null ? 0 : (int) Math.round(race.progress(color) * 10.0D));
        }
        for (int color = 0; color < 4; color++) {
            long mine = 0;
            if (race != null) {
                for (Bet bet : race.bets) {
                    if (bet.player().equals(player.getUUID()) && bet.color() == color) {
                        mine += bet.amount();
                    }
                }
            }
            // Stakes above the largest int are capped so the cast cannot wrap around.
            values.add((int) Math.min(Integer.MAX_VALUE, mine));
        }
        CoreNetworking.send(player, new CasinoResultPayload(CynerelGames.RACE, values,
                race == null || race.state == FINISHED, 0L, 0L,
                CasinoSavedData.get(player.level().getServer()).jackpot(),
                CasinoSavedData.get(player.level().getServer()).stats(player.getUUID()).freeSpins,
                race == null ? -1 : race.state, false));
    }

    /** Refund the bets of unfinished races to online players and remove all races. */
    public static void clear(MinecraftServer server) {
        // Finished races refund nothing because their bets were already settled in finish.
        for (Race race : RACES.values()) {
            if (race.state != FINISHED) {
                for (Bet bet : race.bets) {
                    ServerPlayer player = server.getPlayerList().getPlayer(bet.player());
                    if (player != null) {
                        // Refunds go straight to the player's chips without a stats entry, and
                        // bettors who are offline get nothing back.
                        Chips.give(player, bet.amount());
                    }
                }
            }
            for (RaceSlimeEntity slime : race.slimes) {
                if (slime != null) {
                    slime.discard();
                }
            }
        }
        // Both maps are emptied, so watchers stop getting updates until they act on a board again.
        RACES.clear();
        WATCHING.clear();
    }
}
