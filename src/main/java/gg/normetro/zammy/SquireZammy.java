package gg.normetro.zammy;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.zammy.overlay.ZammyInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Equipment;

import app.combat.route.MinionKiller;
import app.combat.route.CannonPlacer;
import app.combat.route.KillcountTask;
import app.combat.route.MoveToStartTask;
import app.combat.route.DrinkRangePotionTask;
import app.combat.route.LootTask;
import app.combat.route.EquipRangedGear;
import app.combat.route.TeleportOutTask;
import app.combat.route.EatFoodTask;
import app.combat.route.FlickPrayersTask;
import app.combat.route.DrinkStaminaDoseTask;
import app.combat.route.NextTileTask;
import app.combat.route.BloodBarrageRest;
import app.combat.route.EquipMageGear;
import app.combat.route.DrinkPoisonCureTask;
import app.combat.route.KillLastMinionRanged;
import app.combat.route.StuckRecoveryTask;
import app.combat.route.AttackZamorakTask;
import app.combat.route.PrayerProtectionTracker;
import app.combat.route.ZammyTargetTracker;

@PluginDescriptor(
        name = "Squire Zammy",
        enabledByDefault = false
)
public class SquireZammy extends SquirePlugin {

    private static int[] intTable;
    private static String[] stringTable;
    static {
        initIntTable();
        initStrings();
    }

    @Inject
    private ZammyInfoBox infoBox;
    @Override
    protected Class<?>[] tasks() {
        Class<?>[] classes = new Class<?>[intTable[0]];
        classes[intTable[1]] = CannonPlacer.class;
        classes[intTable[2]] = AttackZamorakTask.class;
        classes[intTable[3]] = NextTileTask.class;
        classes[intTable[4]] = FlickPrayersTask.class;
        classes[intTable[5]] = DrinkStaminaDoseTask.class;
        classes[intTable[6]] = LootTask.class;
        classes[intTable[7]] = MoveToStartTask.class;
        classes[intTable[8]] = DrinkRangePotionTask.class;
        classes[intTable[9]] = TeleportOutTask.class;
        classes[intTable[10]] = EatFoodTask.class;
        classes[intTable[11]] = MinionKiller.class;
        classes[intTable[12]] = KillcountTask.class;
        classes[intTable[13]] = DrinkPoisonCureTask.class;
        classes[intTable[14]] = EquipMageGear.class;
        classes[intTable[15]] = BloodBarrageRest.class;
        classes[intTable[16]] = EquipRangedGear.class;
        classes[intTable[17]] = KillLastMinionRanged.class;
        classes[intTable[18]] = StuckRecoveryTask.class;
        return classes;
    }
    @Inject
    private EventBus eventBus;
    @Inject
    private ZammyTargetTracker stateTracker;
    @Inject
    private PrayerProtectionTracker prayerTracker;
    @Inject
    private OverlayManager overlayManager;
    @Override
    protected void onStop() {
        eventBus.unregister(stateTracker);
        eventBus.unregister(prayerTracker);
        overlayManager.remove(infoBox);
    }

    @Override
    protected void onStart() {
        eventBus.register(stateTracker);
        eventBus.register(prayerTracker);
        overlayManager.add(infoBox);
    }

    @Inject
    private ConfigManager configManager;

    @Subscribe
    public void onConfigButtonClicked(final ConfigButtonClicked event) {
        if (!event.getGroup().equals(stringTable[intTable[1]])) return;

        // Store the currently worn item ids under the key derived from the clicked button
        final String key = event.getKey().replace(stringTable[intTable[2]], stringTable[intTable[3]]);
        final String value = Equipment.getAll().stream()
                .map(item -> item.getId() + "")
                .collect(Collectors.joining(","));
        configManager.setConfiguration(event.getGroup(), key, value);
    }
    @Provides
    SquireZammyConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireZammyConfig.class);
    }

    private static void initIntTable() {
        intTable = new int[19];
        intTable[0] = 0x99 ^ 0x8B;
        intTable[1] = (0xC7 ^ 0xBF ^ (0x82 ^ 0x9A)) & (0x49 ^ 0x32 ^ (0x1B ^ 0x0) ^ -" ".length());
        intTable[2] = " ".length();
        intTable[3] = "  ".length();
        intTable[4] = "   ".length();
        intTable[5] = 0x63 ^ 0x74 ^ (0x67 ^ 0x74);
        intTable[6] = (72 + 149 - 96 + 60 ^ 62 + 137 - 35 + 24);
        intTable[7] = (0x92 ^ 0xBE ^ (0x78 ^ 0x52));
        intTable[8] = 0x1B ^ 0x1C;
        intTable[9] = (0x1F ^ 0x3C ^ (0x6E ^ 0x45));
        intTable[10] = 0xD ^ 0x4;
        intTable[11] = 0xA1 ^ 0xAB;
        intTable[12] = 0xDC ^ 0x83 ^ (0x20 ^ 0x74);
        intTable[13] = (37 + 21 - -39 + 58 ^ 127 + 0 - 40 + 64);
        intTable[14] = 0x68 ^ 0x65;
        intTable[15] = 0x7A ^ 0x74;
        intTable[16] = 0x0 ^ 0xF;
        intTable[17] = 0x81 ^ 0xB7 ^ (0xB6 ^ 0x90);
        intTable[18] = 0x2 ^ 0x46 ^ (0x1D ^ 0x48);
    }

    private static void initStrings() {
        stringTable = new String[intTable[4]];
        stringTable[intTable[1]] = desDecrypt(""
                        + ""
                        + "",
                "");
        stringTable[intTable[2]] = xorDecode(""
                        + "",
                "");
        stringTable[intTable[3]] = xorDecode(""
                        + "",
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
            if (" ".length() < 0) return null;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static String desDecrypt(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
