// Stand-in for the Bukkit API's Chest: the state of a CHEST block, with its inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	private final Inventory inventory = new Inventory(27);

	public Inventory getInventory() { return inventory; }
}
