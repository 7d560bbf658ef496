// Stand-in of the game client's API, not the game: a saved set of worn item ids, stored as text.
package net.runelite.client.plugins.squire.equipment;

import java.util.Arrays;

public class EquipmentSetup
{
    private final int[] ids;

    // Item ids separated by commas.
    public EquipmentSetup(String text)
    {
        ids = Arrays.stream(text.split(",")).mapToInt(id -> Integer.parseInt(id.trim())).toArray();
    }

    public int[] getIds()
    {
        return ids.clone();
    }
}
