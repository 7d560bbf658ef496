/*
 * Picks the inventory item whose name has the lowest number in a name-to-priority table.
 */
package app.combat.route;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class PriorityItemFinder
{
    // item name -> priority; the lowest value is picked first
    public final HashMap<String,Integer> itemPriorities = new ItemPriorityTable(this);

    public Item getPriorityItem()
    {
        // The missing-health test sits inside the filter, so at full health nothing passes and
        // null is returned; names absent from the table are filtered out, so the lookup in the
        // comparator always finds a value.
        final List<Item> items = Inventory.getAll(item ->
            itemPriorities.containsKey(item.getName()) && Combat.getMissingHealth() > 0);
        return items.stream()
            .min(Comparator.comparingInt(i -> itemPriorities.get(i.getName())))
            .orElse(null);
    }
}
