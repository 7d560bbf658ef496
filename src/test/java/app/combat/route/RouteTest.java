/*
 * Checks how the route is followed. RouteTracker maps each route point to the next one and flags
 * some points, and NextTileTask, run on each tick, either walks to the upcoming point or fires the
 * cannon on a flagged one. Each test builds the scene, advances ticks, and reads back the actions
 * logged during those ticks and the name of the current task.
 */
package app.combat.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.unethicalite.api.coords.RegionPoint;
import org.junit.jupiter.api.Test;

class RouteTest extends HostTestBase
{
    /**
     * Both come from the host's injector, so they must share state with what the ticks run: the
     * isInteracted checks below depend on that.
     */
    final RouteTracker route = host.injector.getInstance(RouteTracker.class);
    final NextTileTask nextTile = host.injector.getInstance(NextTileTask.class);

    /**
     * Region-local coordinates on plane 2 of the route's region, the form that getNextPoint takes
     * and returns.
     */
    static RegionPoint point(int x, int y)
    {
        return new RegionPoint(x, y, 2, RouteTracker.REGION_ID);
    }

    @Test
    void nextPointFollowsTheRouteAndWraps()
    {
        // Worked wrap: (42,9) leads to (38,12), and standing on (38,12) the upcoming point is
        // (38,6), so the route loops instead of ending.
        assertEquals(point(38, 12), route.getNextPoint(point(42, 9)));
        assertEquals(point(52, 9), route.getNextPoint(point(55, 15)));
        // A point that is not on the route has no next point.
        assertNull(route.getNextPoint(point(47, 18)));
        stand(38, 12);
        assertEquals(point(38, 6), route.getUpcomingPoint(), "the end tile resumes after the first point");
        // Flagging is per point: (38,12) is plain, while (38,6) is flagged, and that is where the
        // cannon is fired in the next test.
        assertFalse(route.isCurrentFlagged());
        stand(55, 15);
        assertEquals(point(52, 9), route.getUpcomingPoint());
        stand(38, 6);
        assertTrue(route.isCurrentFlagged());
        // (45,15) is off the route, so there is no current point, and the closest route tile is
        // (46,16), one diagonal step away.
        stand(45, 15);
        assertNull(route.getCurrentPoint());
        assertEquals(room(46, 16), route.getClosestWorldPoint());
    }

    @Test
    void stepsAlongTheRouteWalkingOrFiringAtFlaggedPoints()
    {
        stand(38, 12);
        cannon();
        NPC boss = boss(42, 12);
        client.localPlayer.setInteracting(boss);
        // The boss's spawn cleared idle: the first tick at the end only sets it.
        assertFalse(tick().contains("Walk to " + room(38, 6)));
        assertEquals("Moving to next tile", currentTask());
        // Two further ticks after the idle tick give the walk toward the flagged tile, but walking
        // alone does not mark the step as interacted.
        assertTrue(ticks(2).contains("Walk to " + room(38, 6)));
        assertFalse(nextTile.isInteracted());

        client.localPlayer.setWorldLocation(room(38, 6));
        // Arriving on the flagged tile turns the step into firing the cannon by action index 0,
        // and only then is the step marked as interacted.
        assertTrue(ticks(2).contains("Object Dwarf multicannon: action 0"));
        assertTrue(nextTile.isInteracted());
    }

    @Test
    void aDelayMessageHoldsTheStepUntilTheBossIsNearOrThePlayerActs()
    {
        stand(46, 16);
        cannon();
        client.localPlayer.setInteracting(boss(42, 12));
        // The delay text is posted with other characters around it, so the task has to find it
        // inside a longer message.
        host.eventBus.post(new ChatMessage("- " + field(NextTileTask.class, "ACTION_DELAY_MESSAGE") + " -"));
        assertTrue(ticks(4).contains("Walk to " + room(51, 16)));
        // After the first walk, four more ticks bring no new walk, because the step is held.
        assertFalse(ticks(4).contains("Walk to " + room(51, 16)));

        client.localPlayer.setAnimation(426);
        // An animation event for the player releases the hold, and the walk follows within two
        // ticks.
        host.eventBus.post(new AnimationChanged(client.localPlayer));
        assertTrue(ticks(2).contains("Walk to " + room(51, 16)));
    }

    @Test
    void afterLeavingTheAreaTheStepGoesToTheEndTileFirst()
    {
        stand(10, 10);
        cannon();
        client.localPlayer.setInteracting(boss(42, 12));
        tick();
        client.localPlayer.setWorldLocation(room(46, 16));
        // Coming back from outside the area, the step heads for the end tile (38,12) rather than
        // for (51,16), which follows (46,16).
        assertTrue(ticks(2).contains("Walk to " + room(38, 12)));

        // Back on another plane, where the end tile has no copy.
        client.localPlayer.setWorldLocation(room(10, 10));
        tick();
        client.localPlayer.setWorldLocation(new WorldPoint(room(46, 16).getX(), room(46, 16).getY(), 1));
        ticks(2);
        // The only check here is that the task did not fail on a plane where the end tile has no
        // copy.
        assertFalse(errors.toString().contains("'Moving to next tile' failed"), errors.toString());
    }

    @Test
    void stuckOffTheRouteWalksToTheClosestPoint()
    {
        stand(45, 15);
        cannon();
        boss(42, 12);
        assertTrue(tick().contains("Walk to " + room(46, 16)));
        assertEquals("Recovering from getting stuck on a tile", currentTask());
        client.localPlayer.setMoving(true);
        // While the player is moving, the recovery walk is not issued again.
        assertFalse(ticks(2).contains("Walk to " + room(46, 16)));

        // On another plane no route point has a copy, so there is no point to walk to.
        client.localPlayer.setMoving(false);
        client.localPlayer.setWorldLocation(new WorldPoint(room(45, 15).getX(), room(45, 15).getY(), 1));
        assertTrue(ticks(2).stream().noneMatch(a -> a.startsWith("Walk")));
        assertFalse(errors.toString().contains("'Recovering from getting stuck on a tile' failed"), errors.toString());
    }

    @Test
    void withNoTargetThePlayerMovesBackToTheStartTileUnlessMinionsFight()
    {
        stand(47, 18);
        cannon();
        List<String> actions = tick();
        // With no boss, the player heads for the start tile (38,12).
        assertTrue(actions.contains("Walk to " + room(38, 12)), actions.toString());
        assertEquals("Moving to starting tile", currentTask());

        minion(MinionType.TSTANON_KARLAK, 55, 5);
        bossKilled();
        // A live minion after the kill stops the walk back to the start tile.
        assertFalse(tick().contains("Walk to " + room(38, 12)));
        client.localPlayer.setWorldLocation(room(38, 12));
        client.npcs.clear();
        // Standing on the start tile with no NPCs at all also gives no walk.
        assertFalse(tick().contains("Walk to " + room(38, 12)));
    }
}
