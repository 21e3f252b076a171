// Stand-in for the Bukkit API's BlockState.
package org.bukkit.block;

public class BlockState {
	/**
	 * Nothing is written back here, unlike Bukkit's update.
	 */
	public boolean update() { return true; }
}
