/*
 * Tracks the player along a looping route of tiles on plane 2 of one region, each tile carrying a
 * boolean flag. Region tiles are mapped into the current instance by toNearestWorldPoint, and the
 * player's exact tile is matched against them to find the current point, its flag and the point
 * after it. The static block fills the list once, so list order is the route order.
 */
package app.combat.route;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class RouteTracker
{
    public static final int REGION_ID = 11603;
    private static final RegionPoint START_POINT = new RegionPoint(47, 18, 2, getRegionId());
    private static final RegionPoint END_POINT = new RegionPoint(38, 12, 2, getRegionId());
    /**
     * Static initializers run in source order, so both collections must be declared above the
     * static block that fills them.
     */
    private static final HashMap<RegionPoint, Boolean> pointFlags = new HashMap<>();
    private static final List<RegionPoint> points = new ArrayList<>();

    static {
        // route points in order, each with its flag
        addPoint(38, 12, false);
        addPoint(38, 6, true);
        addPoint(46, 16, false);
        addPoint(51, 16, false);
        addPoint(55, 15, false);
        addPoint(52, 9, false);
        addPoint(46, 9, false);
        addPoint(42, 9, false);
    }

    public static int getRegionId()
    {
        return REGION_ID;
    }

    private static void addPoint(int x, int y, boolean flag)
    {
        RegionPoint point = new RegionPoint(x, y, 2, getRegionId());
        points.add(point);
        pointFlags.put(point, flag);
    }

    public WorldPoint getFirstWorldPoint()
    {
        return toNearestWorldPoint(points.get(0));
    }

    public WorldPoint getClosestWorldPoint()
    {
        WorldPoint closestPoint = null;
        double shortestDistance = Double.MAX_VALUE;
        WorldPoint localPoint = Players.getLocal().getWorldLocation();
        for (RegionPoint point : points) {
            WorldPoint worldPoint = toNearestWorldPoint(point);
            // Tiles with no copy on the current plane are skipped; if none map, the result is
            // null.
            if (worldPoint == null)
            {
                continue;
            }
            double dist = worldPoint.distanceTo2DHypotenuse(localPoint);
            if (dist < shortestDistance)
            {
                shortestDistance = dist;
                closestPoint = worldPoint;
            }
        }
        return closestPoint;
    }

    public WorldPoint getStartWorldPoint()
    {
        return toNearestWorldPoint(START_POINT);
    }

    public WorldPoint getEndWorldPoint()
    {
        return toNearestWorldPoint(END_POINT);
    }

    // picks the instance copy of the point on the current plane closest to the player
    public static WorldPoint toNearestWorldPoint(RegionPoint point)
    {
        Client client = Static.getClient();
        // toLocalInstance can return several copies of one template tile; keeping the current
        // plane and taking the copy nearest the player yields one tile, or null when none lies on
        // this plane.
        return WorldPoint.toLocalInstance(client, point.toWorld())
            .stream()
            .filter(p -> p.getPlane() == client.getPlane())
            .min(Comparator.comparingInt(p -> p.distanceTo(Players.getLocal())))
            .orElse(null);
    }

    public boolean isCurrentFlagged()
    {
        final RegionPoint currentPoint = getCurrentPoint();
        // A null point must be caught here, since pointFlags.get(null) would give null and fail
        // when unboxed to boolean.
        if (currentPoint == null || currentPoint == END_POINT)
        {
            return false;
        }
        return pointFlags.get(currentPoint);
    }

    public RegionPoint getUpcomingPoint()
    {
        // At END_POINT's tile this returns index 1, the same entry that follows index 0, which
        // shares END_POINT's coordinates (38, 12).
        if (isAtEnd())
        {
            return points.get(1);
        }
        final RegionPoint currentPoint = getCurrentPoint();
        int currentIndex = points.indexOf(currentPoint);
        if (currentIndex == -1)
        {
            return null;
        }
        // With eight points, the last entry at index 7 gives (7 + 1) % 8 = 0, closing the loop
        // back to the first point.
        return points.get((currentIndex + 1) % points.size());
    }

    public RegionPoint getNextPoint(RegionPoint current)
    {
        int currentIndex = points.indexOf(current);
        if (currentIndex == -1)
        {
            return null;
        }
        return points.get((currentIndex + 1) % points.size());
    }

    public RegionPoint getCurrentPoint()
    {
        final WorldPoint localPlayer = Players.getLocal().getWorldLocation();
        // Scans in route order and returns the first point whose instance copy equals the player's
        // tile; since index 0 shares END_POINT's coordinates, standing there returns that list
        // entry before the END_POINT check runs.
        for (RegionPoint point : points) {
            if (localPlayer.equals(toNearestWorldPoint(point))) {
                return point;
            }
        }
        if (localPlayer.equals(toNearestWorldPoint(END_POINT)))
        {
            return END_POINT;
        }
        return null;
    }

    public static boolean isAtEnd()
    {
        final WorldPoint localPlayer = Players.getLocal().getWorldLocation();
        return localPlayer.equals(toNearestWorldPoint(END_POINT));
    }
}
