// Stand-in of the game client's API, not the game: finds the local player.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public final class Players
{
    public static Player getLocal()
    {
        return Static.getClient().localPlayer;
    }
}
