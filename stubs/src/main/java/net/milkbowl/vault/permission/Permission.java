// Stand-in for Vault's Permission provider: groups and nodes read from the server folder's permissions.yml
// (groups: NAME: permissions; users: NAME: groups, permissions, op). A player with no entry is in the group Default.
package net.milkbowl.vault.permission;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Permission {
	private final ConfigurationSection permissions;

	public Permission(ConfigurationSection permissions) { this.permissions = permissions; }

	public String[] getGroups() {
		ConfigurationSection groups = permissions.getConfigurationSection("groups");
		return groups == null ? new String[0] : groups.getValues(false).keySet().toArray(new String[0]);
	}

	public String[] getPlayerGroups(World world, String player) {
		List<?> groups = permissions.getList("users." + player + ".groups");
		if (groups == null) return new String[] { "Default" };
		List<String> names = new ArrayList<String>();
		for (Object group : groups) names.add(String.valueOf(group));
		return names.toArray(new String[0]);
	}

	public String getPrimaryGroup(Player player) {
		String[] groups = getPlayerGroups(player.getWorld(), player.getName());
		return groups.length > 0 ? groups[0] : null;
	}

	public boolean playerInGroup(World world, String player, String group) {
		for (String name : getPlayerGroups(world, player)) {
			if (name.equalsIgnoreCase(group)) return true;
		}
		return false;
	}

	/**
	 * Only exact entries in the player's or their groups' permission lists count, with no
	 * wildcards, negation or op check, unlike Vault, whose answer comes from the installed
	 * permissions plug-in.
	 */
	public boolean has(World world, String player, String node) {
		if (listed("users." + player + ".permissions", node)) return true;
		for (String group : getPlayerGroups(world, player)) {
			if (listed("groups." + group + ".permissions", node)) return true;
		}
		return false;
	}

	private boolean listed(String path, String node) {
		List<?> nodes = permissions.getList(path);
		return nodes != null && nodes.contains(node);
	}
}
