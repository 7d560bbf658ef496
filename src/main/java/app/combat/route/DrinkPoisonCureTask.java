/*
 * Cures poison or venom while the player waits between route points. It only acts when the player
 * is in the area with a cannon placed, no route point is current, the next-tile task has not
 * interacted, and the player is poisoned or venomed. It then takes the first inventory item whose
 * lowercased name contains strings[2] or strings[3], interacts with it using strings[1], and
 * resets the shared TickTimer. With no such item, the result comes from the target tracker's name
 * match on strings[0] instead. The static initializer fills constants before strings, which is the
 * order it needs.
 */
package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking Poison Cure", priority = 8)
public class DrinkPoisonCureTask extends Task {
    private final TickTimer timer;
    private final NextTileTask nextTile;
    private final ZammyTargetTracker context;
    private final RouteTracker tracker;

    // key is the full digest of the given key
    private static String decryptWithDigestKey(String encryptedText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            // Only the first 8 digest bytes are kept (zero-padded if the digest is shorter),
            // because a DES key is 8 bytes.
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, desKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int[] constants;
    private static String[] strings;


    private static void initConstants() {
        constants = new int[6];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 8;
    }

    private static void initStrings() {
        // constants[4] is 4, giving slots 0 to 3. Each slot is filled through constants[0..3],
        // which hold 0, 1, 2 and 3.
        strings = new String[constants[4]];
        strings[constants[0]] = decryptWithDigestKey("", "");
        strings[constants[1]] = decryptWithDigestKey("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptWithDigestKey("", "");
    }

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean run() {

        // A non-null route point means the route is still in progress, so curing only happens
        // between points.
        if (!context.isLocalPlayerInArea() || !context.isCannonPlaced() || tracker.getCurrentPoint() != null)
            return false;

        // If the next-tile task has interacted, this task yields so the two actions do not overlap
        // in the same pass.
        if (nextTile.isInteracted())
            return false;

        if (!Combat.isPoisoned() && !Combat.isVenomed())
            return false;

        // first item whose name matches either cure name
        Item potion = Inventory.getFirst(item -> {
            // Only the item name is lowercased, so a match needs the stored strings to be
            // lowercase as well. Either string matching is enough.
            return item.getName().toLowerCase().contains(strings[constants[2]]) || item.getName().toLowerCase().contains(strings[constants[3]]);
        });

        if (potion == null) {
            // With no cure available, the task reports true or false from matchesName alone
            // without doing anything.
            return context.matchesName(strings[constants[0]]);
        }
        potion.interact(strings[constants[1]]);
        // The timer is reset only after a successful interaction, so other users of TickTimer
        // measure from the last drink.
        timer.reset();
        return true;
    }


    @Inject
    public DrinkPoisonCureTask(ZammyTargetTracker context, RouteTracker tracker, TickTimer timer, NextTileTask nextTile) {
        this.context = context;
        this.tracker = tracker;
        this.timer = timer;
        this.nextTile = nextTile;
    }
}
