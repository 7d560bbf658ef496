// Stand-in of the game client's API, not the game: logs the spells cast.
package net.unethicalite.api.magic;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public final class Magic
{
    /**
     * Only logs the cast.
     */
    public static void cast(Spell spell)
    {
        Static.getClient().act("Cast " + spell);
    }

    public static void cast(Spell spell, NPC target)
    {
        Static.getClient().act("Cast " + spell + " on " + target.getName());
    }
}
