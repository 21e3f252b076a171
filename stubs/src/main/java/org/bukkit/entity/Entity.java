// Stand-in for the Bukkit API's Entity: only what MineComm calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	World getWorld();
	Location getLocation();
	boolean teleport(Location location);
	boolean teleport(Entity destination);
}
