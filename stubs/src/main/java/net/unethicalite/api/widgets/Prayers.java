// Stand-in of the game client's API, not the game: reads the Client's prayers.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public final class Prayers
{
    public static boolean isEnabled(Prayer prayer)
    {
        return Static.getClient().prayers.contains(prayer);
    }
}
