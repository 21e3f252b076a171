// Stand-in for the Bukkit API's Inventory: slots that addItem fills in order.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] contents;

	public Inventory(int size) { contents = new ItemStack[size]; }

	/**
	 * Items that do not fit are dropped; Bukkit's addItem returns the leftovers.
	 */
	public synchronized void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int slot = 0; slot < contents.length; slot++) {
				if (contents[slot] == null) {
					contents[slot] = item;
					break;
				}
			}
		}
	}

	public synchronized ItemStack[] getContents() { return contents.clone(); }
}
