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
		if (isNonZero(actor instanceof Player ? 1 : 0)) {
			return;
		}
		MinionType minions = MinionType.fromNpc((NPC)actor);
		if (isNull(minions)) {
			return;
		}
		if (notEqual(actor.getAnimation(), minions.getAnimationId())) {
			return;
		}
		schedulePrayer(intConstants[0], minions.getProtectionPrayer());
	}

	@Subscribe
	public void onProjectileSpawned(ProjectileSpawned projectileSpawned) {
		MinionType minions = MinionType.fromProjectile(projectileSpawned.getProjectile());
		if (isNull(minions)) {
			return;
		}
		schedulePrayer(intConstants[0], minions.getProtectionPrayer());
	}

	public Prayer getPrayer(int offset, boolean protect) {
		return this.prayersByTick.getOrDefault(this.client.getTickCount() + offset, protect ? Prayer.PROTECT_FROM_MISSILES : Prayer.PROTECT_ITEM);
	}

	private void schedulePrayer(int offset, Prayer prayer) {
		int targetTick = this.client.getTickCount() + offset;
		if (isNonZero(this.prayersByTick.containsKey(targetTick) ? 1 : 0) && isSame(this.prayersByTick.get(targetTick), Prayer.PROTECT_FROM_MISSILES)) {
			return;
		}
		this.prayersByTick.put(this.client.getTickCount() + offset, prayer);
		"".length();
	}

	@Inject
	public PrayerProtectionTracker(Client client) {
		this.client = client;
	}

	private static boolean isNull(Object paramObject) {
		return (paramObject == null);
	}

	private static boolean isNonZero(int paramInt) {
		return (paramInt != 0);
	}

	private static boolean notEqual(int paramInt1, int paramInt2) {
		return (paramInt1 != paramInt2);
	}

	private static boolean isSame(Object paramObject1, Object paramObject2) {
		return (paramObject1 == paramObject2);
	}

	private static void initConstants() {
		intConstants = new int[1];
		intConstants[0] = 5;
	}
}
