// Stand-in of the game client's API, not the game: a rectangle of tiles.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;

import lombok.Value;

@Value
public class WorldArea
{
    WorldPoint southWest;
    int width;
    int height;

    public boolean contains(WorldPoint point)
    {
        return point.getPlane() == southWest.getPlane()
                && point.getX() >= southWest.getX() && point.getX() < southWest.getX() + width
                && point.getY() >= southWest.getY() && point.getY() < southWest.getY() + height;
    }

    public List<WorldPoint> toWorldPointList()
    {
        List<WorldPoint> points = new ArrayList<>();
        for (int dx = 0; dx < width; dx++)
        {
            for (int dy = 0; dy < height; dy++)
            {
                points.add(southWest.dx(dx).dy(dy));
            }
        }
        return points;
    }

    public WorldPoint getCenter()
    {
        return southWest.dx((width - 1) / 2).dy((height - 1) / 2);
    }
}
