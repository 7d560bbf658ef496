// Stand-in of the game client's API, not the game: a box of rows.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent
{
    private static final int WIDTH = 160;
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    // The rows drawn last, as text.
    private final List<String> lines = new ArrayList<>();
    private Rectangle border = new Rectangle();

    public Dimension render(Graphics2D graphics)
    {
        int lineHeight = graphics.getFontMetrics().getHeight();
        int height = border.y + border.height + children.size() * lineHeight;
        graphics.setColor(new Color(45, 45, 45, 200));
        // The background is filled from the graphics origin at a fixed width of 160, and each row
        // takes one font height.
        graphics.fillRect(0, 0, WIDTH, height);
        lines.clear();
        int y = border.y;
        for (LayoutableRenderableEntity child : children)
        {
            y += lineHeight;
            lines.add(child.render(graphics, border.x, y - graphics.getFontMetrics().getDescent(), WIDTH - border.x - border.width));
        }
        return new Dimension(WIDTH, height);
    }
}
