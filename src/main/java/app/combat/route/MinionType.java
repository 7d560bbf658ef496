/*
 * Lists three minion kinds with their NPC id, attack animation, projectile id and protection
 * prayer, and finds the kind behind an NPC or a projectile by linear search.
 */
package app.combat.route;

import lombok.Getter;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

/**
 * The boss's minions: NPC id, attack animation, projectile (-1 for melee) and protection prayer.
 */
@Getter
public enum MinionType
{
    BALFRUG_KREEYATH(3132, 4630, 1227, Prayer.PROTECT_FROM_MAGIC),
    TSTANON_KARLAK(3130, 64, -1, Prayer.PROTECT_FROM_MELEE),
    ZAKLN_GRITCH(3131, 7077, 1222, Prayer.PROTECT_FROM_MISSILES);

    private final int id;
    private final int animationId;
    private final int projectileId;
    private final Prayer protectionPrayer;

    MinionType(int id, int animationId, int projectileId, Prayer protectionPrayer)
    {
        this.id = id;
        this.animationId = animationId;
        this.projectileId = projectileId;
        this.protectionPrayer = protectionPrayer;
    }

    /**
     * Compares only the NPC id and returns the first constant that matches. Any other NPC gets
     * null, so callers must handle null.
     */
    public static MinionType fromNpc(NPC npc)
    {
        for (MinionType type : values())
        {
            if (type.id == npc.getId())
            {
                return type;
            }
        }
        return null;
    }

    /**
     * Matches on projectile id alone. Because TSTANON_KARLAK holds -1, a projectile whose id is -1
     * would resolve to it. Any other unmatched id returns null.
     */
    public static MinionType fromProjectile(Projectile projectile)
    {
        for (MinionType type : values())
        {
            if (type.projectileId == projectile.getId())
            {
                return type;
            }
        }
        return null;
    }
}
