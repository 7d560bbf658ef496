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
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

/*
 * Drinks a ranging potion once the ranged boost has worn down to 6 or less
 */
@TaskDesc(name = "Drinking range potion")
public class DrinkRangePotionTask extends Task {
    private final ZammyTargetTracker context;

    @Inject
    public DrinkRangePotionTask(ZammyTargetTracker context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        if (!context.isLocalPlayerInArea() || context.isTargetValid()) {
            return false;
        }

        // Only drink when 5 or fewer ticks remain
        if (context.getTicksRemaining() > 5) {
            return false;
        }

        Item potion = Inventory.getFirst(item -> {
            return item.getName().toLowerCase().contains(strings[1]) || item.getName().toLowerCase().contains(strings[2]);
        });

        if (potion == null) {
            return false;
        }

        // Skip while the ranged boost is still above 6
        if ((Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED)) > 6) {
            return false;
        }

        potion.interact(strings[0]);
        return true;
    }

    private static int[] numbers;
    private static String[] strings;

    static {
        DrinkRangePotionTask.initNumbers();
        DrinkRangePotionTask.initStrings();
    }

    private static void initStrings() {
        strings = new String[numbers[5]];
        strings[numbers[0]] = DrinkRangePotionTask.decryptXor("", "");
        strings[numbers[3]] = DrinkRangePotionTask.decryptDes("", "");
        strings[numbers[4]] = DrinkRangePotionTask.decryptXor("", "");
    }

    private static String decryptDes(String input, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DrinkRangePotionTask.numbers[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(DrinkRangePotionTask.numbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initNumbers() {
        (DrinkRangePotionTask.numbers = new int[7])[0] = 0;
        DrinkRangePotionTask.numbers[1] = 5;
        DrinkRangePotionTask.numbers[2] = 6;
        DrinkRangePotionTask.numbers[3] = " ".length();
        DrinkRangePotionTask.numbers[4] = "  ".length();
        DrinkRangePotionTask.numbers[5] = "   ".length();
        DrinkRangePotionTask.numbers[6] = 8;
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static String decryptXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = DrinkRangePotionTask.numbers[0];
        final char[] inputChars = input.toCharArray();
        for (int length = inputChars.length, i = DrinkRangePotionTask.numbers[0]; DrinkRangePotionTask.lessThan(i, length); ++i) {
            sb.append((char) (inputChars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            " ".length();
            "".length();
        }
        return String.valueOf(sb);
    }
}
