// Stand-in for the Bukkit API's Server: the one world, the players, and the host's managers.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpMap;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInPlayer;

public class Server {
	private final List<World> worlds = Collections.singletonList(new World("world"));
	private final Map<String, OfflinePlayer> players = new LinkedHashMap<String, OfflinePlayer>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final HelpMap helpMap = new HelpMap();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	public List<World> getWorlds() { return worlds; }
	public PluginManager getPluginManager() { return pluginManager; }
	public ServicesManager getServicesManager() { return servicesManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public HelpMap getHelpMap() { return helpMap; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	/**
	 * Fixed at 20, whatever the server's settings.
	 */
	public int getMaxPlayers() { return 20; }

	public synchronized OfflinePlayer getOfflinePlayer(String name) {
		for (OfflinePlayer player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) return player;
		}
		OfflinePlayer player = new StandInPlayer(name);
		players.put(name, player);
		return player;
	}

	public synchronized Player[] getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (OfflinePlayer player : players.values()) {
			if (player.isOnline()) online.add(player.getPlayer());
		}
		return online.toArray(new Player[0]);
	}

	/**
	 * Names are matched by prefix only, unlike a Bukkit server, which also matches names that
	 * contain the text elsewhere.
	 */
	public List<Player> matchPlayer(String name) {
		List<Player> matched = new ArrayList<Player>();
		for (Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) return Collections.singletonList(player);
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) matched.add(player);
		}
		return matched;
	}

	public int broadcast(String message, String permission) {
		int count = 0;
		for (Player player : getOnlinePlayers()) {
			if (permission == null || player.hasPermission(permission)) {
				player.sendMessage(message);
				count++;
			}
		}
		console.sendMessage(message);
		return count;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		return pluginManager.dispatchCommand(sender, commandLine);
	}
}
