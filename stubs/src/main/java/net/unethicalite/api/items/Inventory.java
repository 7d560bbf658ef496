// Stand-in of the game client's API, not the game: finds the Client's inventory items.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Inventory
{
    private static final int SIZE = 28;

    public static boolean isFull()
    {
        return Static.getClient().inventory.size() >= SIZE;
    }

    public static List<Item> getAll(Predicate<Item> filter)
    {
        return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
    }

    public static List<Item> getAll(int... ids)
    {
        return getAll(byId(ids));
    }

    public static Item getFirst(Predicate<Item> filter)
    {
        return getAll(filter).stream().findFirst().orElse(null);
    }

    public static Item getFirst(int... ids)
    {
        return getFirst(byId(ids));
    }

    public static Item getFirst(String... names)
    {
        return getFirst(item -> Arrays.stream(names).anyMatch(name -> Objects.equals(name, item.getName())));
    }

    public static boolean contains(Predicate<Item> filter)
    {
        return getFirst(filter) != null;
    }

    public static boolean contains(int... ids)
    {
        return getFirst(ids) != null;
    }

    private static Predicate<Item> byId(int... ids)
    {
        return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
    }
}
