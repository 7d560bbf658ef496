// Stand-in of the game client's API, not the game: an event the host posts.
package net.runelite.api.events;

import net.runelite.api.NPC;
import lombok.Value;

@Value
public class NpcSpawned
{
    NPC npc;
}
