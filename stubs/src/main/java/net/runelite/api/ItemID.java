// Stand-in of the game client's API, not the game: item ids.
package net.runelite.api;

public final class ItemID
{
    public static final int CANNON_BASE = 6;
}
