// Stand-in of the game client's API, not the game: a game object; interact() logs the action.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileObject implements Locatable
{
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;

    public TileObject(int id, String name, WorldPoint worldLocation)
    {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
    }

    public void interact(String action)
    {
        Static.getClient().act("Object " + name + ": " + action);
    }

    public void interact(int actionIndex)
    {
        Static.getClient().act("Object " + name + ": action " + actionIndex);
    }
}
