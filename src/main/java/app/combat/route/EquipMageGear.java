/*
 * Equips the mage gear under the same gate BloodBarrageRest uses before casting: player in area,
 * no valid target, combat over and Balfrug absent or dead. It also requires a minion nearby. It
 * acts only when containsItems accepts the mage gear ids.
 */
package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

@TaskDesc(name = "Equipping Mage Gear")
public class EquipMageGear extends ZammyGearTask {
    @Inject
    public EquipMageGear(SquireZammyConfig config, ZammyTargetTracker t) {
        super(config, t);
    }

    @Override
    public boolean run() {
        if (!tracker.isLocalPlayerInArea() || tracker.isTargetValid()) {
            return false;
        }

        // Without a nearby minion there is nothing to cast on, so the swap is skipped.
        if (!tracker.hasMinionNearby()) {
            return false;
        }

        if (!tracker.isCombatOver()) {
            return false;
        }

        NPC balfrug = NPCs.getNearest(MinionType.BALFRUG_KREEYATH.getId());
        if (balfrug != null && !balfrug.isDead()) {
            return false;
        }

        var mageGearIds = getMageGearIds();
        if (!containsItems(mageGearIds)) {
            return false;
        }

        // True is returned after the interaction, marking that this task acted on this run.
        interactWithItems(mageGearIds);
        return true;
    }
}
