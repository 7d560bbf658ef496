/*
 * Checks the plug-in's lifecycle and the task manager's ordering rules, as seen through the host.
 * It covers registration and undoing it on stop, priority and blocking, tie order, sleeping, the
 * info box lines, and the config button.
 */
package app.combat.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.zammy.overlay.ZammyInfoBox;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.events.ConfigButtonClicked;
import org.junit.jupiter.api.Test;

class PluginTest extends HostTestBase
{
    @Test
    void startRegistersTrackersTaskAndInfoBoxAndStopUndoesIt()
    {
        Object tracker = host.injector.getInstance(ZammyTargetTracker.class);
        Object prayers = host.injector.getInstance(PrayerProtectionTracker.class);
        Object nextTile = host.injector.getInstance(NextTileTask.class);
        assertTrue(host.eventBus.isRegistered(tracker) && host.eventBus.isRegistered(prayers) && host.eventBus.isRegistered(nextTile));
        assertTrue(host.overlayManager.getOverlays().get(0) instanceof ZammyInfoBox);
        stand(47, 18);
        assertFalse(tick().isEmpty());

        // After shutDown, the trackers, the registered task and the overlay are gone, and a tick
        // adds no actions.
        host.plugin.shutDown();
        assertFalse(host.eventBus.isRegistered(tracker) || host.eventBus.isRegistered(prayers) || host.eventBus.isRegistered(nextTile));
        assertTrue(host.overlayManager.getOverlays().isEmpty());
        assertTrue(tick().isEmpty());
    }

    @Test
    void tasksRunByPriorityAndABlockingOneEndsTheRound()
    {
        stand(47, 18);
        client.inventory.add(new Item(ItemID.CANNON_BASE, "Cannon base", 1));
        List<String> actions = tick();
        // Prayers (25) before the cannon (20), which blocks the minion attack (2).
        assertEquals(List.of("Click PRAYER_RIGOUR", "Click PRAYER_RIGOUR", "Item Cannon base: " + field(CannonPlacer.class, "strings", 2)), actions);
        assertEquals("Placing cannon base", currentTask());
        assertTrue(errors.toString().contains("Task 'Teleporting out' failed"), "a throwing task is logged and the round goes on");
    }

    @Test
    void tiesKeepTheTaskListOrder()
    {
        stand(45, 12);
        minion(MinionType.TSTANON_KARLAK, 55, 5);
        minion(MinionType.ZAKLN_GRITCH, 50, 5).setSize(2);
        bossKilled();
        client.inventory.add(new Item(4675, "Ancient staff", 1, (String) field(ZammyGearTask.class, "ACTION")));
        host.configManager.setConfiguration("squirezammy", "mageGear", "4675");
        client.castableSpells.add(net.unethicalite.api.magic.SpellBook.Ancient.BLOOD_BARRAGE);
        List<String> actions = tick();
        int equip = actions.indexOf("Item Ancient staff: " + field(ZammyGearTask.class, "ACTION"));
        // The gear task and the walking task share a priority, so the equip action must come
        // before the walk to (49, 7).
        assertTrue(equip >= 0 && equip < actions.indexOf("Walk to " + room(49, 7)), actions.toString());
    }

    @Test
    void sleepSkipsTicksAndTheBlockingTeleportStopsTheRest()
    {
        stand(47, 18);
        client.prayers.clear();
        // The first tick turns prayers on and sleeps. The second adds nothing despite the cannon
        // base. The third adds nothing while the teleport task is recorded as current.
        assertFalse(tick().isEmpty());
        client.inventory.clear();
        client.inventory.add(new Item(ItemID.CANNON_BASE, "Cannon base", 1));
        // The prayer flick slept one tick after switching prayers on.
        assertTrue(tick().isEmpty());
        client.inventory.clear();
        assertEquals(List.of(), tick());
        assertEquals("Teleporting out", currentTask());
    }

    @Test
    void infoBoxShowsTheTrackersAndTheCurrentTask()
    {
        stand(47, 18);
        client.inventory.add(new Item(ItemID.CANNON_BASE, "Cannon base", 1));
        tick();
        BufferedImage image = host.drawOverlays();
        // Labels as the info box decoded them; the stand-in draws a missing text as empty.
        String[] labels = field(ZammyInfoBox.class, "stringTable");
        // A null decoded label is drawn as empty text, so the expected lines use "" in its place.
        List<String> expected = new ArrayList<>(List.of(Objects.toString(labels[0], "")));
        List<String> values = List.of("false", "true", "0", "2000", "Placing cannon base");
        for (int i = 0; i < values.size(); i++)
        {
            expected.add(Objects.toString(labels[i + 1], "") + " " + values.get(i));
        }
        assertEquals(expected, host.overlayManager.getOverlays().get(0).getPanelComponent().getLines());
        // A non-zero pixel at (5, 5) shows that the overlays actually drew something.
        assertTrue(image.getRGB(5, 5) != 0);
    }

    @Test
    void configButtonStopsAtTheHiddenGroupName()
    {
        client.equipment.put(net.runelite.api.EquipmentInventorySlot.WEAPON, new Item(BOW, "Dark bow", 1));
        assertTrue(host.eventBus.isRegistered(host.plugin));
        host.eventBus.post(new ConfigButtonClicked("squirezammy", "rangedGear"));
        // The button click leaves the ranged gear setting unsaved.
        assertNull(host.configManager.getConfiguration("squirezammy", "rangedGear"));
    }
}
