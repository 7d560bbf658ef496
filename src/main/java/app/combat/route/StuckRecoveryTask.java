package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

/**
 * Acts only in the area, near the object, with a valid target, and while not on a route point or
 * moving; it then walks back to the closest route point.
 */
@TaskDesc(name = "Recovering from getting stuck on a tile")
public class StuckRecoveryTask extends Task {

    private final ZammyTargetTracker context;
    private final RouteTracker pathing;

    @Inject
    public StuckRecoveryTask(ZammyTargetTracker context, RouteTracker pathing) {
        this.context = context;
        this.pathing = pathing;
    }

    @Override
    public boolean run() {
        if (!context.isLocalPlayerInArea()) {
            return false;
        }
        if (!context.isCannonPlaced()) {
            return false;
        }
        if (!context.isTargetValid()) {
            return false;
        }
        // A current point or movement means the route is still being followed.
        if (pathing.getCurrentPoint() != null || Players.getLocal().isMoving()) {
            return false;
        }

        WorldPoint point = pathing.getClosestWorldPoint();
        if (point == null) {
            return false;
        }

        Movement.walkTo(point);
        return true;
    }
}
