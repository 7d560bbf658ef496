// Stand-in of the game client's API, not the game: an inventory or worn item; interact() logs the action.
package net.runelite.api;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item
{
    private final int id;
    private final String name;
    private final int quantity;
    private final List<String> actions;

    public Item(int id, String name, int quantity, String... actions)
    {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.actions = List.of(actions);
    }

    public boolean hasAction(String action)
    {
        return actions.stream().anyMatch(a -> Objects.equals(a, action));
    }

    public boolean hasAction(Predicate<String> filter)
    {
        return actions.stream().anyMatch(filter);
    }

    public void interact(String action)
    {
        Static.getClient().act("Item " + name + ": " + action);
    }

    // Takes the first of the item's actions that the filter accepts.
    public void interact(Predicate<String> filter)
    {
        actions.stream().filter(filter).findFirst().ifPresent(this::interact);
    }
}
