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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing minions", priority = 2, blocking = true)
public class MinionKiller extends Task {
    private static String[] strings;
    private final SquireZammyConfig config;
    private final ZammyTargetTracker state;

    static {
        strings = new String[3];
        strings[0] = decryptDes("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptXor("", "");
    }

    @Inject
    public MinionKiller(final ZammyTargetTracker state, final SquireZammyConfig config) {
        this.state = state;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!this.state.isLocalPlayerInArea() || this.state.isTargetValid()) {
            return false;
        }

        final NPC minion = NPCs.getNearest(MinionType.BALFRUG_KREEYATH.getId());

        if (minion == null || minion.isDead()) {
            return false;
        }

        if (this.config.useBlowpipe() && Combat.getSpecEnergy() >= 50 && Combat.getMissingHealth() > 10) {
            Item item = Inventory.getFirst(strings[0]);
            if (item != null) {
                item.interact(strings[1]);
            }

            if (!Combat.isSpecEnabled()) {
                Combat.toggleSpec();
            }
        }

        if (Players.getLocal().getInteracting() != null) {
            return false;
        }

        minion.interact(strings[2]);
        sleep(2);
        return true;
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
