/*
 * Equips the ranged gear while combat is still running, the inverse of EquipMageGear's combat-over
 * check. It acts only when containsItems accepts the ranged gear ids.
 */
package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Equipping Ranged Gear", priority = 100)
public class EquipRangedGear extends ZammyGearTask {
    @Inject
    public EquipRangedGear(SquireZammyConfig config, ZammyTargetTracker t) {
        super(config, t);
    }

    @Override
    public boolean run() {
        if (!tracker.isLocalPlayerInArea() || tracker.isTargetValid()) {
            return false;
        }

        if (tracker.isCombatOver()) {
            return false;
        }

        // With the blowpipe option and the special attack both on, the swap waits while more than
        // 10 ticks remain. At 10 or fewer ticks it goes ahead.
        if (config.useBlowpipe() && Combat.isSpecEnabled() && tracker.getTicksRemaining() > 10) {
            return false;
        }

        var rangedGearIds = getRangedGearIds();
        if (!containsItems(rangedGearIds)) {
            return false;
        }

        interactWithItems(rangedGearIds);
        return true;
    }
}
