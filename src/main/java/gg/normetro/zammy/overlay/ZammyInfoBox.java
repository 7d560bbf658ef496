package gg.normetro.zammy.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.zammy.SquireZammy;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.client.Static;

import app.combat.route.CannonPlacer;
import app.combat.route.PrayerProtectionTracker;
import app.combat.route.ZammyTargetTracker;

public class ZammyInfoBox extends OverlayPanel {


    private static int[] intTable;
    private static String[] stringTable;
    static {
        initIntTable();
        initStrings();
    }

    private final SquireZammy plugin;
    private final ZammyTargetTracker state;
    private final PrayerProtectionTracker prayerTracker;
    private final TaskManager taskManager;
    private final CannonPlacer cannonPlacer;

    @Inject
    public ZammyInfoBox(SquireZammy plugin, ZammyTargetTracker state, PrayerProtectionTracker prayerTracker,
            CannonPlacer cannonPlacer) {
        this.plugin = plugin;
        this.state = state;
        this.prayerTracker = prayerTracker;
        this.taskManager = plugin.getManager();
        this.cannonPlacer = cannonPlacer;

        setPosition(OverlayPosition.TOP_LEFT);
        setPriority(OverlayPriority.LOW);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (plugin.isPaintDisabled()) return null;

        panelComponent.setBorder(new Rectangle(intTable[0], intTable[0], intTable[0], intTable[0]));
        final String title = stringTable[intTable[1]];
        panelComponent
                .getChildren()
                .add(TitleComponent.builder()
                        .color(ColorScheme.BRAND_ORANGE)
                        .text(title)
                        .build());
        panelComponent
                .getChildren()
                .add(LineComponent.builder()
                        .left(stringTable[intTable[2]])
                        .right(String.valueOf(state.isTargetValid()))
                        .build());
        panelComponent
                .getChildren()
                .add(LineComponent.builder()
                        .left(stringTable[intTable[3]])
                        .right(String.valueOf(state.isLocalPlayerInArea()))
                        .build());
        panelComponent
                .getChildren()
                .add(LineComponent.builder()
                        .left(stringTable[intTable[4]])
                        .right(String.valueOf(state.getAreaDespawnCount()))
                        .build());
        final int cannonTicksLeft = Math.max(intTable[1], cannonPlacer.getCooldownEndTick() - Static.getClient().getTickCount());
        panelComponent
                .getChildren()
                .add(LineComponent.builder()
                        .left(stringTable[intTable[5]])
                        .right(String.valueOf(cannonTicksLeft))
                        .build());
        panelComponent
                .getChildren()
                .add(LineComponent.builder().left(stringTable[intTable[6]]).right(taskManager.getCurrentTask()).build());
        return super.render(graphics);
    }

    private static void initStrings() {
        stringTable = new String[intTable[7]];
        stringTable[intTable[1]] = xorDecode("",
                "");
        stringTable[intTable[2]] = xorDecode("",
                "");
        stringTable[intTable[3]] = digestKeyDecrypt("",
                "");
        stringTable[intTable[4]] = digestKeyDecrypt("",
                "");
        stringTable[intTable[5]] = desDecryptPadded("",
                "");
        stringTable[intTable[6]] = xorDecode("",
                "");
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intTable[1];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int encodedLength = intTable[1];
        while (isLessThan(encodedLength, length)) {
            char encodedChar = dataChars[encodedLength];
            stringBuilder.append((char) (encodedChar ^ keyChars[i % keyChars.length]));
            i++;
            "".length();
            encodedLength++;
            "".length();
            if ("  ".length() > (0x6b ^ 0x6f)) return null;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static String digestKeyDecrypt(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntTable() {
        intTable = new int[9];
        intTable[0] = 0xC ^ 0x6;
        intTable[1] = (0x40 ^ 0x68) & ~(0x18 ^ 0x30);
        intTable[2] = " ".length();
        intTable[3] = "  ".length();
        intTable[4] = "   ".length();
        intTable[5] = 0x69 ^ 0x53 ^ (0x66 ^ 0x58);
        intTable[6] = 0x45 ^ 0x4D ^ (0x93 ^ 0x9E);
        intTable[7] = (80 + 135 - 153 + 76 ^ 26 + 131 - 142 + 125);
        intTable[8] = 0x39 ^ 0x31;
    }

    private static String desDecryptPadded(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
