// Stand-in of the game client's API, not the game: skills.
package net.runelite.api;

public enum Skill
{
    RANGED
}
