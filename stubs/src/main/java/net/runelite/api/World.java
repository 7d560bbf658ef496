// Stand-in of the game client's API, not the game: a game world.
package net.runelite.api;

import lombok.Value;

@Value
public class World
{
    int id;
    boolean members;
    boolean normal;
}
