/*
 * Decides each pass whether the player must leave the fight, and if so teleports or stops the
 * plugin. It is declared blocking with the highest priority among these route tasks. It checks for
 * two kinds of inventory item: one matched by name prefix (strings[5]) and one by an action
 * (strings[4]). It leaves when the first kind is missing. It also leaves when the second kind is
 * missing and health falls under a threshold, which depends on whether the target is valid. When
 * leaving outside the area it calls forceStop; inside the area it teleports by altar or house
 * spell, or by an inventory item, depending on config.
 */
package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammy;
import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting out", blocking = true, priority = 100)
public class TeleportOutTask extends Task
{
    private final SquireZammy zammy;
    private final ZammyTargetTracker context;
    private final SquireZammyConfig config;

    @Inject
    public TeleportOutTask(ZammyTargetTracker context, SquireZammyConfig config, SquireZammy zammy)
    {
        this.context = context;
        this.config = config;
        this.zammy = zammy;
    }
    /**
     * Base64-decodes the input into text, then XORs each character with the key character at its
     * index modulo the key length. For example, with a 3-character key, the character at index 4
     * is XORed with key character 1.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return decoded.toString();
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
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

    // key is the full digest of the given key
    private static String decryptWithDigestKey(String encryptedText, String key) {
        try {
            SecretKeySpec digestKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, digestKey);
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
        // The strings slots are addressed through constants[1]=0, [0]=1, [4]=2, [5]=3, [6]=4 and
        // [7]=5. Health thresholds are in [2]=40 and [3]=23, and [8]=6 sets the array size.
        constants = new int[10];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 40;
        constants[3] = 23;
        constants[4] = 2;
        constants[5] = 3;
        constants[6] = 4;
        constants[7] = 5;
        constants[8] = 6;
        constants[9] = 8;
    }

    private static void initStrings() {
        // This array has six slots, indices 0 to 5, and each is filled exactly once below.
        strings = new String[constants[8]];
        strings[constants[1]] = xorDecode("", "");
        strings[constants[0]] = decryptDes("", "");
        strings[constants[4]] = xorDecode("", "");
        strings[constants[5]] = decryptWithDigestKey("", "");
        strings[constants[6]] = xorDecode("", "");
        strings[constants[7]] = decryptWithDigestKey("", "");
    }

    static {
        initConstants();
        initStrings();
    }



    @Override
    public boolean run() {

        // hasTeleport1 matches items by name prefix (strings[5]). hasTeleport2 matches any item
        // offering the action strings[4].
        boolean hasTeleport1 = Inventory.contains(item -> item.getName().startsWith(strings[constants[7]]));
        boolean hasTeleport2 = Inventory.contains(item -> item.hasAction(action -> strings[constants[6]].equals(action)));

        // Missing the first item forces leaving on its own, whatever the current health.
        boolean leave = !hasTeleport1;

        // without the second item, leave on low health (higher threshold while the target is valid)
        if (!hasTeleport2 && ((context.isTargetValid() && Combat.getCurrentHealth() < constants[2]) || (!context.isTargetValid() && Combat.getCurrentHealth() < constants[3]))) {
            leave = true;
        }

        if (leave) {
            // Outside the area there is nothing to escape from, so the whole plugin is stopped
            // instead of teleporting.
            if (!context.isLocalPlayerInArea()) {
                zammy.forceStop();
            } else {
                teleport();
            }
            // This returns true whenever leaving was chosen, even if teleport() found nothing to
            // use.
            return true;
        }
        return false;
    }

    private void teleport()
    {
        // In altar mode, the nearest object named strings[0] is tried first; if there is none, the
        // house teleport spell is cast as a fallback.
        if (config.altarTeleport())
        {
            TileObject altar;
            if ((altar = TileObjects.getNearest(strings[constants[1]])) == null)
            {
                Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
                return;
            }
            altar.interact(strings[constants[0]]);
            return;
        }
        Item teleport;
        // Otherwise the first inventory item with the action strings[3] is used, and its
        // interaction is strings[2].
        if ((teleport = Inventory.getFirst(item -> item.hasAction(strings[constants[5]]))) == null)
        {
            // With no such item, nothing happens on this pass, and the check repeats on the next
            // run.
            return;
        }
        teleport.interact(strings[constants[4]]);
    }

}
