// Stand-in for Vault's Chat provider: group prefixes and suffixes read from the server folder's permissions.yml.
package net.milkbowl.vault.chat;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

public class Chat {
	private final ConfigurationSection permissions;

	public Chat(ConfigurationSection permissions) { this.permissions = permissions; }

	public String getGroupPrefix(World world, String group) { return permissions.getString("groups." + group + ".prefix", ""); }

	public String getGroupSuffix(World world, String group) { return permissions.getString("groups." + group + ".suffix", ""); }
}
