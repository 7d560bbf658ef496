/*
 * Checks ZammyTargetTracker and PrayerProtectionTracker. The first finds the boss on a tick,
 * counts kills inside the area, counts down to the respawn, tests whether tiles are in the area,
 * and decides when combat is over. The second turns minion attacks, seen as animations and
 * projectiles, into protection prayers scheduled a few ticks ahead. Tests set the scene through
 * base-class helpers and post events straight to the host's event bus.
 */
package app.combat.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.ProjectileSpawned;
import org.junit.jupiter.api.Test;

class TrackerTest extends HostTestBase
{
    final ZammyTargetTracker tracker = host.injector.getInstance(ZammyTargetTracker.class);
    final PrayerProtectionTracker prayers = host.injector.getInstance(PrayerProtectionTracker.class);

    @Test
    void bossIsFoundOnATickAndADespawnInTheAreaCountsAKill()
    {
        stand(40, 10);
        NPC boss = npc(3129, field(ZammyTargetTracker.class, "TRACKED_NAME"), room(42, 12));
        tick();
        assertSame(boss, tracker.getTarget().getNpc());
        assertTrue(tracker.isTargetValid());
        boss.setAnimation(NpcStatus.IDLE_ANIMATION);
        // Once the boss plays the idle animation, the target stops being valid while it is still
        // tracked.
        assertFalse(tracker.isTargetValid());

        client.tickCount = 100;
        host.eventBus.post(new NpcDespawned(boss));
        assertNull(tracker.getTarget());
        assertEquals(1, tracker.getAreaDespawnCount());
        client.tickCount = 240;
        // The kill came at tick 100 and 10 ticks remain at 240, so the countdown is 150 ticks: 150
        // - (240 - 100) = 10.
        assertEquals(10, tracker.getTicksRemaining());

        client.localPlayer.setWorldLocation(room(10, 10));
        host.eventBus.post(new NpcDespawned(boss));
        assertEquals(1, tracker.getAreaDespawnCount(), "a kill outside the area is not counted");
    }

    @Test
    void areaNeedsTheBossRegionAndTheSafeRectangle()
    {
        stand(35, 4);
        assertTrue(tracker.isLocalPlayerInArea());
        // The area ends at x 60 and starts at x 35, so (60,20) is in, (61,20) is out, and (34,10)
        // is out.
        assertTrue(tracker.isInArea(room(60, 20)));
        assertFalse(tracker.isInArea(room(61, 20)));
        assertFalse(tracker.isInArea(room(34, 10)));
        // 64 tiles is one region's width, since getRegionID uses x >> 6, so this keeps the same
        // local tile in the next region east.
        client.localPlayer.setWorldLocation(room(35, 4).dx(64));
        assertFalse(tracker.isLocalPlayerInArea(), "same region-local tile in another region");
    }

    @Test
    void combatIsOverWithTwoMinionsOrOneWhenHurtWhileTheRespawnCountLasts()
    {
        stand(40, 10);
        minion(MinionType.TSTANON_KARLAK, 50, 10);
        NPC gritch = minion(MinionType.ZAKLN_GRITCH, 52, 10);
        assertFalse(tracker.isCombatOver(), "no kill yet");
        bossKilled();
        // A kill with both minions alive counts as over.
        assertTrue(tracker.isCombatOver());
        gritch.setDead(true);
        // With one minion dead, combat is no longer over at full hitpoints.
        assertFalse(tracker.isCombatOver());
        client.hitpoints = 90;
        // With one minion left, losing hitpoints down to 90 is enough to end combat.
        assertTrue(tracker.isCombatOver());
        client.tickCount += 140;
        // 140 ticks later only 10 of the 150 remain, and the countdown no longer allows combat to
        // be over.
        assertFalse(tracker.isCombatOver(), "10 ticks left");
    }

    @Test
    void minionAttacksScheduleTheirProtectionFiveTicksAhead()
    {
        NPC karlak = minion(MinionType.TSTANON_KARLAK, 50, 10);
        karlak.setAnimation(MinionType.TSTANON_KARLAK.getAnimationId());
        host.eventBus.post(new AnimationChanged(karlak));
        // The melee minion's attack animation schedules melee protection 5 ticks ahead.
        assertEquals(Prayer.PROTECT_FROM_MELEE, prayers.getPrayer(5, true));
        // A tick with nothing scheduled gives PROTECT_FROM_MISSILES when the flag is true and
        // PROTECT_ITEM when it is false.
        assertEquals(Prayer.PROTECT_FROM_MISSILES, prayers.getPrayer(4, true));
        assertEquals(Prayer.PROTECT_ITEM, prayers.getPrayer(4, false));

        karlak.setAnimation(1);
        host.eventBus.post(new AnimationChanged(karlak));
        host.eventBus.post(new AnimationChanged(client.localPlayer));
        // The tick is advanced, so the lookup 5 ticks ahead reads a fresh slot.
        client.tickCount++;
        assertEquals(Prayer.PROTECT_ITEM, prayers.getPrayer(5, false), "other animations schedule nothing");

        host.eventBus.post(new ProjectileSpawned(new Projectile(MinionType.ZAKLN_GRITCH.getProjectileId())));
        host.eventBus.post(new ProjectileSpawned(new Projectile(MinionType.BALFRUG_KREEYATH.getProjectileId())));
        // Both projectiles land on the same tick, and the missiles prayer scheduled first is not
        // replaced by the later magic one.
        assertEquals(Prayer.PROTECT_FROM_MISSILES, prayers.getPrayer(5, false), "a scheduled missiles prayer is kept");
        client.tickCount++;
        host.eventBus.post(new ProjectileSpawned(new Projectile(MinionType.BALFRUG_KREEYATH.getProjectileId())));
        // On the next tick, the magic projectile alone schedules magic protection.
        assertEquals(Prayer.PROTECT_FROM_MAGIC, prayers.getPrayer(5, false));
    }
}
