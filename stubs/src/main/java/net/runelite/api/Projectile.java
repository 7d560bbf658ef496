// Stand-in of the game client's API, not the game: a projectile.
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile
{
    int id;
}
