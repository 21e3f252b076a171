// Stand-in for the Bukkit API's ConsoleCommandSender: what it is sent is printed as the line itself, its colour codes dropped, as a console without colours prints it.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) { System.out.println(message.replaceAll("\u00A7.", "")); }
	public String getName() { return "CONSOLE"; }
	public boolean hasPermission(String permission) { return true; }
}
