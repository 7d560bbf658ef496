// Stand-in of the game client's API, not the game: a plug-in's config interface.
package net.runelite.client.config;

public interface Config
{
}
