// Stand-in of the game client's API, not the game: prayers and their widgets.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.widgets.WidgetInfo;

@Getter
public enum Prayer
{
    /**
     * Only eight prayers are listed here, while the client's enum lists every prayer.
     */
    PROTECT_ITEM(WidgetInfo.PRAYER_PROTECT_ITEM),
    PROTECT_FROM_MAGIC(WidgetInfo.PRAYER_PROTECT_FROM_MAGIC),
    PROTECT_FROM_MISSILES(WidgetInfo.PRAYER_PROTECT_FROM_MISSILES),
    PROTECT_FROM_MELEE(WidgetInfo.PRAYER_PROTECT_FROM_MELEE),
    EAGLE_EYE(WidgetInfo.PRAYER_EAGLE_EYE),
    MYSTIC_MIGHT(WidgetInfo.PRAYER_MYSTIC_MIGHT),
    RIGOUR(WidgetInfo.PRAYER_RIGOUR),
    AUGURY(WidgetInfo.PRAYER_AUGURY);

    private final WidgetInfo widgetInfo;

    Prayer(WidgetInfo widgetInfo)
    {
        this.widgetInfo = widgetInfo;
    }
}
