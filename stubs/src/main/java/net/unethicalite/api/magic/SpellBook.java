// Stand-in of the game client's API, not the game: the spells the plug-in casts.
package net.unethicalite.api.magic;

public final class SpellBook
{
    public enum Standard implements Spell
    {
        TELEPORT_TO_HOUSE
    }

    public enum Ancient implements Spell
    {
        BLOOD_BURST,
        BLOOD_BARRAGE
    }
}
