/*
 * Wraps one NPC and offers two checks on its dead flag and on whether its animation equals
 * IDLE_ANIMATION; both checks return false when the wrapped NPC is null.
 */
package app.combat.route;

import lombok.Getter;
import net.runelite.api.NPC;

@Getter
public class NpcStatus
{
    public static final int IDLE_ANIMATION = 6949;

    private final NPC npc;

    public NpcStatus(NPC npc)
    {
        this.npc = npc;
    }

    public boolean isDeadOrIdle()
    {
        return null != npc && (npc.isDead() || npc.getAnimation() == IDLE_ANIMATION);
    }

    public boolean isAliveAndIdle()
    {
        return null != npc && !npc.isDead() && npc.getAnimation() != IDLE_ANIMATION;
    }
}
