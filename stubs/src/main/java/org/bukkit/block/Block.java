// Stand-in for the Bukkit API's Block: its type, and the chest it holds when it is one.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private Material type;
	private BlockState state = new BlockState();

	public Block(Material type) { this.type = type; }

	public int getTypeId() { return type.getId(); }

	public void setType(Material type) {
		this.type = type;
		state = type == Material.CHEST ? new Chest() : new BlockState();
	}

	/**
	 * The same live state comes back each call; Bukkit returns a new snapshot.
	 */
	public BlockState getState() { return state; }
}
