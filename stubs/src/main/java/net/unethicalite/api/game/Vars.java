// Stand-in of the game client's API, not the game: reads the Client's varbits.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Vars
{
    public static int getBit(int varbit)
    {
        return Static.getClient().getVarbitValue(varbit);
    }
}
