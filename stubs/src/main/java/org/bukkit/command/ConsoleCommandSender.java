// Stand-in for the Bukkit API's ConsoleCommandSender: what it is sent is printed, marked as the console's.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) { System.out.println("[to CONSOLE] " + message); }
	public String getName() { return "CONSOLE"; }
	public boolean hasPermission(String permission) { return true; }
}
