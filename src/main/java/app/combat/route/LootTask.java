package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Looting Items",
        priority = 5,
        blocking = true
)
public class LootTask extends Task {

    private final ZammyTargetTracker context;
    private final PriorityItemFinder priorityItemFinder;
    private final LootPicker lootPicker;
    private final SquireZammyConfig config;
    // Stored encrypted, decoded once when the class loads
    private static final String PRIORITY_ITEM_ACTION = decryptBlowfish("wSQJX813pkY=", "TnDIX");
    private static final String CHEAPEST_ITEM_ACTION = decryptBlowfish("2E87gQT7g4c=", "UFFEa");
    private static final String TILE_ITEM_ACTION = decryptDes("bdLJyyk7v5Y=", "MTuNs");

    @Inject
    public LootTask(ZammyTargetTracker context, LootPicker lootPicker, PriorityItemFinder priorityItemFinder, SquireZammyConfig config) {
        this.context = context;
        this.lootPicker = lootPicker;
        this.priorityItemFinder = priorityItemFinder;
        this.config = config;
    }

    @Override
    public boolean run() {
        // Looting happens only inside the area and while no target is valid.
        if (!context.isLocalPlayerInArea() || context.isTargetValid()) {
            return false;
        }

        TileItem item = findLootItem();
        // An item valued at Integer.MAX_VALUE gets past the live-minion and ticks-remaining waits
        // below.
        boolean alwaysLoot = item != null && lootPicker.valueOf(item) == Integer.MAX_VALUE;
        if (context.hasLiveMinionNearby() && !alwaysLoot) {
            return false;
        }

        int ticksRemaining = context.getTicksRemaining();
        // At 10 or fewer ticks left, only such items are looted.
        if (ticksRemaining <= 10 && !alwaysLoot) {
            return false;
        }

        // This comes before the null-item check, so run is turned off even when nothing is
        // lootable.
        if (Movement.isRunEnabled() && config.turnOffRun()) {
            Movement.toggleRun();
        }

        if (item == null) {
            return false;
        }

        if (Inventory.isFull()) {
            int[] ids = {
                    item.getId()
            };
            // A stackable item already held needs no free slot. Otherwise room is made first.
            if (!Inventory.contains(ids) || !item.isStackable()) {
                Item priorityItem = priorityItemFinder.getPriorityItem();
                if (priorityItem != null) {
                    // The priority item is handled first and the pickup waits for a later run.
                    priorityItem.interact(PRIORITY_ITEM_ACTION);
                    return true;
                }

                Item cheapest = lootPicker.findCheapestInventoryItem().orElse(null);
                if (cheapest == null) {
                    return false;
                }

                // Gives up unless isLessValuable(cheapest, item) holds.
                if (!lootPicker.isLessValuable(cheapest, item)) {
                    return false;
                }
                // There is no return here, so the pickup follows in the same run.
                cheapest.interact(CHEAPEST_ITEM_ACTION);
            }
        }

        // The pickup happens only when shouldWalk() allows it, yet the task still reports true.
        if (Movement.shouldWalk()) {
            item.interact(TILE_ITEM_ACTION);
            sleep(1);
        }

        return true;
    }

    private TileItem findLootItem() {
        return lootPicker.findBestTileItem().orElse(null);
    }

    /**
     * Returns null on any failure, so the action strings can be null.
     */
    private static String decryptBlowfish(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            // DES keeps only the first 8 bytes of the MD5.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
