package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Flicking prayers", priority = 25)
public class FlickPrayersTask extends Task {

    private final PrayerProtectionTracker prayerSelector;
    private final ZammyTargetTracker state;
    private final SquireZammyConfig zammyConfig;
    private int meleeWindowStart = -1;

    @Inject
    public FlickPrayersTask(final ZammyTargetTracker state, final PrayerProtectionTracker prayerSelector, final SquireZammyConfig zammyConfig) {
        this.state = state;
        this.prayerSelector = prayerSelector;
        this.zammyConfig = zammyConfig;
    }

    private int[] getGearIds(final ConfigStorageBox<EquipmentSetup> input) {
        EquipmentSetup value = input.selected(EquipmentSetup.class);
        if (value != null) {
            return value.getIds();
        }
        return new int[0];
    }

    @Override
    public boolean run() {
        if (!state.isLocalPlayerInArea()) return false;

        final int gameTick = Static.getClient().getTickCount();
        Prayer currentProtection = prayerSelector.getPrayer(0, state.isTargetValid()), nextProtection = prayerSelector.getPrayer(1, state.isTargetValid());

        // Out of position: the melee window starts again on the next return.
        if (!state.isCannonPlaced()) meleeWindowStart = -1;

        if (state.isTargetValid()) {
            if (!state.isCannonPlaced()) {
                nextProtection = Prayer.PROTECT_FROM_MELEE;
            } else {
                // Keep melee protection for up to 20 ticks once in position
                if (meleeWindowStart == -1) {
                    meleeWindowStart = gameTick;
                } else if (gameTick - meleeWindowStart <= 20) {
                    nextProtection = Prayer.PROTECT_FROM_MELEE;
                }
            }
        }

        Prayer[] offensivePrayers = zammyConfig.rangePrayer().getPrayers();
        Item weaponItem = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        Prayer otherOffensivePrayer = zammyConfig.magePrayer().getPrayers()[0];

        if (weaponItem != null && isMageWeapon(weaponItem.getId())) {
            offensivePrayers = zammyConfig.magePrayer().getPrayers();
            otherOffensivePrayer = zammyConfig.rangePrayer().getPrayers()[0];
        }

        final List<Prayer> active = new ArrayList<>(List.of(offensivePrayers));
        active.add(nextProtection);

        if (currentProtection != null && currentProtection != nextProtection) {
            if (Prayers.isEnabled(currentProtection)) {
                final Widget prayerWidget = Widgets.get(currentProtection.getWidgetInfo());
                WidgetPackets.widgetFirstOption(prayerWidget);
            }
        }

        if (Prayers.isEnabled(otherOffensivePrayer)) {
            WidgetPackets.widgetFirstOption(Widgets.get(otherOffensivePrayer.getWidgetInfo()));
        }

        if (applyPrayers(active, false)) {
            sleep(1);
        }

        applyPrayers(active, true);
        return true;
    }

    private boolean isMageWeapon(final int input) {
        final int[] mageIds = getGearIds(zammyConfig.mageGear());
        for (final int mageId : mageIds) {
            if (mageId == input) return true;
        }
        return false;
    }

    // Without force, enabled prayers are clicked and the result tells whether any was disabled;
    // with force, every prayer is clicked.
    private boolean applyPrayers(final List<Prayer> active, final boolean force) {
        boolean anyDisabled = false;
        for (final Prayer prayer : active) {
            if (prayer == Prayer.PROTECT_ITEM) {
                continue;
            }
            if (!Prayers.isEnabled(prayer) && !force) {
                anyDisabled = true;
            } else {
                final Widget widget = Widgets.get(prayer.getWidgetInfo());
                if (widget == null) continue;
                WidgetPackets.widgetFirstOption(widget);
            }
        }
        return anyDisabled;
    }
}
