// Stand-in of the game client's API, not the game: reads and toggles the Client's combat state.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public final class Combat
{
    public static int getCurrentHealth()
    {
        return Static.getClient().hitpoints;
    }

    public static int getMissingHealth()
    {
        Client client = Static.getClient();
        return client.maxHitpoints - client.hitpoints;
    }

    public static boolean isPoisoned()
    {
        return Static.getClient().poisoned;
    }

    public static boolean isVenomed()
    {
        return Static.getClient().venomed;
    }

    public static int getSpecEnergy()
    {
        return Static.getClient().specEnergy;
    }

    public static boolean isSpecEnabled()
    {
        return Static.getClient().specEnabled;
    }

    /**
     * Flips the flag at once, whereas the real call only clicks the special attack bar and the
     * game then answers.
     */
    public static void toggleSpec()
    {
        Client client = Static.getClient();
        client.specEnabled = !client.specEnabled;
        client.act("Toggle special attack");
    }
}
