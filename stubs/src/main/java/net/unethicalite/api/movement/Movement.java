// Stand-in of the game client's API, not the game: reads the Client's run state and logs walks.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public final class Movement
{
    /**
     * Only logs the walk, so the local player's location never changes from it.
     */
    public static void walkTo(WorldPoint point)
    {
        Static.getClient().act("Walk to " + point);
    }

    // A new walk is due while the player stands still.
    public static boolean shouldWalk()
    {
        return !Players.getLocal().isMoving();
    }

    public static boolean isRunEnabled()
    {
        return Static.getClient().runEnabled;
    }

    public static void toggleRun()
    {
        Client client = Static.getClient();
        client.runEnabled = !client.runEnabled;
        client.act("Toggle run");
    }

    public static int getRunEnergy()
    {
        return Static.getClient().runEnergy;
    }

    public static boolean isStaminaBoosted()
    {
        return Static.getClient().staminaBoosted;
    }
}
