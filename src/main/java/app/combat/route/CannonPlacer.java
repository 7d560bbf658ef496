package app.combat.route;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@Singleton
@TaskDesc(name = "Placing cannon base", priority = 20, blocking = true)
public class CannonPlacer extends Task {
    private static String[] strings;
    private static final int maxRetryTicks = 200;
    private static final int threshold = 25;
    private static final int cooldownTicks = 2000;
    private final RouteTracker route;
    private final ZammyTargetTracker state;
    @Getter
    private int cooldownEndTick = 0;

    static {
        strings = new String[4];
        strings[0] = decryptCipher("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decryptDes("", "");
    }

    @Inject
    public CannonPlacer(final ZammyTargetTracker state, final RouteTracker route) {
        this.state = state;
        this.route = route;
    }

    @Override
    public boolean run() {
        if (!this.state.isLocalPlayerInArea()) {
            return false;
        }

        int currentTick = Static.getClient().getTickCount();

        if (!this.state.isTargetValid() && !this.state.hasLiveMinionNearby()
                && currentTick > this.cooldownEndTick
                && (this.state.getTicksRemaining() > threshold || (currentTick - cooldownEndTick) > maxRetryTicks)
                && this.state.isCannonPlaced()) {
            if (Inventory.isFull()) {
                Item uncharged = Inventory.getFirst(6883);

                if (uncharged == null) {
                    uncharged = Inventory.getFirst(i -> i.hasAction(action -> strings[3].equals(action)));
                }

                if (uncharged == null) {
                    return done();
                }

                uncharged.interact(strings[0]);
            }
            TileObjects.getNearest(7).interact(strings[1]);
            return true;
        }

        // still within the first ticks after setting up the base
        if (currentTick + cooldownTicks - 3 < cooldownEndTick) {
            Movement.walkTo(route.getEndWorldPoint());
        }

        if (this.state.isCannonPlaced()) {
            return done();
        }

        if (!Inventory.contains(ItemID.CANNON_BASE)) {
            return done();
        }

        Player local = Players.getLocal();
        WorldPoint target = this.route.getStartWorldPoint();

        if (local.getWorldLocation().equals(target)) {
            Inventory.getFirst(ItemID.CANNON_BASE).interact(strings[2]);
            this.cooldownEndTick = currentTick + cooldownTicks;
            return true;
        }

        if (!local.isMoving()) {
            Movement.walkTo(target);
        }

        return true;
    }

    private boolean done() {
        return false;
    }

    // Base64 payload decrypted with a key taken from a digest of the given key
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64 payload decrypted with DES, key taken from a digest of the given key
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64 payload XORed with the repeating key
    private static String decryptXor(String encoded, String key) {
        String decoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }
}
