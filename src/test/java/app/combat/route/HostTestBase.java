/*
 * Starts the host with the plug-in for each test and offers helpers that place the player, NPCs
 * and objects. Other helpers read static fields by reflection and advance ticks while capturing
 * their actions and logged errors. A new host per instance keeps scenes from leaking between
 * tests.
 */
package app.combat.route;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.RuneLite;
import net.unethicalite.api.coords.RegionPoint;

/**
 * The plug-in loaded and started as the host's start does it, with helpers to set the scene.
 */
abstract class HostTestBase
{
    static final int BOW = 11235;

    final RuneLite host = new RuneLite();
    final Client client = host.client;
    final StringBuilder errors = new StringBuilder();

    static WorldPoint room(int x, int y)
    {
        // Turns region-local x and y on plane 2 of the boss room's region into a world point.
        return new RegionPoint(x, y, 2, RouteTracker.REGION_ID).toWorld();
    }

    // A static field as the class itself filled it; hidden values are read this way.
    @SuppressWarnings("unchecked")
    static <T> T field(Class<?> type, String name)
    {
        try
        {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Passing null reads a static field. A missing or unreadable field becomes an
            // AssertionError, so the test fails instead of erroring.
            return (T) field.get(null);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    static String field(Class<?> type, String name, int index)
    {
        // Expects the named field to be a String array and returns one element; a null element
        // comes back as null.
        return HostTestBase.<String[]>field(type, name)[index];
    }

    static String bossName()
    {
        return field(ZammyTargetTracker.class, "SPAWN_NAME");
    }

    // The player on a region tile of the boss room, holding an item and a ranged weapon, praying.
    void stand(int x, int y)
    {
        // Each call adds another shark and re-adds Rigour, so calling it twice leaves two sharks.
        client.prayers.add(Prayer.RIGOUR);
        client.localPlayer.setWorldLocation(room(x, y));
        client.inventory.add(new Item(385, "Shark", 1));
        client.equipment.put(EquipmentInventorySlot.WEAPON, new Item(BOW, "Dark bow", 1));
    }

    TileObject cannon()
    {
        TileObject cannon = new TileObject(7, "Dwarf multicannon", room(47, 18));
        client.objects.add(cannon);
        return cannon;
    }

    NPC npc(int id, String name, WorldPoint at)
    {
        NPC npc = new NPC(id, name, at);
        client.npcs.add(npc);
        return npc;
    }

    NPC minion(MinionType type, int x, int y)
    {
        return npc(type.getId(), type.name(), room(x, y));
    }

    // The boss appears; the host posts its spawn.
    NPC boss(int x, int y)
    {
        NPC boss = npc(3129, bossName(), room(x, y));
        host.eventBus.post(new NpcSpawned(boss));
        return boss;
    }

    // The boss dies in the area, which starts the respawn count.
    void bossKilled()
    {
        // The despawned NPC is a fresh object at (40, 10) and is never added to client.npcs.
        host.eventBus.post(new NpcDespawned(new NPC(3129, bossName(), room(40, 10))));
    }

    // One game tick; gives the actions it added and keeps the lines the tick logged.
    List<String> tick()
    {
        int seen = client.actions.size();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Stderr is swapped only for the length of the host tick, and the finally block restores
        // it even if the tick throws.
        System.setErr(new PrintStream(log, true));
        try
        {
            host.tick();
        }
        finally
        {
            System.setErr(err);
        }
        // Errors build up across ticks, so checks on errors cover every tick so far in the test.
        errors.append(log);
        // The returned list is a copy of only the actions added during this tick.
        return new ArrayList<>(client.actions.subList(seen, client.actions.size()));
    }

    // Several ticks; gives all the actions they added.
    List<String> ticks(int count)
    {
        List<String> actions = new ArrayList<>();
        for (int i = 0; i < count; i++)
        {
            actions.addAll(tick());
        }
        return actions;
    }

    String currentTask()
    {
        return host.plugin.getManager().getCurrentTask();
    }
}
