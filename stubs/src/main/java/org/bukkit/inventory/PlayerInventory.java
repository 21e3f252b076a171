// Stand-in for the Bukkit API's PlayerInventory: 36 slots and 4 armour slots.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armour = new ItemStack[4];

	public PlayerInventory() { super(36); }

	public ItemStack[] getArmorContents() { return armour.clone(); }
}
