// Stand-in of the game client's API, not the game: a widget on screen.
package net.runelite.api.widgets;

import lombok.Value;

@Value
public class Widget
{
    WidgetInfo info;
}
