// Stand-in of the game client's API, not the game: finds widgets.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public final class Widgets
{
    /**
     * Never null here, even for a widget that is not loaded.
     */
    public static Widget get(WidgetInfo info)
    {
        return new Widget(info);
    }
}
