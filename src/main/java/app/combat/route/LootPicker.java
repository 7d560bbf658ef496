/*
 * Ranks loot by total value, a per-unit value from a static name table times stack quantity, for
 * both ground items and held items. findBestTileItem picks the richest known ground item inside
 * the tracker's area, and findCheapestInventoryItem picks the least valuable known held stack.
 * isLessValuable compares one of each. The static block fills constants before strings, because
 * string setup indexes that array.
 */
package app.combat.route;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootPicker {
	/**
	 * Supplies the area test that limits which ground items findBestTileItem considers.
	 */
	private final ZammyTargetTracker state;

	private final SquireZammyConfig config;

	private static final HashMap<String, Integer> valueByName;

	private static String[] strings;

	private static int[] constants;

	public Optional<Item> findCheapestInventoryItem() {
		// Products are computed as long so large stacks cannot overflow int; for example,
		// 2,000,000 per unit times 2,000 gives 4,000,000,000. An item whose name equals the first
		// strings entry is never chosen.
		return Inventory.getAll(item -> item.getName() != null && valueByName
				.containsKey(item.getName())).stream()
				.filter(item -> !item.getName().equals(strings[constants[0]]))
				.min(Comparator.comparingLong(a -> (long) valueByName.get(a.getName())
						* a.getQuantity()));
	}

	static {
		// Must run first, since initStrings sizes and indexes its array through constants.
		initConstants();
		initStrings();
		valueByName = new LootValueTable();
	}

	public int valueOf(TileItem tileItem) {
		// Names missing from the table are worth 0.
		return valueByName.getOrDefault(tileItem.getName(), constants[0]);
	}

	private static void initStrings() {
		strings = new String[constants[1]];
		strings[constants[0]] = decryptDes("", "");
	}

	@Inject
	public LootPicker(ZammyTargetTracker state,
			SquireZammyConfig config) {
		this.state = state;
		this.config = config;
	}

	private static String decryptDes(String s, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").digest(key.getBytes(
							StandardCharsets.UTF_8)), constants[3]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(s
					.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public Optional<TileItem> findBestTileItem() {
		// Distance is negated so that max prefers nearer items on ties: two items each worth 500
		// in total, at 3 and 5 tiles, score -3 and -5, so the 3-tile item wins.
		return TileItems.getAll(
				i -> this.state.isInArea(i.getWorldLocation())
						&& i.getName() != null
						&& valueByName.containsKey(i.getName())
				)
				.stream()
				.max(Comparator
						.comparingLong(
								(TileItem tileItem) -> (long) tileItem.getQuantity()
										* valueByName.getOrDefault(
												tileItem.getName(),
												constants[2]))
						.thenComparingDouble(
								item -> -item.getWorldLocation()
										.distanceToHypotenuse(
												Players.getLocal()
														.getWorldLocation())));
	}

	private static void initConstants() {
		constants = new int[5];
		constants[0] = 0;
		constants[1] = " ".length();
		constants[2] = -" ".length();
		constants[3] = 8;
		constants[4] = "  ".length();
	}

	/**
	 * Both names must be in the table, otherwise unboxing the missing value throws
	 * NullPointerException.
	 */
	public boolean isLessValuable(Item myItem, TileItem tileItem) {
		return (long) valueByName.get(myItem.getName())
				* myItem.getQuantity() < (long) valueByName.get(tileItem.getName())
				* tileItem.getQuantity();
	}
}
