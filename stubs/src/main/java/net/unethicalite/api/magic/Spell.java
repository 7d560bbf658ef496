// Stand-in of the game client's API, not the game: a spell; castable when the host says so.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public interface Spell
{
    /**
     * True only for spells the host lists, without checking runes or level.
     */
    default boolean canCast()
    {
        return Static.getClient().castableSpells.contains(this);
    }
}
