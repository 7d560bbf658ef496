/*
 * Attacks the tracked Zamorak target when every precondition holds. First it checks that the
 * player is in the area with a cannon placed, that the target is valid, that a current route point
 * exists and that the player is not already interacting. It then interacts with the target's NPC
 * using the action held in strings[0] and pauses. It shares ZammyTargetTracker and RouteTracker
 * state with the other route tasks. The static initializer fills constants before strings, because
 * every strings index is read from constants.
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

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking zamorak", priority = 10)
public class AttackZamorakTask extends Task
{
    private final RouteTracker tracker;
    private final ZammyTargetTracker context;

    /**
     * Hashes the key, keeps the first 8 bytes of the digest as the DES key, Base64-decodes the
     * input and decrypts it to UTF-8 text. Any exception is printed and the method returns null.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            // Arrays.copyOf cuts the digest down to 8 bytes, or pads it with zeros if it is
            // shorter, to fit the DES key length.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int[] constants;
    private static String[] strings;

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 3;
        constants[2] = 1;
        constants[3] = 8;
        constants[4] = 2;
    }

    private static void initStrings() {
        // constants[2] is 1, so the array has one slot, and constants[0] = 0 fills it.
        strings = new String[constants[2]];
        strings[constants[0]] = decryptDes("", "");
    }

    static {
        // This order is required: initStrings indexes through constants, which would still be null
        // if it ran first.
        initConstants();
        initStrings();
    }

    @Override
    public boolean run()
    {
        if (!context.isLocalPlayerInArea() || !context.isCannonPlaced())
        {
            return false;
        }
        if (!context.isTargetValid())
        {
            return false;
        }
        // Turning run on does not end this pass; the remaining checks still follow.
        if (!Movement.isRunEnabled())
        {
            Movement.toggleRun();
        }
        // The attack only happens while a route point is set, which is the opposite of the
        // poison-cure task's condition.
        if (tracker.getCurrentPoint() == null)
        {
            return false;
        }
        // already busy with something
        if (Players.getLocal().getInteracting() != null)
        {
            return false;
        }
        // This uses strings[0] as the interaction action, then sleeps constants[1] = 3 and returns
        // true to report that it acted.
        context.getTarget().getNpc().interact(strings[constants[0]]);
        sleep(constants[1]);
        return true;
    }

    @Inject
    public AttackZamorakTask(ZammyTargetTracker context, RouteTracker tracker)
    {
        this.context = context;
        this.tracker = tracker;
    }
}
