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

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose", priority = 8)
public class DrinkStaminaDoseTask extends Task {

    private final NextTileTask nextTile;
    private final ZammyTargetTracker state;
    private final RouteTracker route;
    private final TickTimer timer;

    @Inject
    public DrinkStaminaDoseTask(
            final ZammyTargetTracker state,
            final RouteTracker route,
            final TickTimer timer,
            final NextTileTask nextTile)
    {

        this.state = state;
        this.route = route;
        this.timer = timer;
        this.nextTile = nextTile;
    }

    @Override
    public boolean run() {
        if (!state.isLocalPlayerInArea() || !state.isCannonPlaced()) return false;

        if (!state.isTargetValid() || route.getCurrentPoint() != null) {
            return false;
        }

        if (Movement.getRunEnergy() >= 30 || Movement.isStaminaBoosted()) {
            return false;
        }

        if (nextTile.isInteracted()) {
            return false;
        }

        final var item = net.unethicalite.api.items.Inventory.getFirst(i -> i.getName().startsWith(STRINGS[1]));
        if (item != null && timer.isCooldownOver()) {
            item.interact(STRINGS[0]);
            timer.reset();
            sleep(3);
            return true;
        }

        return false;
    }

    private static String[] STRINGS;

    static {
        initStrings();
    }

    private static void initStrings() {
        STRINGS = new String[2];
        STRINGS[0] = decryptBlowfish("VcIC6UmNgM4=", "msbbn");
        STRINGS[1] = decryptDes("Oc8viF5f2zc=", "ezUnP");
    }

    // Decrypts a Base64 DES string keyed by the MD5 digest of the password.
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 Blowfish string keyed by the MD5 digest of the password.
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)),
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
