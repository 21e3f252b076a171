// Stand-in Minecraft (Bukkit) server: run in a server folder, it loads plugins/*.jar, gives them the host's services
// (Vault's Permission, Chat and Economy, Essentials) and reads console lines from standard input:
//   a declared command (ircreg Bob, /irclist), join NAME, quit NAME, NAME: text, NAME: /cmd args, stop.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginDescriptionFile;

import com.earth2me.essentials.Essentials;

public class Main {
	public static YamlConfiguration permissions;
	public static Permission permission;

	/** Starts the server in the working folder, with its services and Essentials; plug-ins are loaded after. */
	public static Server start() throws Exception {
		permissions = new YamlConfiguration();
		if (new File("permissions.yml").exists()) permissions.load(new File("permissions.yml"));
		permission = new Permission(permissions);
		Server server = new Server();
		Bukkit.setServer(server);
		server.getServicesManager().register(Permission.class, permission);
		server.getServicesManager().register(Chat.class, new Chat(permissions));
		server.getServicesManager().register(Economy.class, new Economy());
		Map<String, Object> essentials = new LinkedHashMap<String, Object>();
		essentials.put("name", "Essentials");
		essentials.put("version", "stand-in");
		server.getPluginManager().enablePlugin(new Essentials(), new PluginDescriptionFile(essentials));
		return server;
	}

	/** One console line. */
	public static void console(String line) {
		Server server = Bukkit.getServer();
		String[] words = line.trim().split(" +", 2);
		int colon = line.indexOf(": ");
		if (words.length == 2 && (words[0].equals("join") || words[0].equals("quit"))) {
			StandInPlayer player = (StandInPlayer) server.getOfflinePlayer(words[1]);
			if (words[0].equals("join")) player.join();
			else player.quit();
		} else if (colon > 0 && !line.substring(0, colon).contains(" ")) {
			StandInPlayer player = (StandInPlayer) server.getOfflinePlayer(line.substring(0, colon));
			String text = line.substring(colon + 2);
			if (!player.isOnline()) {
				System.out.println("[Server] " + player.getName() + " is not online");
			} else if (text.startsWith("/")) {
				server.getPluginManager().callEvent(new PlayerCommandPreprocessEvent(player, text));
				// The command runs even if a listener cancelled the event; Bukkit skips a
				// cancelled command and runs the event's possibly changed message.
				server.dispatchCommand(player, text);
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				server.getPluginManager().callEvent(event);
				// Broadcasts the typed text; Bukkit sends the message and format that listeners
				// may have changed on the event.
				if (!event.isCancelled()) server.broadcast("<" + player.getName() + "> " + text, null);
			}
		} else if (!words[0].isEmpty() && !server.dispatchCommand(server.getConsoleSender(), line)) {
			System.out.println("[Server] Unknown command: " + words[0]);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = start();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		if (jars != null) {
			for (File jar : jars) server.getPluginManager().loadPlugin(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) console(line);
		server.getPluginManager().disablePlugins();
		System.exit(0);
	}
}
