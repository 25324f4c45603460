package net.cynerel.entity;

import java.util.UUID;

import net.cynerel.casino.CynerelPlayerData;
import net.cynerel.casino.Debts;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Hunts a player whose debt is overdue. It disappears as soon as the debtor is
 * offline or no longer overdue.
 */
public class DebtCollectorEntity extends class_1314 {
    private static final String DEBTOR_TAG = "cynerel_debtor:";

    public DebtCollectorEntity(class_1299<? extends DebtCollectorEntity> type, class_1937 level) {
        super(type, level);
        method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 30.0)
            .method_26868(class_5134.field_23721, 5.0)
            .method_26868(class_5134.field_23719, 0.32)
            .method_26868(class_5134.field_23717, 48.0)
            .method_26868(class_5134.field_23724, 4.0);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1.1, true));
        field_6201.method_6277(6, new class_1394(this, 0.6));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(8, new class_1376(this));
    }

    /**
     * The debtor is kept as a tag of DEBTOR_TAG followed by the UUID, and the first matching tag
     * wins. A malformed UUID gives null, which makes the tick discard the collector.
     */
    public UUID debtor() {
        for (String tag : method_5752()) {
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

    public void setDebtor(class_3222 player) {
        // Old debtor tags are removed first so debtor() never has two to choose from.
        method_5752().removeIf(tag -> tag.startsWith(DEBTOR_TAG));
        method_5780(DEBTOR_TAG + player.method_5667());
        method_5980(player);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // They collect debts, not grudges: clearing the debt sends them away.
        if (method_73183() instanceof class_3218 level && field_6012 % 20 == 0) {
            UUID debtorId = debtor();
            // The UUID is looked up in the server's player list, so an offline debtor gives null
            // and the collector is discarded.
            class_3222 debtor = debtorId == null ? null
                : level.method_8503().method_3760().method_14602(debtorId);
            if (debtor == null || !Debts.overdue(debtor)) {
                method_31472();
            } else if (debtor.method_51469() == level && !debtor.method_68878() && !debtor.method_7325()) {
                method_5980(debtor);
            }
        }
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        // Only a class_3222 killer loses the 5 reputation.
        if (source.method_5529() instanceof class_3222 attacker) {
            // Killing a collector costs reputation.
            CynerelPlayerData.of(attacker).addReputation(-5);
        }
    }

    // Never despawns because of distance.
    @Override
    public boolean method_5974(double distToPlayerSqr) {
        return false;
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14735;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14558;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14642;
    }
}
