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
		int highest = GROUND;
		for (Map.Entry<String, Block> entry : blocks.entrySet()) {
			String[] xyz = entry.getKey().split(",");
			int y = Integer.parseInt(xyz[1]);
			if (Integer.parseInt(xyz[0]) == location.getBlockX() && Integer.parseInt(xyz[2]) == location.getBlockZ()
					&& entry.getValue().getTypeId() != 0 && y > highest) highest = y;
		}
		return highest;
	}

	public Location getSpawnLocation() { return new Location(this, 0, GROUND + 1, 0); }

	public void strikeLightning(Location location) {
		System.out.println("[world] lightning strikes at x=" + location.getBlockX() + " y=" + location.getBlockY() + " z=" + location.getBlockZ());
	}
}
