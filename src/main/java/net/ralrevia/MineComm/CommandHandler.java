/*
 * Routes a named command to one of six handler objects, each built once in the constructor with
 * the plugin instance. A player sender is checked with the handler's canUse before execute runs,
 * while a console sender runs the matching handler without that check. The handler's boolean
 * result is returned, and false is returned when nothing matches.
 */
package net.ralrevia.MineComm;

import net.ralrevia.MineComm.commands.CommandConnect;
import net.ralrevia.MineComm.commands.CommandDisconnect;
import net.ralrevia.MineComm.commands.CommandIrcList;
import net.ralrevia.MineComm.commands.CommandIrcPm;
import net.ralrevia.MineComm.commands.CommandIrcReg;
import net.ralrevia.MineComm.commands.CommandReconnect;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandHandler {
	/**
	 * Static, so every CommandHandler shares it; each constructor call overwrites it with the
	 * instance passed in.
	 */
	public static MineComm plugin = null;
	public CommandReconnect commandReconnect;
	public CommandConnect commandConnect;
	public CommandDisconnect commandDisconnect;
	public CommandIrcList commandIrcList;
	public CommandIrcPm commandIrcPm;
	public CommandIrcReg commandIrcReg;
	
	public CommandHandler(MineComm instance) {
		plugin = instance;
		commandReconnect = new CommandReconnect(instance);
		commandConnect = new CommandConnect(instance);
		commandDisconnect = new CommandDisconnect(instance);
		commandIrcList = new CommandIrcList(instance);
		commandIrcPm = new CommandIrcPm(instance);
		commandIrcReg = new CommandIrcReg(instance);
	}


	/**
	 * Matching uses cmd.getName() case-insensitively rather than commandLabel, so an alias typed
	 * by the user still reaches the handler for its registered name; commandLabel and args are
	 * passed through untouched.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		Player player = null;
		ConsoleCommandSender console = null;
		if (sender instanceof Player) {
			player = (Player) sender;
			// If canUse refuses a player, the chain moves on without running any handler. The
			// player then reaches the console block below, which acts only for a
			// ConsoleCommandSender, so the call ends with false.
			if (cmd.getName().equalsIgnoreCase("reconnect") && commandReconnect.canUse(sender)) {
				return commandReconnect.execute(player, cmd, commandLabel, args);
			} else if (cmd.getName().equalsIgnoreCase("connect") && commandConnect.canUse(sender)) {
				return commandConnect.execute(player, cmd, commandLabel, args);
			} else if (cmd.getName().equalsIgnoreCase("disconnect") && commandDisconnect.canUse(sender)) {
				return commandDisconnect.execute(player, cmd, commandLabel, args);
			} else if (cmd.getName().equalsIgnoreCase("irclist") && commandIrcList.canUse(sender)) {
				return commandIrcList.execute(player, cmd, commandLabel, args);
			} else if (cmd.getName().equalsIgnoreCase("ircpm") && commandIrcPm.canUse(sender)) {
				return commandIrcPm.execute(player, cmd, commandLabel, args);
			} else if (cmd.getName().equalsIgnoreCase("ircreg") && commandIrcReg.canUse(sender)) {
				return commandIrcReg.execute(player, cmd, commandLabel, args);
			}
		}
		
		// Console commands skip canUse entirely, so every name listed here runs for the console.
		if (sender instanceof ConsoleCommandSender) {
			console = (ConsoleCommandSender) sender;
			if (cmd.getName().equalsIgnoreCase("reconnect")) {
				return commandReconnect.execute(console, cmd, commandLabel, args);
			} else if (cmd.getName().equalsIgnoreCase("connect")) {
				return commandConnect.execute(console, cmd, commandLabel, args);
			} else if (cmd.getName().equalsIgnoreCase("disconnect")) {
				return commandDisconnect.execute(console, cmd, commandLabel, args);
			} else if (cmd.getName().equalsIgnoreCase("irclist")) {
				return commandIrcList.execute(console, cmd, commandLabel, args);
			} else if (cmd.getName().equalsIgnoreCase("ircpm")) {
				return commandIrcPm.execute(console, cmd, commandLabel, args);
			} else if (cmd.getName().equalsIgnoreCase("ircreg")) {
				return commandIrcReg.execute(console, cmd, commandLabel, args);
			}
		}
		
		return false;
	}

}
