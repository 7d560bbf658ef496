// Stand-in of the game client's API, not the game: picks and hops worlds.
package net.unethicalite.api.game;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.World;
import net.unethicalite.client.Static;

public final class Worlds
{
    private static final Random RANDOM = new Random();

    public static World getRandom(Predicate<World> filter)
    {
        List<World> worlds = Static.getClient().worlds.stream().filter(filter).collect(Collectors.toList());
        return worlds.isEmpty() ? null : worlds.get(RANDOM.nextInt(worlds.size()));
    }

    /**
     * Only logs the hop, so the Client's world never changes.
     */
    public static void hopTo(World world)
    {
        Static.getClient().act("Hop to world " + (world == null ? null : world.getId()));
    }
}
