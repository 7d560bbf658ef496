// Stand-in of the game client's API, not the game: finds the Client's objects, nearest to the local player.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public final class TileObjects
{
    public static TileObject getNearest(int... ids)
    {
        return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
    }

    public static TileObject getNearest(String name)
    {
        return getNearest(object -> Objects.equals(object.getName(), name));
    }

    private static TileObject getNearest(Predicate<TileObject> filter)
    {
        return Static.getClient().objects.stream().filter(filter)
                .min(Comparator.comparingInt(object -> object.distanceTo(Players.getLocal()))).orElse(null);
    }
}
