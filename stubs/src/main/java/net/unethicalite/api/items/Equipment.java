// Stand-in of the game client's API, not the game: finds the Client's worn items.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Equipment
{
    public static List<Item> getAll()
    {
        return new ArrayList<>(Static.getClient().equipment.values());
    }

    public static Item fromSlot(EquipmentInventorySlot slot)
    {
        return Static.getClient().equipment.get(slot);
    }
}
