// Stand-in of the game client's API, not the game: an NPC; interact() logs the action.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class NPC extends Actor
{
    private final int id;
    private int size = 1;
    private boolean dead;

    public NPC(int id, String name, WorldPoint worldLocation)
    {
        super(name, worldLocation);
        this.id = id;
    }

    public WorldArea getWorldArea()
    {
        return new WorldArea(getWorldLocation(), size, size);
    }

    public void interact(String action)
    {
        Static.getClient().act("NPC " + getName() + ": " + action);
    }
}
