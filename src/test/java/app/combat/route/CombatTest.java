/*
 * Drives the plug-in tick by tick in a scripted boss room and checks the actions it emits. The
 * tests cover prayer switching, cannon handling, minion and boss attacks, healing spells and gear
 * swaps.
 */
package app.combat.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.magic.SpellBook;
import org.junit.jupiter.api.Test;

class CombatTest extends HostTestBase
{
    /**
     * Read reflectively, so the test stays in step with whatever action string the gear task
     * holds.
     */
    static final String GEAR_ACTION = field(ZammyGearTask.class, "ACTION");

    @Test
    void flickKeepsOffensiveAndProtectionPrayersWithMeleeWhileInPosition()
    {
        // Standing on the cannon tile with the cannon placed and the boss in view, the first tick
        // turns on Rigour plus missile protection. The next tick is empty because the task slept.
        // The third tick swaps to melee protection.
        stand(47, 18);
        cannon();
        boss(42, 12);
        tick();
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MISSILES), client.prayers);
        assertTrue(tick().isEmpty(), "slept after switching prayers on");
        List<String> actions = tick();
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MELEE), client.prayers);
        assertTrue(actions.containsAll(List.of("Click PRAYER_PROTECT_FROM_MISSILES", "Click PRAYER_RIGOUR")));

        // Wearing the configured mage weapon makes the offensive prayer Augury instead of Rigour,
        // while melee protection stays on.
        host.configManager.setConfiguration("squirezammy", "mageGear", "4675");
        client.equipment.put(EquipmentInventorySlot.WEAPON, new Item(4675, "Ancient staff", 1));
        tick();
        tick();
        assertEquals(EnumSet.of(Prayer.AUGURY, Prayer.PROTECT_FROM_MELEE), client.prayers);

        // Out of position and back: melee protection holds again after the first tick there.
        client.tickCount += 20;
        assertFalse(ticks(3).contains("Click PRAYER_PROTECT_FROM_MELEE"));
        // Removing the cannon takes the player out of position; putting it back brings melee
        // protection clicks again within three ticks.
        client.objects.clear();
        ticks(3);
        cannon();
        assertTrue(ticks(3).contains("Click PRAYER_PROTECT_FROM_MELEE"));
    }

    @Test
    void flickFollowsTheProtectionSchedule()
    {
        stand(40, 10);
        client.equipment.clear();
        // A mage-minion projectile spawns. Three ticks leave only Rigour, and the fourth turns on
        // magic protection.
        host.eventBus.post(new ProjectileSpawned(new Projectile(MinionType.BALFRUG_KREEYATH.getProjectileId())));
        for (int i = 0; i < 3; i++)
        {
            tick();
        }
        assertEquals(EnumSet.of(Prayer.RIGOUR), client.prayers);
        // One tick ahead of the attack.
        assertTrue(tick().contains("Click PRAYER_PROTECT_FROM_MAGIC"));
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MAGIC), client.prayers);
        // No weapon is worn in this test, so this checks that the flick task does not throw
        // without one.
        assertFalse(errors.toString().contains("'Flicking prayers' failed"), "no weapon worn");
    }

    @Test
    void cannonBaseIsCarriedToTheStartTileAndTheCannonPickedUpLater()
    {
        stand(40, 10);
        // A cannon base in the inventory sends the player walking to room tile (47, 18) under the
        // placing task.
        client.inventory.add(new Item(ItemID.CANNON_BASE, "Cannon base", 1));
        assertTrue(tick().contains("Walk to " + room(47, 18)));
        assertEquals("Placing cannon base", currentTask());

        client.inventory.remove(1);
        cannon();
        // With the cannon standing and the tick count moved to 300, the next tick clicks the
        // cannon with the placer's second string.
        client.tickCount = 300;
        assertTrue(tick().contains("Object Dwarf multicannon: " + field(CannonPlacer.class, "strings", 1)));
    }

    @Test
    void attackingTheBossTurnsRunOnFromARoutePoint()
    {
        stand(38, 12);
        cannon();
        NPC boss = boss(42, 12);
        List<String> actions = tick();
        // From tile (38, 12), one tick both toggles run and attacks the boss.
        assertTrue(actions.containsAll(List.of("Toggle run", "NPC " + boss.getName() + ": " + field(AttackZamorakTask.class, "strings", 0))), actions.toString());
        assertEquals("Attacking zamorak", currentTask());
    }

    @Test
    void mageMinionIsKilledFirstWithTheBlowpipeSpecialWhenHurt()
    {
        stand(45, 12);
        minion(MinionType.BALFRUG_KREEYATH, 44, 12);
        minion(MinionType.TSTANON_KARLAK, 50, 10);
        host.configManager.setConfiguration("squirezammy", "useBlowpipe", "true");
        // With the blowpipe enabled and hitpoints at 80, the special attack is toggled and the
        // mage minion attacked. Once the player is interacting with it, later ticks add no NPC
        // clicks.
        client.hitpoints = 80;
        List<String> actions = tick();
        assertTrue(actions.containsAll(List.of("Toggle special attack", "NPC BALFRUG_KREEYATH: " + field(MinionKiller.class, "strings", 2))), actions.toString());
        assertEquals("Killing minions", currentTask());
        client.localPlayer.setInteracting(client.npcs.get(0));
        tick();
        assertFalse(tick().stream().anyMatch(a -> a.startsWith("NPC")), "busy with the minion already");
    }

    @Test
    void lastMinionIsAttackedWhileTheRespawnCountLasts()
    {
        stand(45, 12);
        minion(MinionType.TSTANON_KARLAK, 50, 10);
        // After the boss despawns, the last minion is attacked; at 90 hitpoints the next tick
        // attacks nothing.
        bossKilled();
        assertTrue(tick().stream().anyMatch(a -> a.startsWith("NPC TSTANON_KARLAK: ")));
        assertEquals("Killing last minion with ranged", currentTask());
        client.hitpoints = 90;
        assertFalse(tick().stream().anyMatch(a -> a.startsWith("NPC")), "hurt with one minion left: combat is over");
    }

    @Test
    void bloodSpellHealsOnTheRangedMinionUnlessTheMeleeOneStandsApart()
    {
        stand(45, 12);
        NPC karlak = minion(MinionType.TSTANON_KARLAK, 49, 4);
        NPC gritch = minion(MinionType.ZAKLN_GRITCH, 50, 5);
        karlak.setSize(3);
        bossKilled();
        // Blood Barrage is not castable yet, so no spell is cast until it is added.
        assertFalse(tick().stream().anyMatch(a -> a.startsWith("Cast")), "the spell cannot be cast");
        client.castableSpells.add(SpellBook.Ancient.BLOOD_BARRAGE);
        assertTrue(tick().contains("Cast BLOOD_BARRAGE on ZAKLN_GRITCH"));

        host.configManager.setConfiguration("squirezammy", "useBloodBarrage", "false");
        client.castableSpells.add(SpellBook.Ancient.BLOOD_BURST);
        // Switching to Blood Burst with the ranged minion dead moves the heal target to the melee
        // minion within five ticks.
        gritch.setDead(true);
        client.hitpoints = 90;
        tick();
        tick();
        tick();
        tick();
        assertTrue(tick().contains("Cast BLOOD_BURST on TSTANON_KARLAK"));
    }

    @Test
    void mageGearWaitsForTheMageMinionToDie()
    {
        stand(45, 12);
        NPC balfrug = minion(MinionType.BALFRUG_KREEYATH, 44, 12);
        minion(MinionType.TSTANON_KARLAK, 55, 5);
        minion(MinionType.ZAKLN_GRITCH, 50, 5);
        bossKilled();
        client.inventory.add(new Item(4675, "Ancient staff", 1, GEAR_ACTION));
        host.configManager.setConfiguration("squirezammy", "mageGear", "4675");
        // The staff is not equipped while the mage minion lives; after its death it is equipped on
        // the third tick.
        assertFalse(tick().contains("Item Ancient staff: " + GEAR_ACTION));
        balfrug.setDead(true);
        tick();
        tick();
        assertTrue(tick().contains("Item Ancient staff: " + GEAR_ACTION));
    }

    @Test
    void rangedGearIsWornUntilCombatIsOverExceptDuringTheBlowpipeSpecial()
    {
        stand(45, 12);
        minion(MinionType.TSTANON_KARLAK, 55, 5);
        bossKilled();
        client.inventory.add(new Item(BOW, "Dark bow", 1, GEAR_ACTION));
        host.configManager.setConfiguration("squirezammy", "rangedGear", String.valueOf(BOW));
        host.configManager.setConfiguration("squirezammy", "useBlowpipe", "true");
        client.specEnabled = true;
        // While the special attack is on, the bow stays in the inventory; it is equipped on the
        // tick after the special turns off.
        assertFalse(tick().contains("Item Dark bow: " + GEAR_ACTION));
        client.specEnabled = false;
        assertTrue(tick().contains("Item Dark bow: " + GEAR_ACTION));
    }
}
