// Stand-in of the game client's API, not the game: where an overlay sits.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
    TOP_LEFT
}
