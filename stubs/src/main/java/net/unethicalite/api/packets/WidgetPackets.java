// Stand-in of the game client's API, not the game: logs widget clicks; a prayer's click flips it.
package net.unethicalite.api.packets;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public final class WidgetPackets
{
    public static void widgetFirstOption(Widget widget)
    {
        Client client = Static.getClient();
        client.act("Click " + widget.getInfo());
        for (Prayer prayer : Prayer.values())
        {
            // Flips the matching prayer at once, without waiting for the game's answer.
            if (prayer.getWidgetInfo() == widget.getInfo() && !client.prayers.remove(prayer))
            {
                client.prayers.add(prayer);
            }
        }
    }
}
