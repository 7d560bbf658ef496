// Stand-in of the game client's API, not the game: anything with a tile.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
    WorldPoint getWorldLocation();

    default int distanceTo(Locatable other)
    {
        return getWorldLocation().distanceTo(other.getWorldLocation());
    }
}
