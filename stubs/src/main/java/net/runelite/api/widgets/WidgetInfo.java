// Stand-in of the game client's API, not the game: widget names.
package net.runelite.api.widgets;

public enum WidgetInfo
{
    PRAYER_PROTECT_ITEM,
    PRAYER_PROTECT_FROM_MAGIC,
    PRAYER_PROTECT_FROM_MISSILES,
    PRAYER_PROTECT_FROM_MELEE,
    PRAYER_EAGLE_EYE,
    PRAYER_MYSTIC_MIGHT,
    PRAYER_RIGOUR,
    PRAYER_AUGURY
}
