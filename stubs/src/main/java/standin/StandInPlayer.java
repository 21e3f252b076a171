// Stand-in server's player: what it is sent is printed, marked with its name; op and permissions come from permissions.yml.
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private volatile boolean online = false;
	private boolean banned = false;
	private long firstPlayed = 0;
	private long lastPlayed = 0;
	private double health = 20;
	private Location location = Bukkit.getServer().getWorlds().get(0).getSpawnLocation();

	public StandInPlayer(String name) { this.name = name; }

	/** The player comes online. */
	public void join() {
		online = true;
		lastPlayed = System.currentTimeMillis();
		if (firstPlayed == 0) firstPlayed = lastPlayed;
		Bukkit.getServer().getPluginManager().callEvent(new PlayerJoinEvent(this));
	}

	/** The player goes offline. */
	public void quit() {
		if (!online) return;
		online = false;
		lastPlayed = System.currentTimeMillis();
		Bukkit.getServer().getPluginManager().callEvent(new PlayerQuitEvent(this));
	}

	public String getName() { return name; }
	/**
	 * Op comes from permissions.yml here, not the server's ops list.
	 */
	public boolean isOp() { return Main.permissions.getBoolean("users." + name + ".op", false); }
	public boolean hasPermission(String permission) { return isOp() || Main.permission.has(getWorld(), name, permission); }
	public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
	public boolean isOnline() { return online; }
	public boolean isBanned() { return banned; }
	public void setBanned(boolean banned) { this.banned = banned; }
	public boolean hasPlayedBefore() { return firstPlayed > 0; }
	public long getFirstPlayed() { return firstPlayed; }
	public long getLastPlayed() { return lastPlayed; }
	public Player getPlayer() { return online ? this : null; }
	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location; }
	public boolean teleport(Location location) { this.location = location; return true; }
	public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }
	public double getHealth() { return health; }
	public void setHealth(double health) { this.health = health; }
	/**
	 * Food, air, level and game mode are fixed here; in Bukkit they follow the player's state.
	 */
	public int getFoodLevel() { return 20; }
	public int getRemainingAir() { return 300; }
	public int getLevel() { return 0; }
	public GameMode getGameMode() { return GameMode.SURVIVAL; }
	/**
	 * Always the loopback address on port 50000, whatever the player's connection.
	 */
	public InetSocketAddress getAddress() { return new InetSocketAddress(InetAddress.getLoopbackAddress(), 50000); }
	public PlayerInventory getInventory() { return inventory; }

	public void kickPlayer(String message) {
		System.out.println("[Server] " + name + " was kicked: " + message);
		quit();
	}
}
