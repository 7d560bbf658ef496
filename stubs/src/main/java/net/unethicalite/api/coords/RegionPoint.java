// Stand-in of the game client's API, not the game: a tile given within its map region.
package net.unethicalite.api.coords;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;

@Value
public class RegionPoint
{
    int x;
    int y;
    int plane;
    int regionId;

    public static RegionPoint fromWorld(WorldPoint point)
    {
        return new RegionPoint(point.getX() & 63, point.getY() & 63, point.getPlane(), point.getRegionID());
    }

    public WorldPoint toWorld()
    {
        return new WorldPoint((regionId >> 8 << 6) + x, ((regionId & 255) << 6) + y, plane);
    }
}
