// Stand-in for the Bukkit API's PluginManager: loads, enables and disables plug-ins, runs their commands and calls their event handlers.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's PluginManager is an interface; this is a concrete class.
 */
public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private record Handler(Listener listener, Method method, EventPriority priority) { }

	/** Loads a plug-in from its jar (or classes folder) as Bukkit does: plugin.yml, its main class, then onEnable(). */
	public Plugin loadPlugin(File file) throws Exception {
		// Unlike Bukkit's loadPlugin, which only loads, this also enables the plug-in.
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		Plugin plugin = (Plugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		enablePlugin(plugin, description);
		return plugin;
	}

	public void enablePlugin(Plugin plugin, PluginDescriptionFile description) {
		plugin.init(Bukkit.getServer(), description, new File("plugins", description.getName()));
		plugins.put(description.getName(), plugin);
		plugin.onEnable();
	}

	public Plugin getPlugin(String name) { return plugins.get(name); }

	public void disablePlugin(Plugin plugin) {
		// Listeners stay registered here; Bukkit unregisters a disabled plug-in's listeners.
		if (plugins.remove(plugin.getName()) != null) plugin.onDisable();
	}

	public void disablePlugins() {
		List<Plugin> enabled = new ArrayList<Plugin>(plugins.values());
		for (int i = enabled.size() - 1; i >= 0; i--) disablePlugin(enabled.get(i));
	}

	/**
	 * The plugin argument is ignored, so handlers are not tied to their plug-in.
	 */
	public synchronized void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(listener, method, handler.priority()));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	public void callEvent(Event event) {
		List<Handler> snapshot;
		synchronized (this) { snapshot = new ArrayList<Handler>(handlers); }
		for (Handler handler : snapshot) {
			if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.method().invoke(handler.listener(), event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				Bukkit.getLogger().log(Level.SEVERE, "[Server] Could not pass event " + event.getClass().getSimpleName() + " to " + handler.listener().getClass().getName(), cause);
			}
		}
	}

	/** Runs a command line that a plug-in declares; prints its usage when the plug-in returns false. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
		for (Plugin plugin : new ArrayList<Plugin>(plugins.values())) {
			Map<String, Object> declared = plugin.getDescription().getCommands().get(words[0].toLowerCase());
			if (declared != null) {
				if (!plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage("Usage: " + declared.get("usage"));
				}
				return true;
			}
		}
		return false;
	}
}
