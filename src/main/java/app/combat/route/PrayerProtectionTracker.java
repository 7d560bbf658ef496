/*
 * Tracks which protection prayer to use on upcoming game ticks. Animation and projectile events
 * that match a MinionType store that minion's protection prayer five ticks ahead in a tick-keyed
 * map, and getPrayer reads that map relative to the current tick.
 */
package app.combat.route;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerProtectionTracker {
	private static int[] intConstants;

	static {
		initConstants();
	}

	// Prayer to use, keyed by game tick
	private final Map<Integer, Prayer> prayersByTick = new HashMap<>();

	private final Client client;

	@Subscribe
	public void onAnimationChanged(AnimationChanged animationChanged) {
		Actor actor = animationChanged.getActor();
		if (actor instanceof Player) {
			return;
		}
		MinionType minion = MinionType.fromNpc((NPC)actor);
		if (minion == null) {
			return;
		}
		// The NPC must be playing its minion type's own animation; other animations from it
		// schedule nothing.
		if (actor.getAnimation() != minion.getAnimationId()) {
			return;
		}
		schedulePrayer(intConstants[0], minion.getProtectionPrayer());
	}

	@Subscribe
	public void onProjectileSpawned(ProjectileSpawned projectileSpawned) {
		MinionType minion = MinionType.fromProjectile(projectileSpawned.getProjectile());
		if (minion == null) {
			return;
		}
		schedulePrayer(intConstants[0], minion.getProtectionPrayer());
	}

	/**
	 * At tick 100 with offset 5, tick 105 is looked up; if nothing is stored there, protect
	 * selects PROTECT_FROM_MISSILES, otherwise PROTECT_ITEM.
	 */
	public Prayer getPrayer(int offset, boolean protect) {
		return this.prayersByTick.getOrDefault(this.client.getTickCount() + offset, protect ? Prayer.PROTECT_FROM_MISSILES : Prayer.PROTECT_ITEM);
	}

	private void schedulePrayer(int offset, Prayer prayer) {
		int targetTick = this.client.getTickCount() + offset;
		// PROTECT_FROM_MISSILES, once stored for a tick, wins over later schedules; any other
		// stored prayer is overwritten.
		if (this.prayersByTick.containsKey(targetTick) && this.prayersByTick.get(targetTick) == Prayer.PROTECT_FROM_MISSILES) {
			return;
		}
		this.prayersByTick.put(targetTick, prayer);
	}

	@Inject
	public PrayerProtectionTracker(Client client) {
		this.client = client;
	}

	private static void initConstants() {
		intConstants = new int[1];
		intConstants[0] = 5;
	}
}
