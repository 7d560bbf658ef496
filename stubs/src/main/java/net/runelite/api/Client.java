// Stand-in of the game client's API, not the game: holds the state the host puts in it and logs the actions asked of it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.coords.WorldPoint;

public class Client
{
    /**
     * Changes only when a test sets it, whereas the real client's tick count rises by one every
     * game tick.
     */
    public int tickCount;
    public Player localPlayer = new Player("Player", new WorldPoint(0, 0, 0));
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileItem> groundItems = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public int hitpoints = 99;
    public int maxHitpoints = 99;
    public boolean poisoned;
    public boolean venomed;
    public int specEnergy = 100;
    public boolean specEnabled;
    public int runEnergy = 100;
    public boolean runEnabled;
    public boolean staminaBoosted;
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    public final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
    public final Set<Object> castableSpells = new HashSet<>();
    public final List<World> worlds = new ArrayList<>();
    public final List<String> actions = new ArrayList<>();

    public void act(String action)
    {
        actions.add(action);
    }

    public int getTickCount()
    {
        return tickCount;
    }

    public int getPlane()
    {
        return localPlayer.getWorldLocation().getPlane();
    }

    // The region the local player stands in.
    public int[] getMapRegions()
    {
        // Unlike RuneLite, which returns every loaded region, this returns only one.
        return new int[]{localPlayer.getWorldLocation().getRegionID()};
    }

    public int getVarbitValue(int varbit)
    {
        return varbits.getOrDefault(varbit, 0);
    }
}
