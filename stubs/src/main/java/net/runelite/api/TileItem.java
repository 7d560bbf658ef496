// Stand-in of the game client's API, not the game: an item on the ground; interact() logs the action.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileItem implements Locatable
{
    private final int id;
    private final String name;
    private final int quantity;
    private final boolean stackable;
    private final WorldPoint worldLocation;

    public TileItem(int id, String name, int quantity, boolean stackable, WorldPoint worldLocation)
    {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.stackable = stackable;
        this.worldLocation = worldLocation;
    }

    public void interact(String action)
    {
        Static.getClient().act("Ground item " + name + ": " + action);
    }
}
