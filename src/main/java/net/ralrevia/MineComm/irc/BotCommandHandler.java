/*
 * Routes dot-commands received over IRC. Each call maps the IRC sender to a registered in-game
 * name through Utils.getGamePlayer and answers help requests itself with NOTICE lines, listing or
 * describing only the commands the player's permissions allow. It hands every other recognised
 * command to IRCHandler. The about, server and players commands go to SendCommandNow without
 * checks; the rest go to SendCommandIfAuthed only when the sender has a registered game name and
 * the matching MineComm.commands.* permission. Commands tied to economy or Essentials are offered
 * only while MineComm.economy or MineComm.ess is non-null, and the gameplayer and abort fields
 * carry the lookup result from the start of botCommand to its dispatch steps.
 */
package net.ralrevia.MineComm.irc;

import java.util.logging.Logger;

import net.ralrevia.MineComm.MineComm;
import net.ralrevia.MineComm.Permissions;
import net.ralrevia.MineComm.Security;
import net.ralrevia.MineComm.Utils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class BotCommandHandler {
	/**
	 * Written to only when MineComm.debug is set.
	 */
	private Logger log = Logger.getLogger("Minecraft");
	private IRCHandler ircHandler = null;
	/**
	 * Player whose permissions gate every command past help, about, server and players; it is
	 * assigned only when the sender's lookup returns a non-empty name and is not cleared here when
	 * a lookup fails.
	 */
	public OfflinePlayer gameplayer = null;
	/**
	 * True when the sender has no registered game name; reset to false at the start of every
	 * botCommand call and read by the help and dispatch branches to withhold permission-gated
	 * commands.
	 */
	private boolean abort = false;
	
	/**
	 * The handler both supplies the IRC client used for replies and runs every forwarded command.
	 */
	public BotCommandHandler(IRCHandler ircHandler) {
		this.ircHandler = ircHandler;
	}
	
	public IRCHandler getIrcHandler(){
		return this.ircHandler;
	}

	/**
	 * Handles one command from sender issued in target; the suppression covers the name-based
	 * Bukkit.getOfflinePlayer lookups below.
	 */
	@SuppressWarnings("deprecation")
	public void botCommand(String sender, String target, String command, String[] params) {
		ThreadedIRCClient ircClient = ircHandler.getThreadedIRCClient();
		abort = false;
		// Channel names start with '#', so a target like "#lobby" is kept, while a private message
		// to the bot (target "Bot") switches the reply target to the sender; respondTo is only
		// logged here, and replies below go to sender as NOTICEs.
		String respondTo = target;
		if (!target.startsWith("#")) {
			respondTo = sender;
		}
		if (MineComm.debug) {
			log.info("["+MineComm.name+"] ==== BOT COMMAND ====");
			log.info("["+MineComm.name+"] sender   : '"+sender+"'");
			log.info("["+MineComm.name+"] command  : "+command);
			log.info("["+MineComm.name+"] target   : "+target);
			log.info("["+MineComm.name+"] respondTo: "+respondTo);
			if (params!=null) {
				log.info("["+MineComm.name+"] params   : "+Utils.join(params, " "));
			}
			log.info("["+MineComm.name+"] == END BOT COMMAND ==");
		}
		// The IRC nick looked up as a game name; it is used only in debug messages.
		OfflinePlayer thisplayer = Bukkit.getOfflinePlayer(sender);
		try {
			// A null or empty result means the nick has no registered game name, which sets abort;
			// any exception is printed and swallowed, leaving abort false.
			String gamePlayerString = Utils.getGamePlayer(sender);
			if (gamePlayerString != null && !gamePlayerString.isEmpty()) {
				gameplayer = Bukkit.getOfflinePlayer(gamePlayerString);
				if (MineComm.debug){
					log.info("("+thisplayer.getName().toString()+") The irc player would be " + gameplayer.getName().toString());
				}
			}
			else {
				abort = true;
				if (MineComm.debug){
					log.info("("+thisplayer.getName().toString()+") no IRC nickname defined.");
				}
			}
		}catch (Exception e){ e.printStackTrace(); }
		if (MineComm.debug && gameplayer != null){ log.info("player = " + gameplayer.getName().toString()); }
		// With no parameter help lists commands; with one it shows the format of that command.
		if (command.equalsIgnoreCase("help")) {
			String availablecommands = null;
			String helpcommand = null;
			// Only the first parameter is read; a null array means the general listing.
			if (params!=null) {
				helpcommand = params[0];
			}
			if(helpcommand==null){
				availablecommands = "Available commands are : ";
				// about and players are listed for everyone; the rest need registration plus the
				// matching permission, and money, givemoney, takemoney and setmoney also need an
				// economy.
				availablecommands += ".about, .players";
				// Unregistered senders get an extra NOTICE telling them to register with /ircreg,
				// and their list stops at .about, .players.
				if (abort) {ircClient.delaytx(String.format("NOTICE %s :%s", sender, " for other available commands, you must register your nickname in game with /ircreg nickname."));}
				if (!abort){
				if (Permissions.hasperms(gameplayer, "MineComm.commands.pm"))availablecommands += ", .pm";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.seen"))availablecommands += ", .seen";
				if (MineComm.economy != null && Permissions.hasperms(gameplayer, "MineComm.commands.money"))availablecommands += ", .money";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.warn"))availablecommands += ", .warn";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.kill"))availablecommands += ", .kill";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.info"))availablecommands += ", .info";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.respawn"))availablecommands += ", .respawn";
				if (MineComm.economy != null) {	
				if (Permissions.hasperms(gameplayer, "MineComm.commands.givemoney"))availablecommands += ", .givemoney";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.takemoney"))availablecommands += ", .takemoney";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.setmoney"))availablecommands += ", .setmoney";
				}
				if (Permissions.hasperms(gameplayer, "MineComm.commands.kick"))availablecommands += ", .kick";
				if (MineComm.ess != null) {
					if (Permissions.hasperms(gameplayer, "MineComm.commands.mute"))availablecommands += ", .mute";
					if (Permissions.hasperms(gameplayer, "MineComm.commands.unmute"))availablecommands += ", .unmute";
				}
				if (Permissions.hasperms(gameplayer, "MineComm.commands.ban"))availablecommands += ", .ban";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.unban"))availablecommands += ", .unban";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.tp"))availablecommands += ", .tp";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.announce"))availablecommands += ", .announce";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.viewinv"))availablecommands += ", .viewinv";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.item"))availablecommands += ", .item";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.raw"))availablecommands += ", .raw";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.console"))availablecommands += ", .console";
				if (Permissions.hasperms(gameplayer, "MineComm.commands.activechans"))availablecommands += ", .activechans";
				}
				
				// This hint is sent before the list itself, which goes out below.
				ircClient.tx(String.format("NOTICE %s :%s", sender, "For information on parameters for a command use .help <command>"));
			}
			else{
			// Each matching check overwrites availablecommands, so a name that matches nothing, or
			// matches without the permission, leaves it null. For example, ".help ban" without
			// MineComm.commands.ban gives "No such command - 'ban'", and with it gives "Command
			// format for ban is .ban <player> <reason>".
			if (helpcommand.equalsIgnoreCase("about")) availablecommands = ".about";
			if (helpcommand.equalsIgnoreCase("players")) availablecommands = ".players";
			// Unregistered senders can only get formats for about and players.
			if (!abort){
			if (helpcommand.equalsIgnoreCase("seen") && Permissions.hasperms(gameplayer, "MineComm.commands.seen")) availablecommands = ".seen <player>";
			if (MineComm.economy != null && helpcommand.equalsIgnoreCase("money") && Permissions.hasperms(gameplayer, "MineComm.commands.money")) availablecommands = ".money <player>";
			if (helpcommand.equalsIgnoreCase("pm") && Permissions.hasperms(gameplayer, "MineComm.commands.pm")) availablecommands = ".pm <player> <message>";
			if (helpcommand.equalsIgnoreCase("warn") && Permissions.hasperms(gameplayer, "MineComm.commands.warn")) availablecommands = ".warn <player> <reason>";
			if (helpcommand.equalsIgnoreCase("kill") && Permissions.hasperms(gameplayer, "MineComm.commands.kill")) availablecommands = ".kill <player> <reason>";
			if (helpcommand.equalsIgnoreCase("info") && Permissions.hasperms(gameplayer, "MineComm.commands.info")) availablecommands = ".info <player>";
			if (helpcommand.equalsIgnoreCase("chest") && Permissions.hasperms(gameplayer, "MineComm.commands.chest")) availablecommands = ".chest <world>";
			if (helpcommand.equalsIgnoreCase("respawn") && Permissions.hasperms(gameplayer, "MineComm.commands.respawn")) availablecommands = ".respawn <player>";
			if (MineComm.economy != null) {
				if (helpcommand.equalsIgnoreCase("givemoney") && Permissions.hasperms(gameplayer, "MineComm.commands.givemoney")) availablecommands = ".givemoney <player> <amount> (optional reason)";
				if (helpcommand.equalsIgnoreCase("takemoney") && Permissions.hasperms(gameplayer, "MineComm.commands.takemoney")) availablecommands = ".takemoney <player> <amount> (optional reason)";
				if (helpcommand.equalsIgnoreCase("setmoney") && Permissions.hasperms(gameplayer, "MineComm.commands.setmoney")) availablecommands = ".setmoney <player> <amount> (optional reason)";
			}
			if (helpcommand.equalsIgnoreCase("kick") && Permissions.hasperms(gameplayer, "MineComm.commands.kick")) availablecommands = ".kick <player> <reason>";
			if (MineComm.ess != null) {
				if (helpcommand.equalsIgnoreCase("mute") && Permissions.hasperms(gameplayer, "MineComm.commands.mute")) availablecommands = ".mute <player> <time> <reason>";
				if (helpcommand.equalsIgnoreCase("unmute") && Permissions.hasperms(gameplayer, "MineComm.commands.unmute")) availablecommands = ".unmute <player>";
				if (helpcommand.equalsIgnoreCase("tban") && Permissions.hasperms(gameplayer, "MineComm.commands.tban")) availablecommands = ".tban <player> <time> <reason>";
			}
			if (helpcommand.equalsIgnoreCase("ban") && Permissions.hasperms(gameplayer, "MineComm.commands.ban")) availablecommands = ".ban <player> <reason>";
			if (helpcommand.equalsIgnoreCase("unban") && Permissions.hasperms(gameplayer, "MineComm.commands.unban")) availablecommands = ".unban <player> <reason>";
			if (helpcommand.equalsIgnoreCase("tp") && Permissions.hasperms(gameplayer, "MineComm.commands.tp")) availablecommands = ".tp <fromplayer> <toplayer>";
			if (helpcommand.equalsIgnoreCase("announce") && Permissions.hasperms(gameplayer, "MineComm.commands.announce")) availablecommands = ".announce <message>";
			if (helpcommand.equalsIgnoreCase("viewinv") && Permissions.hasperms(gameplayer, "MineComm.commands.viewinv")) availablecommands = ".viewinv <player> <reason>";
			if (helpcommand.equalsIgnoreCase("item") && Permissions.hasperms(gameplayer, "MineComm.commands.item")) availablecommands = ".item <material(:type)> <amount> <player> (optional notes)";
			if (helpcommand.equalsIgnoreCase("raw") && Permissions.hasperms(gameplayer, "MineComm.commands.raw")) availablecommands = ".raw <command>";
			if (helpcommand.equalsIgnoreCase("console") && Permissions.hasperms(gameplayer, "MineComm.commands.console")) availablecommands = ".console <command>";
			if (helpcommand.equalsIgnoreCase("activechans") && Permissions.hasperms(gameplayer, "MineComm.commands.activechans")) availablecommands = ".activechans";
			}
			if (availablecommands == null) { availablecommands = "No such command - '" +helpcommand.toLowerCase()+"'"; }
			else { availablecommands =  "Command format for " + helpcommand.toLowerCase() + " is " + availablecommands; }
			}
				// Sent on both paths: the permission-filtered list after the hint, or the single
				// format or no-such-command line.
				ircClient.tx(String.format("NOTICE %s :%s", sender, availablecommands));


		} else if (command.equalsIgnoreCase("about")) {
			// about, server and players bypass registration and permission checks and run
			// immediately through SendCommandNow.
			ircHandler.SendCommandNow(sender, target, command, params);
		} else if (command.equalsIgnoreCase("server")) {
			ircHandler.SendCommandNow(sender, target, command, params);
		} else if (command.equalsIgnoreCase("players")) {
			ircHandler.SendCommandNow(sender, target, command, params);
		} else {
			if (MineComm.debug) log.info("checking for perms");
			 // Every other command requires a registered game name; without one the sender only
			 // gets the registration notice.
			 if (abort) {ircClient.delaytx(String.format("NOTICE %s :%s", sender, " to execute any available commands, you must register your nickname in game with /ircreg nickname."));}
			 else {
					 if (command.equalsIgnoreCase("access")){
						// access answers directly from Security.getUserAccess for the game name,
						// with no permission check.
						ircClient.tx(String.format("NOTICE %s :%s", sender, Security.getUserAccess(gameplayer.getName().toString())));
					}
				else if (command.equalsIgnoreCase("seen") && Permissions.hasperms(gameplayer, "MineComm.commands.seen")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				} else if (MineComm.economy != null && command.equalsIgnoreCase("money") && Permissions.hasperms(gameplayer, "MineComm.commands.money")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				} else if (command.equalsIgnoreCase("pm") && Permissions.hasperms(gameplayer, "MineComm.commands.pm")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				} else if (command.equalsIgnoreCase("chest") && Permissions.hasperms(gameplayer, "MineComm.commands.chest")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);	
				} else if (command.equalsIgnoreCase("warn") && Permissions.hasperms(gameplayer, "MineComm.commands.warn")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				} else if (command.equalsIgnoreCase("kill") && Permissions.hasperms(gameplayer, "MineComm.commands.kill")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				} else if (command.equalsIgnoreCase("kick") && Permissions.hasperms(gameplayer, "MineComm.commands.kick")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				} else if (command.equalsIgnoreCase("info") && Permissions.hasperms(gameplayer, "MineComm.commands.info")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				} else if (command.equalsIgnoreCase("respawn") && Permissions.hasperms(gameplayer, "MineComm.commands.respawn")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				}
					/* Econ */
				if (MineComm.economy != null) {
					if (command.equalsIgnoreCase("givemoney") && Permissions.hasperms(gameplayer, "MineComm.commands.givemoney")) ircHandler.SendCommandIfAuthed(sender, target, command, params);
					else if (command.equalsIgnoreCase("takemoney") && Permissions.hasperms(gameplayer, "MineComm.commands.takemoney")) ircHandler.SendCommandIfAuthed(sender, target, command, params);
					else if (command.equalsIgnoreCase("setmoney") && Permissions.hasperms(gameplayer, "MineComm.commands.setmoney")) ircHandler.SendCommandIfAuthed(sender, target, command, params);
				}
					/* Essentials */
				if (MineComm.ess != null) {
					if (command.equalsIgnoreCase("mute") && Permissions.hasperms(gameplayer, "MineComm.commands.mute")) ircHandler.SendCommandIfAuthed(sender, target, command, params);
					else if (command.equalsIgnoreCase("unmute") && Permissions.hasperms(gameplayer, "MineComm.commands.unmute")) ircHandler.SendCommandIfAuthed(sender, target, command, params);
					else if (command.equalsIgnoreCase("tban") && Permissions.hasperms(gameplayer, "MineComm.commands.tban")) ircHandler.SendCommandIfAuthed(sender, target, command, params);
				}
				/* Vanilla */
				if (command.equalsIgnoreCase("ban") && Permissions.hasperms(gameplayer, "MineComm.commands.ban")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);	
				} else if (command.equalsIgnoreCase("unban") && Permissions.hasperms(gameplayer, "MineComm.commands.unban")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				} else if (command.equalsIgnoreCase("tp") && Permissions.hasperms(gameplayer, "MineComm.commands.tp")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);	
					/* Bukkit */
				} else if (command.equalsIgnoreCase("announce") && Permissions.hasperms(gameplayer, "MineComm.commands.announce")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				} else if (command.equalsIgnoreCase("viewinv") && Permissions.hasperms(gameplayer, "MineComm.commands.viewinv")) {
						ircHandler.SendCommandIfAuthed(sender, target, command,	params);		
					/* Cheats */
				} else if (command.equalsIgnoreCase("item") && Permissions.hasperms(gameplayer, "MineComm.commands.item")) {
					ircHandler.SendCommandIfAuthed(sender, target, command,	params);
					/* Power Commands */
				} else if (command.equalsIgnoreCase("raw") && Permissions.hasperms(gameplayer, "MineComm.commands.raw")) {
					ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				} else if (command.equalsIgnoreCase("console") && Permissions.hasperms(gameplayer, "MineComm.commands.console")) {
					ircHandler.SendCommandIfAuthed(sender, target, command,	params);
					/* Channel Commands */
				} else if (command.equalsIgnoreCase("activechans") && Permissions.hasperms(gameplayer, "MineComm.commands.activechans")) {
					ircHandler.SendCommandIfAuthed(sender, target, command,	params);
				}
			}
		}
	}

}
