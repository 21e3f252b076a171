// Stand-in for the Bukkit API's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private final int amount;
	private short durability = 0;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public MaterialData getData() { return new MaterialData(type); }
	public int getAmount() { return amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }
}
