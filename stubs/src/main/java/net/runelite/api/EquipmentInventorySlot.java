// Stand-in of the game client's API, not the game: worn item slots.
package net.runelite.api;

public enum EquipmentInventorySlot
{
    WEAPON
}
