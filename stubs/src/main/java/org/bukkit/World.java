// Stand-in for the Bukkit API's World: flat ground up to GROUND, blocks kept as setType sets them.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	public static final int GROUND = 64;
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public synchronized Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(y <= GROUND ? Material.STONE : Material.AIR));
	}

	public synchronized int getHighestBlockYAt(Location location) {
		for (int y = 255; y > GROUND; y--) {
			Block block = blocks.get(location.getBlockX() + "," + y + "," + location.getBlockZ());
			if (block != null && block.getTypeId() != 0) return y;
		}
		return GROUND;
	}

	public Location getSpawnLocation() { return new Location(this, 0, GROUND + 1, 0); }

	/**
	 * This only prints the block position to standard output; no lightning is spawned, as Bukkit's
	 * strikeLightning would do.
	 */
	public void strikeLightning(Location location) {
		System.out.println("[world] lightning strikes at x=" + location.getBlockX() + " y=" + location.getBlockY() + " z=" + location.getBlockZ());
	}
}
