// Stand-in of the game client's API, not the game: one row of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
    // Draws the row with its baseline at y, within the width, and gives the text drawn.
    String render(Graphics2D graphics, int x, int y, int width);
}
