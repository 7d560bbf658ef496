// Stand-in of the game client's API, not the game: a player or NPC, its state set by the host.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor implements Locatable
{
    private final String name;
    private WorldPoint worldLocation;
    private int animation = -1;
    private Actor interacting;

    protected Actor(String name, WorldPoint worldLocation)
    {
        this.name = name;
        this.worldLocation = worldLocation;
    }
}
