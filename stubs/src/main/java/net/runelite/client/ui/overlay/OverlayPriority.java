// Stand-in of the game client's API, not the game: an overlay's drawing order.
package net.runelite.client.ui.overlay;

public enum OverlayPriority
{
    LOW
}
