/*
 * Declares the plug-in's settings group: feature toggles, the offensive prayer for each gear
 * style, and stored ranged and mage gear setups, each with the default returned when nothing is
 * saved.
 */
package gg.normetro.zammy;

import lombok.Getter;

import net.runelite.api.Prayer;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@ConfigGroup("squirezammy")
public interface SquireZammyConfig extends Config
{
    @Getter
    enum OffensivePrayer
    {
        EAGLE_EYE(Prayer.EAGLE_EYE),
        RIGOUR(Prayer.RIGOUR),
        MYSTIC_MIGHT(Prayer.MYSTIC_MIGHT),
        AUGURY(Prayer.AUGURY);

        private final Prayer[] prayers;

        OffensivePrayer(Prayer... prayers)
        {
            this.prayers = prayers;
        }
    }

    @ConfigItem(keyName = "useBloodBarrage", name = "Use blood barrage", description = "Blood barrage instead of blood burst")
    default boolean useBloodBarrage()
    {
        return true;
    }

    @ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe", description = "Blowpipe special on the mage minion")
    default boolean useBlowpipe()
    {
        return false;
    }

    @ConfigItem(keyName = "turnOffRun", name = "Turn off run", description = "Turn run off while looting")
    default boolean turnOffRun()
    {
        return false;
    }

    @ConfigItem(keyName = "altarTeleport", name = "Altar teleport", description = "Use the altar, else the house teleport")
    default boolean altarTeleport()
    {
        return false;
    }

    @ConfigItem(keyName = "rangePrayer", name = "Range prayer", description = "Offensive prayer with ranged gear")
    default OffensivePrayer rangePrayer()
    {
        return OffensivePrayer.RIGOUR;
    }

    @ConfigItem(keyName = "magePrayer", name = "Mage prayer", description = "Offensive prayer with mage gear")
    default OffensivePrayer magePrayer()
    {
        return OffensivePrayer.AUGURY;
    }

    @ConfigItem(keyName = "mageGear", name = "Mage gear", description = "Mage gear setup")
    default ConfigStorageBox<EquipmentSetup> mageGear()
    {
        // No gear is saved by default; tests store an item id string such as "4675" under this
        // key.
        return new ConfigStorageBox<>(null);
    }

    @ConfigItem(keyName = "rangedGear", name = "Ranged gear", description = "Ranged gear setup")
    default ConfigStorageBox<EquipmentSetup> rangedGear()
    {
        return new ConfigStorageBox<>(null);
    }
}
