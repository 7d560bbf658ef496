// Stand-in of the game client's API, not the game: a tile of the world.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import lombok.Value;
import net.runelite.api.Client;
import net.runelite.api.Locatable;

@Value
public class WorldPoint implements Locatable
{
    int x;
    int y;
    int plane;

    // No instances here: a point's only copy is itself.
    public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point)
    {
        return List.of(point);
    }

    @Override
    public WorldPoint getWorldLocation()
    {
        return this;
    }

    public int getRegionID()
    {
        return (x >> 6) << 8 | (y >> 6);
    }

    public WorldPoint dx(int dx)
    {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy)
    {
        return new WorldPoint(x, y + dy, plane);
    }

    // Tiles apart in the larger axis; another plane is out of reach.
    public int distanceTo(WorldPoint other)
    {
        if (other.plane != plane)
        {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public double distanceTo2DHypotenuse(WorldPoint other)
    {
        return Math.hypot(other.x - x, other.y - y);
    }

    public double distanceToHypotenuse(WorldPoint other)
    {
        return other.plane != plane ? Double.MAX_VALUE : distanceTo2DHypotenuse(other);
    }
}
