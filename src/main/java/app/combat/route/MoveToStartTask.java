package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

/**
 * Moves back to the starting tile taken from the route tracker.
 */
@TaskDesc(name = "Moving to starting tile")
public class MoveToStartTask extends Task {
    private final ZammyTargetTracker context;
    private final RouteTracker startTileSource;
    private static int[] numbers;

    @Inject
    public MoveToStartTask(ZammyTargetTracker context, RouteTracker startTileSource) {
        this.context = context;
        this.startTileSource = startTileSource;
    }

    @Override
    public boolean run() {
        if (!context.isLocalPlayerInArea()) {
            return numbers[0] != 0;
        }

        var target = context.getTarget();
        if (target != null && target.isDeadOrIdle()) {
            return numbers[0] != 0;
        }

        // Don't move while the target is valid
        if (context.isTargetValid()) {
            return numbers[0] != 0;
        }

        // Stay here while a live minion is nearby and more than 10 ticks remain
        if (context.hasLiveMinionNearby() && context.getTicksRemaining() > numbers[1]) {
            return numbers[0] != 0;
        }

        Player player = Players.getLocal();

        if (player.isMoving()) {
            return numbers[0] != 0;
        }

        WorldPoint startTile = this.startTileSource.getEndWorldPoint();
        if (player.getWorldLocation().equals(startTile)) {
            return numbers[0] != 0;
        }

        Movement.walkTo(startTile);
        return numbers[2] != 0;
    }

    private static void initNumbers() {
        (MoveToStartTask.numbers = new int[3])[0] = 0;
        MoveToStartTask.numbers[1] = 3 ^ 9;
        MoveToStartTask.numbers[2] = " ".length();
    }

    static {
        MoveToStartTask.initNumbers();
    }
}
