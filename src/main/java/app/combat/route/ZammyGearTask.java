package app.combat.route;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Inventory;

public abstract class ZammyGearTask extends Task
{
    protected final SquireZammyConfig config;
    protected final ZammyTargetTracker tracker;

    public ZammyGearTask(SquireZammyConfig config, ZammyTargetTracker tracker)
    {
        this.config = config;
        this.tracker = tracker;
    }

    private static final String ALTERNATE_ACTION = decrypt("9WzffHLMeR8=", "RtENh");
    private static final String ACTION = decrypt("VTIRM8iWpiI=", "txbKQ");
    private static final String THIRD_ACTION = decode("BB8FHSg=", "AnptX");
    
    public int[] getEquipmentIds(ConfigStorageBox<EquipmentSetup> config)
    {
        var setup = config.selected(EquipmentSetup.class);
        if (setup != null)
        {
            return setup.getIds();
        }
        
        return new int[0];
    }

    public int[] getMageGearIds()
    {
        return getEquipmentIds(config.mageGear());
    }

    public int[] getRangedGearIds()
    {
        return getEquipmentIds(config.rangedGear());
    }

    public boolean containsItems(int[] ids)
    {
        return Inventory.contains(ids);
    }

    public boolean interactWithItems(int[] ids)
    {
        List<Item> items = Inventory.getAll(ids);
        if (items.isEmpty())
        {
            return false;
        }

        for (int i = 0; i < Math.min(items.size(), 7); i++)
        {
            items.get(i).interact(name ->
                    name != null && (
                            name.equals(ACTION) ||
                            name.equals(THIRD_ACTION) ||
                            name.equals(ALTERNATE_ACTION)));
        }
        return true;
    }

    private static String decrypt(String data, String key)
    {
        try
        {
            Base64.Decoder decoder = Base64.getDecoder();
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(decoder.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String decode(String data, String key)
    {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = 0;
        for (char c : data.toCharArray())
        {
            stringBuilder.append((char) (c ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(stringBuilder);
    }

}
