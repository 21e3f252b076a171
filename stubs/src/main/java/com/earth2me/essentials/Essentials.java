// Stand-in for the Essentials plug-in: its users' mute and ban state; like Essentials, it cancels a muted player's chat.
package com.earth2me.essentials;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements Listener {
	private final ConcurrentHashMap<String, User> users = new ConcurrentHashMap<String, User>();

	@Override
	public void onEnable() { getServer().getPluginManager().registerEvents(this, this); }

	public User getUser(String name) { return users.computeIfAbsent(name.toLowerCase(), key -> new User()); }

	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		if (getUser(event.getPlayer().getName()).isMuted()) event.setCancelled(true);
	}
}
