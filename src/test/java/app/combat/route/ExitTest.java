/*
 * Checks how the plug-in leaves or prepares the fight: teleporting when out of supplies, stopping
 * when outside the area, and gathering killcount or hopping worlds.
 */
package app.combat.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class ExitTest extends HostTestBase
{
    @Test
    void withoutSuppliesThePlayerTeleportsByTheAltarOrTheHouseSpell()
    {
        stand(45, 12);
        client.inventory.clear();
        // With no altar present, the house spell is cast even though the altar option is set. Once
        // an altar object appears, it is used instead.
        host.configManager.setConfiguration("squirezammy", "altarTeleport", "true");
        assertEquals(List.of("Cast TELEPORT_TO_HOUSE"), tick());
        assertEquals("Teleporting out", currentTask());
        TileObject altar = new TileObject(411, field(TeleportOutTask.class, "strings", 0), room(50, 10));
        client.objects.add(altar);
        assertEquals(List.of("Object " + altar.getName() + ": " + field(TeleportOutTask.class, "strings", 1)), tick());
    }

    @Test
    void withoutSuppliesOutsideTheAreaThePluginStops()
    {
        // Out of supplies and outside the area, one tick removes the overlay and unregisters the
        // tracker. Coming back into the area afterwards produces no actions.
        stand(10, 10);
        client.inventory.clear();
        tick();
        assertTrue(host.overlayManager.getOverlays().isEmpty());
        assertFalse(host.eventBus.isRegistered(host.injector.getInstance(ZammyTargetTracker.class)));
        stand(45, 12);
        assertEquals(List.of(), ticks(2));
    }

    @Test
    void killcountIsGatheredNearTheDoorOrTheWorldHopped()
    {
        client.localPlayer.setWorldLocation(new WorldPoint(2909, 5353, 2));
        client.inventory.add(new net.runelite.api.Item(385, "Shark", 1));
        // Of the three worlds offered, only 330 is chosen to hop to.
        client.worlds.addAll(List.of(new World(301, false, true), new World(330, true, true), new World(331, true, false)));
        assertTrue(tick().contains("Hop to world 330"));
        assertEquals("Getting Killcount", currentTask());

        NPC follower = npc(3140, field(KillcountTask.class, "strings", 1), new WorldPoint(2915, 5360, 2));
        assertTrue(ticks(5).contains("NPC " + follower.getName() + ": " + field(KillcountTask.class, "strings", 0)));
        // With these varbit values set, the next three ticks add nothing, which the message reads
        // as enough killcount.
        client.varbits.put(12868, 2);
        client.varbits.put(3976, 15);
        assertEquals(List.of(), ticks(3), "enough killcount for the tier");
    }
}
