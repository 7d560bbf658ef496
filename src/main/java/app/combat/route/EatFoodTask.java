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

import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Eating food", priority = 8)
public class EatFoodTask extends Task {

    private static String[] STRINGS;
    private final NextTileTask nextTile;
    private final TickTimer timer;
    private final ZammyTargetTracker state;
    private final RouteTracker route;

    @Inject
    public EatFoodTask(
            final ZammyTargetTracker state,
            final RouteTracker route,
            final TickTimer timer,
            final NextTileTask nextTile) {

        this.state = state;
        this.route = route;
        this.timer = timer;
        this.nextTile = nextTile;
    }

    @Override
    public boolean run() {
        if (!state.isLocalPlayerInArea() || !state.isCannonPlaced()) return skip();

        if (state.isTargetValid() && route.getCurrentPoint() != null) {
            return skip();
        }

        if (Combat.getCurrentHealth() > 45 || !timer.isReady()) {
            return skip();
        }

        if (nextTile.isInteracted() && state.isTargetValid()) {
            return skip();
        }

        if (state.isCombatOver() && !state.isTargetValid() && Combat.getCurrentHealth() > 25) {
            return skip();
        }

        var item = net.unethicalite.api.items.Inventory
                .getFirst(i -> !i.getName().equals(STRINGS[2]) && i.hasAction(d -> STRINGS[3].equals(d)));

        if (item == null) {
            item = net.unethicalite.api.items.Inventory.getFirst(STRINGS[0]);
        }

        if (item == null) return skip();

        item.interact(STRINGS[1]);
        timer.mark();

        return true;
    }

    static {
        initStrings();
    }

    private boolean skip() {
        return false;
    }

    // Decrypts a Base64 DES string keyed by a digest of the password.
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        STRINGS = new String[4];
        STRINGS[0] = decryptBlowfish("", "");
        STRINGS[1] = decryptBlowfish("", "");
        STRINGS[2] = decryptDes("", "");
        STRINGS[3] = decryptBlowfish("", "");
    }

    // Decrypts a Base64 Blowfish string keyed by a digest of the password.
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
