// Stand-in of the game client's API, not the game: a panel row with a left and a right text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Objects;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
    private final String left;
    private final String right;

    @Override
    public String render(Graphics2D graphics, int x, int y, int width)
    {
        String leftShown = Objects.toString(left, "");
        String rightShown = Objects.toString(right, "");
        // Always draws in white, whereas RuneLite's LineComponent also takes a left and a right
        // colour.
        graphics.setColor(Color.WHITE);
        graphics.drawString(leftShown, x, y);
        graphics.drawString(rightShown, x + width - graphics.getFontMetrics().stringWidth(rightShown), y);
        return leftShown + " " + rightShown;
    }
}
