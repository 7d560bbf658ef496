/*
 * Checks the supply tasks: picking up loot and making room for it, eating, drinking stamina,
 * ranging and poison cure potions, and the tick timer that spaces food and drink. Tests put items
 * on the ground or in the inventory and set hitpoints, energy or the tick count. They then look
 * for the logged item actions, or for the failure text a task leaves in errors, which shows that
 * the task ran.
 */
package app.combat.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import org.junit.jupiter.api.Test;

class SupplyTest extends HostTestBase
{
    // A name the loot and priority tables hold, as the table decoded it.
    static final String LOOT = field(LootValueTable.class, "stringTable", 3);

    /**
     * Drops a non-stackable pile of the loot name in the area and returns it, so that tests can
     * compare by identity.
     */
    TileItem ground(int quantity, int x, int y)
    {
        TileItem item = new TileItem(1, LOOT, quantity, false, room(x, y));
        client.groundItems.add(item);
        return item;
    }

    // The item actions among those of a tick.
    static List<String> itemActions(List<String> actions)
    {
        return actions.stream().filter(a -> a.startsWith("Item") || a.startsWith("Ground")).collect(Collectors.toList());
    }

    void fillInventory()
    {
        // Twenty-seven filler items plus one loot item give a full inventory of 28 whose cheapest
        // loot is a stack of 1.
        while (client.inventory.size() < 27)
        {
            client.inventory.add(new Item(385, "Shark", 1));
        }
        client.inventory.add(new Item(2, LOOT, 1));
    }

    @Test
    void lootIsPickedUpWithRunTurnedOffOnceTheBossIsDead()
    {
        stand(45, 12);
        ground(1, 46, 12);
        bossKilled();
        client.runEnabled = true;
        host.configManager.setConfiguration("squirezammy", "turnOffRun", "true");
        List<String> actions = tick();
        // The run toggle must be logged, and it must come before the pickup within the same tick.
        assertTrue(actions.indexOf("Toggle run") >= 0 && actions.indexOf("Toggle run") < actions.indexOf("Ground item " + LOOT + ": " + field(LootTask.class, "TILE_ITEM_ACTION")));
        assertEquals("Looting Items", currentTask());

        // Going by TrackerTest, a kill at tick 100 leaves 10 ticks at 240, so the respawn is 150
        // ticks after the kill. Here looting has stopped for the last stretch before it.
        client.tickCount = 141;
        assertTrue(ticks(2).stream().noneMatch(a -> a.startsWith("Ground item")), "10 ticks left");
    }

    @Test
    void bestLootIsTheMostValuableInTheAreaThenTheNearest()
    {
        LootPicker picker = host.injector.getInstance(LootPicker.class);
        stand(45, 12);
        // (10,10) lies outside the area and the bones are not in the table, so neither of them is
        // ever chosen.
        ground(9, 10, 10);
        client.groundItems.add(new TileItem(526, "Bones", 99, false, room(45, 13)));
        ground(3, 55, 12);
        TileItem near = ground(3, 47, 12);
        // The piles at (55,12) and (47,12) are worth the same, so the nearer one wins: 2 tiles
        // away against 10.
        assertSame(near, picker.findBestTileItem().orElseThrow());
        TileItem most = ground(4, 60, 20);
        // A stack of 4 beats the stacks of 3 even though it is farther away, so value is compared
        // before distance.
        assertSame(most, picker.findBestTileItem().orElseThrow());
        // The quantity is sized so that the stack's worth passes what an int holds; the pick still
        // has to rank it first and not wrap it to a negative value.
        TileItem large = ground(Integer.MAX_VALUE / picker.valueOf(most) + 1, 50, 12);
        assertSame(large, picker.findBestTileItem().orElseThrow(), "a stack worth more than an int holds");
    }

    @Test
    void fullInventoryMakesRoomByDroppingCheaperLootOrHandlingThePriorityItem()
    {
        stand(45, 12);
        bossKilled();
        fillInventory();
        ground(1, 46, 12);
        // The inventory loot (1) is worth no less than the ground pile (1), so nothing is dropped
        // and nothing is picked up.
        assertEquals(List.of(), itemActions(tick()), "nothing cheaper to drop");

        client.groundItems.clear();
        ground(5, 46, 12);
        // A pile of 5 outranks the single loot item, so that item is dropped first and the pile is
        // picked up on the following tick.
        assertEquals(List.of("Item " + LOOT + ": " + field(LootTask.class, "CHEAPEST_ITEM_ACTION"),
                "Ground item " + LOOT + ": " + field(LootTask.class, "TILE_ITEM_ACTION")), itemActions(ticks(2)));

        client.hitpoints = 98;
        // With one hitpoint lost and the inventory still full, the priority item action replaces
        // the drop.
        assertEquals(List.of("Item " + LOOT + ": " + field(LootTask.class, "PRIORITY_ITEM_ACTION")), itemActions(tick()));
    }

    @Test
    void eatingStopsAtTheHiddenFoodActionWhenHitpointsAreLow()
    {
        stand(45, 15);
        cannon();
        client.inventory.add(new Item(385, "Shark", 1, "Eat"));
        client.tickCount = 10;
        client.hitpoints = 46;
        tick();
        assertFalse(errors.toString().contains("'Eating food' failed"));
        client.hitpoints = 45;
        tick();
        // 46 hitpoints gives no attempt and 45 gives one, so the eating threshold lies between the
        // two.
        assertTrue(errors.toString().contains("'Eating food' failed"));
    }

    @Test
    void staminaIsDrunkWhenRunEnergyIsLowOffTheRoute()
    {
        // Element 1 is used as the potion's name prefix and element 0 as its action.
        String[] strings = field(DrinkStaminaDoseTask.class, "STRINGS");
        stand(45, 15);
        cannon();
        boss(42, 12);
        client.inventory.add(new Item(12625, strings[1] + "(4)", 1));
        client.runEnergy = 30;
        client.tickCount = 10;
        assertFalse(tick().contains("Item " + strings[1] + "(4): " + strings[0]));
        client.runEnergy = 29;
        // Energy 30 gives no drink and 29 gives one, so the trigger is below 30.
        assertTrue(ticks(2).contains("Item " + strings[1] + "(4): " + strings[0]));
        // After drinking, three ticks pass with no item action at all.
        assertTrue(ticks(3).stream().noneMatch(a -> a.startsWith("Item")), "slept three ticks");
        // While the stamina boost is active, no dose is drunk even at low energy.
        client.staminaBoosted = true;
        assertTrue(tick().stream().noneMatch(a -> a.startsWith("Item")));
    }

    @Test
    void rangingPotionStopsAtTheHiddenPotionNameNearTheRespawn()
    {
        stand(45, 12);
        minion(MinionType.TSTANON_KARLAK, 55, 5);
        bossKilled();
        client.tickCount = 143;
        tick();
        assertFalse(errors.toString().contains("'Drinking range potion' failed"));
        tick();
        // The potion task stays quiet on one tick and runs on the next, so its trigger sits at
        // that tick boundary before the respawn.
        assertTrue(errors.toString().contains("'Drinking range potion' failed"));
    }

    @Test
    void poisonCureStopsAtTheHiddenPotionNameWhenPoisoned()
    {
        stand(45, 15);
        cannon();
        tick();
        assertFalse(errors.toString().contains("'Drinking Poison Cure' failed"));
        client.venomed = true;
        tick();
        // Only once venom is set does the cure task run.
        assertTrue(errors.toString().contains("'Drinking Poison Cure' failed"));
    }

    @Test
    void foodAndDrinkTimers()
    {
        TickTimer timer = host.injector.getInstance(TickTimer.class);
        client.tickCount = 98;
        timer.reset();
        client.tickCount = 100;
        timer.mark();
        client.tickCount = 103;
        // Marked at 100, neither check passes at 103.
        assertFalse(timer.isCooldownOver() || timer.isReady());
        client.tickCount = 104;
        // At 104, four ticks after the mark, both checks pass.
        assertTrue(timer.isCooldownOver() && timer.isReady());
        client.tickCount = 110;
        timer.mark();
        // A new mark at 110 leaves isCooldownOver true on that same tick but not isReady; by 111
        // the cooldown is on again.
        assertTrue(timer.isCooldownOver(), "a drink may follow food on the same tick");
        assertFalse(timer.isReady());
        client.tickCount = 111;
        assertFalse(timer.isCooldownOver());
    }
}
