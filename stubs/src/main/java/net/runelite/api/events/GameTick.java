// Stand-in of the game client's API, not the game: an event the host posts.
package net.runelite.api.events;

public class GameTick
{
}
