// Stand-in for the Bukkit API's JavaPlugin: a plug-in loaded from its own jar.
package org.bukkit.plugin.java;

import java.io.InputStream;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin {
	public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }
}
