package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.client.Static;

@TaskDesc(name = "Getting Killcount", priority = 5)
public class KillcountTask extends Task {
    private static int[] numbers;
    private static final WorldPoint startPoint;

    static {
        initNumbers();
        initStrings();
        startPoint = new WorldPoint(numbers[15], numbers[16], numbers[4]);
    }

    private final Client client;
    private final ZammyTargetTracker context;

    @Inject
    public KillcountTask(ZammyTargetTracker context) {
        this.context = context;
        this.client = Static.getClient();
    }

    private int getRequiredKillcount() {
        if (client.getVarbitValue(numbers[5]) == numbers[4]) {
            return numbers[6];
        }
        if (client.getVarbitValue(numbers[7]) == numbers[4]) {
            return numbers[8];
        }
        if (client.getVarbitValue(numbers[9]) == numbers[4]) {
            return numbers[10];
        }
        if (client.getVarbitValue(numbers[11]) == numbers[4]) {
            return numbers[12];
        }
        return numbers[13];
    }

    @Override
    public boolean run() {
        // Killcount is only gathered outside the area
        if (context.isLocalPlayerInArea()) {
            return numbers[0] != 0;
        }

        // Check if we already have enough killcount
        if (context.getKillcount() >= getRequiredKillcount()) {
            return numbers[0] != 0;
        }

        // If already in combat. Stand around
        if (Players.getLocal().getInteracting() != null) {
            return numbers[0] != 0;
        }

        NPC npc = NPCs.getNearest(n -> {
            return !n.isDead()
                && n.getName() != null
                && n.getName().equals(strings[1])
                && n.distanceTo(startPoint) <= numbers[14];
        });

        if (npc == null) {
            // Hop worlds if standing near the point and no NPC is available
            if (Players.getLocal().distanceTo(startPoint) <= numbers[1]) {
                Worlds.hopTo(Worlds.getRandom(w -> {
                    return w.isMembers() && w.isNormal();
                }));
                sleep(numbers[2]);
                return numbers[3] != 0;
            }

            return numbers[0] != 0;
        }

        npc.interact(strings[0]);
        sleep(numbers[4]);
        return numbers[3] != 0;
    }

    private static String[] strings;

    private static void initStrings() {
        strings = new String[numbers[4]];
        strings[numbers[0]] = decryptDes("", "");
        strings[numbers[3]] = decryptXor("", "");
    }

    private static void initNumbers() {
        (KillcountTask.numbers = new int[17])[0] = 0;
        KillcountTask.numbers[1] = 10;
        KillcountTask.numbers[2] = 4;
        KillcountTask.numbers[3] = " ".length();
        KillcountTask.numbers[4] = "  ".length();
        KillcountTask.numbers[5] = 12868;
        KillcountTask.numbers[6] = 15;
        KillcountTask.numbers[7] = 12867;
        KillcountTask.numbers[8] = 25;
        KillcountTask.numbers[9] = 12866;
        KillcountTask.numbers[10] = 30;
        KillcountTask.numbers[11] = 12865;
        KillcountTask.numbers[12] = 35;
        KillcountTask.numbers[13] = 40;
        KillcountTask.numbers[14] = 24;
        KillcountTask.numbers[15] = 2909;
        KillcountTask.numbers[16] = 5353;
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static String decryptDes(String input, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(KillcountTask.numbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = KillcountTask.numbers[0];
        final char[] inputChars = input.toCharArray();
        for (int length = inputChars.length, i = KillcountTask.numbers[0]; KillcountTask.lessThan(i, length); ++i) {
            sb.append((char) (inputChars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            " ".length();
            "".length();
            if (-" ".length() != -" ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
