package net.ralrevia.MineComm.irc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralrevia.MineComm.CommandGrouping;
import net.ralrevia.MineComm.EconomyHandler;
import net.ralrevia.MineComm.MineComm;
import net.ralrevia.MineComm.Permissions;
import net.ralrevia.MineComm.Security;
import net.ralrevia.MineComm.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class IRCHandler {

	private Logger log = Logger.getLogger("Minecraft");
	private ThreadedIRCClient ircClient = null;
	private List<CommandGrouping> commandBuffer;
	private CommandGrouping lastWhoisCommand;
	private BotCommandHandler botCommandHandler = null;
	public OfflinePlayer gameplayer = null;
	public boolean abort = false;

	public IRCHandler(ThreadedIRCClient client) {

		ircClient = client;
		botCommandHandler = new BotCommandHandler(this);

	}



	public ThreadedIRCClient getThreadedIRCClient() {

		return ircClient;

	}


private static final Map<Integer, String> duraMap = createMap();
private static Map<Integer, String> createMap()
{
	Map<Integer, String> result = new HashMap<Integer, String>();
	result.put(0,"white");
	result.put(1,"orange");
	result.put(2,"magenta");
	result.put(3,"lightblue");
	result.put(4,"yellow");
	result.put(5,"limegreen");
	result.put(6,"pink");
	result.put(7,"grey");
	result.put(8,"lightgrey");
	result.put(9,"cyan");
	result.put(10,"purple");
	result.put(11,"blue");
	result.put(12,"brown");
	result.put(13,"green");
	result.put(14,"red");
	result.put(15,"black");

	return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraEggMap = createEggMap();
private static Map<Integer, String> createEggMap()
{
	Map<Integer, String> result = new HashMap<Integer, String>();
	result.put(50,"creeper");
	result.put(51,"skeleton");
	result.put(52,"spider");
	result.put(54,"zombie");
	result.put(55,"slime");
	result.put(56,"ghast");
	result.put(57,"pigman");
	result.put(58,"enderman");
	result.put(59,"cave spider");
	result.put(60,"silverfish");
	result.put(61,"blaze");
	result.put(62,"magma cube");
	result.put(65,"bat");
	result.put(66,"witch");
	result.put(90,"pig");
	result.put(91,"sheep");
	result.put(92,"cow");
	result.put(93,"chicken");
	result.put(94,"squid");
	result.put(95,"wolf");
	result.put(96,"mooshroom");
	result.put(98,"ocelot");
	result.put(120,"villager");

	return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraWoodMap = createWoodMap();
private static Map<Integer, String> createWoodMap()
{
	Map<Integer, String> result = new HashMap<Integer, String>();
	result.put(0,"oak");
	result.put(1,"spruce");
	result.put(2,"birch");
	result.put(3,"jungle");
	result.put(4,"acacia");
	result.put(5,"dark oak");

	return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraStoneMap = createStoneMap();
private static Map<Integer, String> createStoneMap()
{
	Map<Integer, String> result = new HashMap<Integer, String>();
	result.put(0,"stone");
	result.put(1,"mossy");
	result.put(2,"cracked");
	result.put(3,"chiselled");

	return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraStone2Map = createStone2Map();
private static Map<Integer, String> createStone2Map()
{
Map<Integer, String> result = new HashMap<Integer, String>();
result.put(0,"normal");
result.put(1,"chiselled");
result.put(2,"smooth");

return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraStone3Map = createStone3Map();
private static Map<Integer, String> createStone3Map()
{
Map<Integer, String> result = new HashMap<Integer, String>();
result.put(0,"stone");
result.put(1,"cobblestone");
result.put(2,"brick");

return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraStone4Map = createStone4Map();
private static Map<Integer, String> createStone4Map()
{
Map<Integer, String> result = new HashMap<Integer, String>();
result.put(0,"cobblestone");
result.put(1,"mossy cobblestone");

return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraCoalMap = createCoalMap();
private static Map<Integer, String> createCoalMap()
{
Map<Integer, String> result = new HashMap<Integer, String>();
result.put(0,"coal");
result.put(1,"charcoal");

return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraAppleMap = createAppleMap();
private static Map<Integer, String> createAppleMap()
{
Map<Integer, String> result = new HashMap<Integer, String>();
result.put(0,"normal");
result.put(1,"enchanted");

return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraHeadMap = createHeadMap();
private static Map<Integer, String> createHeadMap()
{
Map<Integer, String> result = new HashMap<Integer, String>();
result.put(0,"skeleton");
result.put(1,"wither skeleton");
result.put(2,"zombie");
result.put(3,"human");
result.put(4,"creeper");

return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraShrubMap = createShrubMap();
private static Map<Integer, String> createShrubMap()
{
Map<Integer, String> result = new HashMap<Integer, String>();
result.put(0,"dead");
result.put(1,"grass");
result.put(2,"fern");

return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraflowerMap = createflowerMap();
private static Map<Integer, String> createflowerMap()
{
Map<Integer, String> result = new HashMap<Integer, String>();
result.put(0,"sunflower");
result.put(1,"lilac");
result.put(2,"double tallgrass");
result.put(3,"large fern");
result.put(4,"rose bush");
result.put(5,"peony");

return Collections.unmodifiableMap(result);
}

private static final Map<Integer, String> duraStepMap = createStepMap();
private static Map<Integer, String> createStepMap()
{
Map<Integer, String> result = new HashMap<Integer, String>();
result.put(0,"stone");
result.put(1,"sandstone");
result.put(2,"wooden");
result.put(3,"cobblestone");
result.put(4,"brick");
result.put(5,"stone brick");
result.put(6,"nether brick");
result.put(7,"quartz");

return Collections.unmodifiableMap(result);
}



	public void handleRxLine(String line) {

		String sender = ircClient.getServerHostname();
		String command = "";
		String target = "";
		String[] params = null;

		String[] split = line.split(" ");

		if (split[0].startsWith(":") == false) {
			command = split[0];
			params = new String[split.length - 1];
			for (int i = 1; i < split.length; i++) {
				params[i - 1] = split[i];
			}

		} else {
			sender = split[0].substring(1);
			if (split.length >= 2)
				command = split[1];
			if (split.length >= 3) {
				if (split[2].startsWith(":")) {
					target = split[2].substring(1);
				} else {
					target = split[2];
				}
			}
			if (split.length >= 4) {
				params = new String[split.length - 3];
				for (int i = 3; i < split.length; i++) {
					params[i - 3] = split[i];
				}
			}

		}

		ircCommand(sender, command, target, params);

	}

	private void ircCommand(String sender, String command, String target, String[] params) {

		if (MineComm.debug) {

			log.info("[" + MineComm.name + "] ==== IRC COMMAND ====");

			log.info("[" + MineComm.name + "] sender : " + sender);
			log.info("[" + MineComm.name + "] command: " + command);
			log.info("[" + MineComm.name + "] target : " + target);
			if (params != null) {
				log.info("[" + MineComm.name + "] params : " + Utils.join(params, " "));
			}

			log.info("[" + MineComm.name + "] == END IRC COMMAND ==");
		}

		String senderNick = "";
		String senderHost = "";

		if (sender.contains("!")) {
			String[] sSplit = sender.split("!");
			senderNick = sSplit[0];
			senderHost = sSplit[1];
		}

		if (commandBuffer == null) {
			commandBuffer = new ArrayList<CommandGrouping>();
		}

		if (command.equalsIgnoreCase("PING")) {

			ircClient.tx("PONG " + Utils.join(params, " "));
			if (ircClient.pingCheckThread != null) ircClient.pingCheckThread.setLastPingNow();
			return;

		} else if (command.equalsIgnoreCase("376")) {

			doConnectedTasks();
			return;

		} else if (command.equalsIgnoreCase("473")) {
			ircClient.delaytx(String.format("CHANSERV INVITE %s", params[0]));
			return;

		} else if (command.equalsIgnoreCase("433")) {
			ircClient.setCurrentNickname(ircClient.getAltNickname());
			ircClient.tx(String.format("NICK %s", ircClient.getAltNickname()));
			return;

		} else if (command.equalsIgnoreCase("005")) {
			int start = 0;
			String n = Arrays.toString(params);
			if (n.indexOf("PREFIX") >= 0) {
				start = n.indexOf("PREFIX");
			    n = n.substring(start,n.length()-1);
			    start = n.indexOf(")");
			    n = n.substring(start+1,n.length()-1);
			    int end = n.indexOf(",");
			    n = n.substring(0,end);
			    MineComm.ircprefix = n;
			}
			ircClient.connected = true;
			MineComm.connected = true;
			return;

		} else if (command.equalsIgnoreCase("353")) {

			String channel = params[1];
			String membername = null;
			for (int i = 2; i <= params.length - 1; i++) {
			membername = params[i];
			if (":".indexOf(membername.charAt(0)) >= 0) {
				membername = membername.substring(1);
			}
			if (MineComm.ircprefix.indexOf(membername.charAt(0)) >= 0) {
				membername = membername.substring(1);
			}
			Utils.addtochannel(channel,membername);
			}
			return;

		} else if (command.equalsIgnoreCase("311")) {

			String n = params[0];
			if (MineComm.debug) {
				log.info("311 " + n);
			}

			for (int i = commandBuffer.size() - 1; i >= 0; i--) {
				if (commandBuffer.get(i).sendername.equals(n)) {
					lastWhoisCommand = commandBuffer.get(i);
				}

			}
			return;

		}

		else if (command.equalsIgnoreCase("307")) {

	        // user is authed with TRUE username
			if (MineComm.debug)
				log.info("USER IS AUTHED");

			int index = commandBuffer.indexOf(lastWhoisCommand);

			if (index >= 0) {

				String cmdsender = commandBuffer.get(index).sendername;
				String cmdtarget = commandBuffer.get(index).targetname;
				String cmdcommand = commandBuffer.get(index).command;
				String[] cmdparams = commandBuffer.get(index).parameters;

				if (cmdcommand != null) {

					SendCommandNow(cmdsender, cmdtarget, cmdcommand, cmdparams);
					commandBuffer.remove(index);

				}
			}
			return;

		}

		else if (command.equalsIgnoreCase("330")) {

	        // user is authed with true username
			if (MineComm.debug)
				log.info("USER IS AUTHED");

			int index = commandBuffer.indexOf(lastWhoisCommand);

			if (index >= 0) {

				String cmdsender = commandBuffer.get(index).sendername;
				String cmdtarget = commandBuffer.get(index).targetname;
				String cmdcommand = commandBuffer.get(index).command;
				String[] cmdparams = commandBuffer.get(index).parameters;

				if (cmdcommand != null) {

					SendCommandNow(cmdsender, cmdtarget, cmdcommand, cmdparams);
					commandBuffer.remove(index);

				}
			}
			return;

		} else if (command.equalsIgnoreCase("318")) {

			if (commandBuffer.contains(lastWhoisCommand)) {
				commandBuffer.remove(lastWhoisCommand);
			}
			return;

		} else if (command.equalsIgnoreCase("376")) {

			ircClient.connected = true;
			MineComm.connected = true;
			return;

		}

		if (command.equalsIgnoreCase("INVITE")) {
			if (target.equalsIgnoreCase(ircClient.getCurrentNickname())) {
				if (senderNick.equalsIgnoreCase("ChanServ")
						|| (Security.getUserAccess(senderNick).equalsIgnoreCase("OWNER"))) {
					ircClient.delaytx("JOIN " + params[0]);
				}
			}
		}

		if (command.equalsIgnoreCase("JOIN")) {

			if (senderNick.equalsIgnoreCase(ircClient.getCurrentNickname())) {

				ircClient.activeChannels.add(target);

			} else {
				Utils.addtochannel(target,senderNick);
				if (isRelayableChannel(target)) {
					try {
						if (!MineComm.ignoreircjoins) {
							Bukkit.broadcastMessage(String.format(ChatColor.DARK_GRAY +"[IRC:%s] * %s joined the channel", target, senderNick));
						}
					} catch (Exception e) {
						log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
						log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
					}
				}

				if (isAdminRelayableChannel(target)) {
					try {
						if (!MineComm.ignoreircjoins) {
							Bukkit.broadcast(String.format(ChatColor.GRAY +"[IRC:%s] * %s joined the channel", target, senderNick), "mcmmo.chat.adminchat");
						}
					} catch (Exception e) {
						log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
						log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
					}
				}

			}

		}

		if (command.equalsIgnoreCase("KICK")) {
			if (params[0].equalsIgnoreCase(ircClient.getCurrentNickname())) {
				ircClient.activeChannels.remove(target);
				ircClient.delaytx("JOIN " + target);
			}
		}

		if (command.equalsIgnoreCase("PART")) {
			if (senderNick.equalsIgnoreCase(ircClient.getCurrentNickname())) {
				ircClient.activeChannels.remove(target);
			} else {
				Utils.removefromchannel(target,senderNick);

				if (isRelayableChannel(target)) {
					try {
						if (!MineComm.ignoreircparts) {
							Bukkit.broadcastMessage(String.format(ChatColor.DARK_GRAY +"[IRC:%s] * %s left the channel.", target, senderNick));
						}
					} catch (Exception e) {
						log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
						log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
					}
				}

				if (isAdminRelayableChannel(target)) {
					try {
						if (!MineComm.ignoreircparts) {
							Bukkit.broadcast(String.format(ChatColor.GRAY +"[IRC:%s] * %s left the channel.", target, senderNick), "mcmmo.chat.adminchat");
						}
					} catch (Exception e) {
						log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
						log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
					}
				}

			}
		}

		if (command.equalsIgnoreCase("KICK") && senderNick.equalsIgnoreCase(ircClient.getCurrentNickname()) == false) {
			Utils.removefromchannel(target,params[0]);
			if (isRelayableChannel(target)) {
				try {
					Bukkit.broadcastMessage(String.format(ChatColor.DARK_GRAY +"[IRC:%s] * %s kicked %s", target, senderNick, Utils.join(params, " ")));
				} catch (Exception e) {
					log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
					log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
				}
			}
			if (isAdminRelayableChannel(target)) {
				try {
					Bukkit.broadcast(String.format(ChatColor.DARK_GRAY +"[IRC:%s] * %s kicked %s", target, senderNick, Utils.join(params, " ")),"mcmmo.chat.adminchat");
				} catch (Exception e) {
					log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
					log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
				}
			}

		}

		if (command.equalsIgnoreCase("QUIT") && senderNick.equalsIgnoreCase(ircClient.getCurrentNickname()) == false) {
			try {
				Utils.removefromallchannels(senderNick);
				if (!MineComm.ignoreircquits) {
					Bukkit.broadcastMessage(String.format(ChatColor.DARK_GRAY +"[IRC] * %s quit IRC. %s", senderNick, Utils.join(params," ")));
				}
			} catch (Exception e) {
				log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
				log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
			}
		}

		if (command.equalsIgnoreCase("NICK") && senderNick.equalsIgnoreCase(ircClient.getCurrentNickname()) == false) {
			try {
				Utils.renameinallchannels(senderNick,target);
				Bukkit.broadcastMessage(String.format(ChatColor.DARK_GRAY +"[IRC] * %s is now known as %s", senderNick, target));
			} catch (Exception e) {
				log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
				log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
			}

		}

		if (command.equalsIgnoreCase("PRIVMSG")) {
			String bParams = Utils.join(params, " ");

			if (bParams.startsWith(":"))
				bParams = bParams.substring(1);

			if (MineComm.ircignore.indexOf(bParams.charAt(0)) >= 0 && bParams.length() > 1) {
				return;
			}
			if (bParams.startsWith(".") && bParams.length() > 1) {
				bParams = bParams.substring(1);
				String[] bSplit = bParams.split(" ");
				if (bSplit.length > 1) {
					botCommandHandler.botCommand(senderNick, target, bSplit[0],
							Arrays.copyOfRange(bSplit, 1, bSplit.length));
				} else {
					botCommandHandler.botCommand(senderNick, target, bSplit[0], null);
				}

				// Do Bot Commands
				return;
			}

			if (bParams.length() > 0 && bParams.charAt(0) == '\u0001') {
				bParams = bParams.substring(1, bParams.length() - 1);
				String[] bParamArgs = bParams.split(" ");
				String[] bParamTemp = null;
				if (bParamArgs.length > 1) {
					bParamTemp = new String[bParamArgs.length - 1];

					for (int i = 1; i < bParamArgs.length; i++) {
						bParamTemp[i - 1] = bParamArgs[i];
					}
				}
				String ctcpCommand = bParamArgs[0];
				botCtcpCommand(senderNick, target, ctcpCommand, bParamTemp);
				return;
			}

			if (target.startsWith("#") == false) {
				return;
			} // ignore private messages

			if (isRelayableChannel(target)) {
				try {

					Bukkit.broadcastMessage(String.format(ChatColor.DARK_AQUA +"[IRC:%s] <%s> %s", target, senderNick,MineComm.convertIRCToGameColours(bParams)));

				} catch (Exception e) {
					log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
					log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
				}
			}
			if (isAdminRelayableChannel(target)) {
				try {

					Bukkit.broadcast(String.format(ChatColor.AQUA +"[IRC:%s] <%s> %s", target, senderNick,MineComm.convertIRCToGameColours(bParams)),"mcmmo.chat.adminchat");

				} catch (Exception e) {
					log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
					log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
				}
			}

		}

	}

	public void SendCommandNow(String sender, String target, String command, String[] params) {
		try {

			// default is to put responses on the channel where they were
			// initiated
			String respondTo = target;

			// if the command was sent directly, then respond directly
			if (target.startsWith("#") == false) {
				respondTo = sender;
			}

			if (MineComm.debug) {
				log.info("[" + MineComm.name + "] ==== SENDNOW COMMAND ====");

				log.info("[" + MineComm.name + "] sender   : '" + sender + "'");
				log.info("[" + MineComm.name + "] command  : " + command);
				log.info("[" + MineComm.name + "] target   : " + target);
				log.info("[" + MineComm.name + "] respondTo: " + respondTo);
				if (params != null)
					log.info("[" + MineComm.name + "] params   : " + Utils.join(params, " "));

				log.info("[" + MineComm.name + "] == END SENDNOW COMMAND ==");
			}
     OfflinePlayer thisplayer = Bukkit.getOfflinePlayer(sender);

     abort = false;
	try
	{
		String gamePlayerString = Utils.getGamePlayer(sender);
		if (gamePlayerString != null && !gamePlayerString.isEmpty())
		{
			gameplayer = Bukkit.getOfflinePlayer(gamePlayerString);

			} else {

				abort = true;

			}

	} catch (Exception e) {

		log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
		log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
	}

			if (MineComm.debug && gameplayer != null) {
		log.info("player = " + gameplayer.getName().toString());
			}

			 if (command.equalsIgnoreCase("about")) {

				 ircClient.delaytx(String.format("NOTICE %s :%s", sender, MineComm.name + " v" + MineComm.version + " ©2013 Example Author. Thanks to Example Helper for the basic IRC handler code and teaching me Java, and Example Admin of community.example for all his help."));
				 ircClient.delaytx(String.format("NOTICE %s :%s", sender, "For help and support, please visit us in #community on irc.esper.net or in game or forums at community.example"));

						}

			 if (command.equalsIgnoreCase("server")) {

				 ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Connected to server - " + Bukkit.getServerName() + " [" + Bukkit.getIp() + ":" + Integer.toString(Bukkit.getPort()) + "] v" + Bukkit.getBukkitVersion() + "(" + Bukkit.getVersion() + ")"));

							}

			 if (command.equalsIgnoreCase("players")) {
			Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			List<String> playerListOut = new ArrayList<>();
			for (Player player : onlinePlayers) {
				playerListOut.add(MineComm.getColourisedPlayerName(player));
			}
			String playerListOutText = "No players online at present";
				if (playerListOut.size() > 0) {
			playerListOutText = String.format("(%d/%d) %s", playerListOut.size(), Bukkit.getMaxPlayers(), Utils.join(playerListOut, " "));
				}
			ircClient.delaytx(String.format("PRIVMSG %s :%s", respondTo ,MineComm.convertGameToIRCColours(playerListOutText)));
			return;
			}

			if (abort) { return; }

			 if (command.equalsIgnoreCase("pm")) {

				 if (params == null || params.length < 2) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Invalid Params"));
						return;
					}

					String playerTarget = params[0];

					List<Player> matchedPlayers = Bukkit.matchPlayer(playerTarget);

					if (matchedPlayers.size() == 0) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Player not match, they are probably not online."));
						return;
					} else if (matchedPlayers.size() > 1) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + playerTarget + "."));
						return;
					}

					Player matchedPlayer = matchedPlayers.get(0);

					matchedPlayer.sendMessage(String.format(ChatColor.YELLOW +"[IRC:PM] [%s>%s] %s", sender, matchedPlayer.getName(), Utils.joinByStartIndex(1, params, " ")));

					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Sent message to " + matchedPlayer.getName() + "." ));

					return;

							}

			 if (command.equalsIgnoreCase("chest")) {

				 MineComm.chest();

				 return;

							}

			 if (command.equalsIgnoreCase("warn")) {
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .warn player reason"));
						return;
					}


					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);

					if (matchedPlayers.size() == 0) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Player not match, they are probably not online."));
						return;
					} else if (matchedPlayers.size() > 1) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[0] + "."));
						return;
					}
					
					Player playertarget = matchedPlayers.get(0);

					if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
						return;
					}

					String reason = null;
					if (params.length > 1 && params[1] != null) {
						reason = Utils.joinByStartIndex(1, params, " ");
					}

					if (reason == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "No reason given for warning " + playertarget.getName()));
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .warn player reason"));
						return;
					}
					String message = sender + " WARNED " + playertarget.getName() + " - Reason: " + reason;
					MineComm.logToFile(message);
					MineComm.broadcastToIRCAdmins("* " + ChatColor.RED + message);
					MineComm.broadcastToIRC("* " + ChatColor.RED + message);

					playertarget.sendMessage(ChatColor.RED +"WARNING :" + reason);

					return;

						}

			 if (command.equalsIgnoreCase("kill")) {
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .kill player reason"));
						return;
					}


					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);

					if (matchedPlayers.size() == 0) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Player not match, they are probably not online."));
						return;
					} else if (matchedPlayers.size() > 1) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[0] + "."));
						return;
					}

					Player playertarget = matchedPlayers.get(0);

					if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
						return;
					}

					String reason = null;
					if (params.length > 1 && params[1] != null) {
						reason = Utils.joinByStartIndex(1, params, " ");
					}

					if (reason == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "No reason given for killing " + playertarget.getName()));
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .kill player reason"));
						return;
					}
					String message = sender + " KILLED " + playertarget.getName() + " - Reason: " + reason;
					MineComm.logToFile(message);
					MineComm.broadcastToIRCAdmins("* " + ChatColor.RED + message);
					MineComm.broadcastToIRC("* " + ChatColor.RED + message);

					playertarget.sendMessage("You were smited from above by " + sender);
					playertarget.sendMessage("Reason :" + reason);
					Bukkit.getScheduler().runTask(ircClient.getPlugin(), new Runnable() {
						@Override
						public void run() {
							playertarget.getWorld().strikeLightning(playertarget.getLocation());
							playertarget.setHealth(0);
						}
					});

					return;

						}

			 if (command.equalsIgnoreCase("tban")) {
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .tban player time reason"));
						return;
					}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);

					if (matchedPlayers.size() > 1) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[0] + "."));
						return;
					}
					else if (matchedPlayers.size() == 0)
					{
						playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					else
				        {
							playertarget = matchedPlayers.get(0);
				        }

					if (playertarget.hasPlayedBefore()) {
						if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
							return;
						}
					}

					String reason = null;
					if (params.length > 2 && params[2] != null) {
						reason = Utils.joinByStartIndex(2, params, " ");
					}

					if (reason == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "No reason given for TBANNING " + playertarget.getName()));
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .tban player time reason"));
						return;
					}
					if (MineComm.ess != null)
						{

						if(Utils.isPlayerTbanned(playertarget.getName())) {
							ircClient.delaytx(String.format("NOTICE %s :%s", respondTo, "That person is already TBANNED" + " - " + MineComm.ess.getUser(playertarget.getName()).getBanReason() + " - until " + Utils.PlayerTbannedtill(playertarget.getName())));

							return;
						}

						int maxDays = 0;
						Date now = new Date();
						long tbanExpireTime = (now.getTime() / 1000L) + 24L * 60L * 60L;

						int value = 1;
						String period = "d";

						Pattern p = Pattern.compile("\\A([0-9]{1,2})([hdwm]{1})\\Z", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
						Matcher m = p.matcher(params[1]);
						if (m.matches()) {
							value = Integer.parseInt(m.group(1));
							int multiplier = 1;
							period = m.group(2);
							if (period.equalsIgnoreCase("m")) {
								multiplier = 60;
							}
							else if (period.equalsIgnoreCase("h")) {

								multiplier = 60 * 60;

							} else if (period.equalsIgnoreCase("d")) {

								multiplier = 60 * 60 * 24;

							} else if (period.equalsIgnoreCase("w")) {

								multiplier = 60 * 60 * 24 * 7;

							}

							int tbanPeriod = 30 * 86400;

							if ((value * multiplier) > tbanPeriod) {

								maxDays = tbanPeriod / 86400;

								ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You cannot issue a tban for longer than " + maxDays + " day" + (maxDays != 1 ? "s" : "")));
								tbanExpireTime = (now.getTime() / 1000L) + tbanPeriod;

							} else {

								tbanExpireTime = (now.getTime() / 1000L) + (value * multiplier);

							}

							Date tbanExpireDate = new Date(tbanExpireTime * 1000L);

							//Essentials Tbanning
							Utils.tbanPlayer(playertarget.getName(), sender, reason, tbanExpireTime);

							SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss z");

							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "TBANNING " + playertarget.getName()));

							String displayPeriod = (maxDays > 0 ? maxDays : value) + (maxDays > 0 ? "d" : period);

							String message = thisplayer.getName() + " TBANNED " + playertarget.getName() + " - Reason: " + reason + " - Expires: " + df.format(tbanExpireDate) + " (" + displayPeriod + ")";
							MineComm.logToFile(message);
							MineComm.broadcastToIRCAdmins("* " + ChatColor.RED + message);

							final String tbanText = ChatColor.RED +String.format("TBANNED by: %s - %s - Reason: %s", thisplayer.getName(), displayPeriod, reason);

							if (playertarget.isOnline()) {

								final Player player = (Player)playertarget;

		                        Bukkit.getScheduler().runTask(ircClient.getPlugin(), new Runnable() {
		                        	@Override
		                            public void run() {
									player.kickPlayer(ChatColor.RED +(tbanText.length()  >=  100? tbanText.substring(0,99):tbanText));

		                            }
		                        });

								player.sendMessage((tbanText.length()  >=  100? tbanText.substring(0,99):tbanText));

								MineComm.broadcastToIRC("* " + ChatColor.RED + message);
								Bukkit.broadcastMessage(ChatColor.RED + playertarget.getName() + " tbanned by " + sender);
								Bukkit.broadcastMessage(ChatColor.RED + "Reason: " + reason);
							}

						} else {

							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Invalid expiry format"));
							return;

						}

					} else {

						ircClient.delaytx(String.format("NOTICE %s :%s", respondTo, "NO Essentials so unable to TBAN " + playertarget.getName()));
						return;

					}
					return;

						}


			 if (command.equalsIgnoreCase("mute")) {
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .mute player time reason"));
						return;
					}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);

					if (matchedPlayers.size() > 1) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[0] + "."));
						return;
					}
					else if (matchedPlayers.size() == 0)
					{
						playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					else
				        {
							playertarget = matchedPlayers.get(0);
				        }

					if (playertarget.hasPlayedBefore()) {
						if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
							return;
						}
					}

					String reason = null;
					if (params.length > 2 && params[2] != null) {
						reason = Utils.joinByStartIndex(2, params, " ");
					}

					if (reason == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "No reason given for MUTING " + playertarget.getName()));
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .mute player time reason"));
						return;
					}
					if (MineComm.ess != null)
						{

						if(Utils.isPlayerMuted(playertarget.getName())) {
							ircClient.delaytx(String.format("NOTICE %s :%s", respondTo, "That person is already MUTED"));

							return;
						}

						int maxDays = 0;
						Date now = new Date();
						long muteExpireTime = (now.getTime() / 1000L) + 24L * 60L * 60L;

						int value = 1;
						String period = "d";

						Pattern p = Pattern.compile("\\A([0-9]{1,2})([hdwm]{1})\\Z", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
						Matcher m = p.matcher(params[1]);
						if (m.matches()) {
							value = Integer.parseInt(m.group(1));
							int multiplier = 1;
							period = m.group(2);

							if (period.equalsIgnoreCase("m")) {

								multiplier = 60;

							} else if (period.equalsIgnoreCase("h")) {

								multiplier = 60 * 60;

							} else if (period.equalsIgnoreCase("d")) {

								multiplier = 60 * 60 * 24;

							} else if (period.equalsIgnoreCase("w")) {

								multiplier = 60 * 60 * 24 * 7;

							}

							int mutePeriod = 30 * 86400;

							if ((value * multiplier) > mutePeriod) {

								maxDays = mutePeriod / 86400;

								ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You cannot issue a mute for longer than " + maxDays + " day" + (maxDays != 1 ? "s" : "")));
								muteExpireTime = (now.getTime() / 1000L) + mutePeriod;

							} else {

								muteExpireTime = (now.getTime() / 1000L) + (value * multiplier);

							}

							Date muteExpireDate = new Date(muteExpireTime * 1000L);
							long mutetime = muteExpireDate.getTime();
							//Essentialss Mute
							Utils.mutePlayer(playertarget.getName(), sender, reason, mutetime);

							SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss z");

							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "MUTING " + playertarget.getName()));

							String displayPeriod = (maxDays > 0 ? maxDays : value) + (maxDays > 0 ? "d" : period);

							String message = thisplayer.getName() + " MUTED " + playertarget.getName() + " - Reason: " + reason + " - Expires: " + df.format(muteExpireDate) + " (" + displayPeriod + ")";
							MineComm.logToFile(message);
							MineComm.broadcastToIRCAdmins("* " + ChatColor.RED + message);

							final String muteText = ChatColor.RED +String.format("MUTED by: %s - %s - Reason: %s", thisplayer.getName(), displayPeriod, reason);

							if (playertarget.isOnline()) {

								((Player)playertarget).sendMessage((muteText.length()  >=  100? muteText.substring(0,99):muteText));

								MineComm.broadcastToIRC("* " + ChatColor.RED + message);
								Bukkit.broadcastMessage(ChatColor.RED + playertarget.getName() + " muted by " + sender);
								Bukkit.broadcastMessage(ChatColor.RED + "Reason: " + reason);
							}

						} else {

							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Invalid expiry format"));
							return;

						}

					} else {

						ircClient.delaytx(String.format("NOTICE %s :%s", respondTo, "NO Essentials so unable to MUTE " + playertarget.getName()));
						return;

					}
					return;

						}

			 if (command.equalsIgnoreCase("unmute")) {

				 if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .unmute player"));
						return;
					}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);

					if (matchedPlayers.size() > 1) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[0] + "."));
						return;
					}
					else if (matchedPlayers.size() == 0)
					{
						playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					else
				        {
							playertarget = matchedPlayers.get(0);
				        }

					if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
						return;
					}

					boolean unmuted = false;

					if (MineComm.ess != null) {
							if (Utils.isPlayerMuted(playertarget.getName()))
								{
								Utils.unmutePlayer(playertarget.getName());
								unmuted = true;
								}

					}

					if (unmuted) {

						String message = sender + " UNMUTED " + playertarget.getName();
						MineComm.logToFile(message);
						MineComm.broadcastToIRCAdmins("* " + ChatColor.RED + message);
						if (playertarget.isOnline()) {
						    Bukkit.broadcastMessage(ChatColor.RED + playertarget.getName() + " un-muted by " + sender);
						  }
						return;

					} else {
							ircClient.tx(String.format("NOTICE %s :%s", respondTo, playertarget.getName() + " is not muted"));
							return;
					}

			 }

			 if (command.equalsIgnoreCase("info"))
			 {
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .info player"));
						return;
					}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);
					if (matchedPlayers.size() == 0)
					{
						playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					else
				        {
							playertarget = matchedPlayers.get(0);
				        }

					if (playertarget.hasPlayedBefore()) {
						if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
							return;
						}

					} else {

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has never played on this server"));
						return;

					}

					if (playertarget.hasPlayedBefore()) {
						if (playertarget.isBanned()) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " is Banned"));
						}

					    Date firstplay = new Date(playertarget.getFirstPlayed());
					    if (MineComm.economy != null)
					    {
						if(EconomyHandler.accountExists(playertarget.getName()))
							{
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " first played on " + firstplay + " and has " +  EconomyHandler.getBalance(playertarget.getName()) + " " + MineComm.economy.currencyNamePlural() ));
							}
						else
							{
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " first played on " + firstplay + " and has no economy account"));
							}

					} else {

							ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " first played on " + firstplay ));

					}

					if (playertarget.isOnline())
					{
					double playerhealth = 20.0;

						playerhealth = playertarget.getPlayer().getHealth();

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " is online , Level " + playertarget.getPlayer().getLevel() + " and their gamemode is " + ((Player) playertarget).getGameMode() + ". They have " + playerhealth + " health, " + playertarget.getPlayer().getFoodLevel() + " food and " + playertarget.getPlayer().getRemainingAir() + " air remaining"));

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " is a member of " + Arrays.toString(Permissions.getGroups((playertarget))) + " and  is located in the world " + ((Player) playertarget).getLocation().getWorld().getName() + " at x=" + ((Player) playertarget).getLocation().getBlockX() + ",y=" + ((Player) playertarget).getLocation().getBlockY() + ",z=" + ((Player) playertarget).getLocation().getBlockZ() ));

						if (Permissions.hasperms(gameplayer,"MineComm.commands.ip")) {

						String ip = ((Player) playertarget).getAddress().toString().split("/")[((Player)playertarget).getAddress().toString().split("/").length-1].split(":")[0];

						String regPlayer = Utils.getGamePlayer(playertarget.getName());
						String regname = "";
						if (regPlayer != null && !regPlayer.isEmpty()) {

							regname = " and a registered nickname of "+regPlayer;
						}

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has an IP address of " + ip + regname));
					} return;

				} else {

			    Date lastplay = new Date(playertarget.getLastPlayed());
			    ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " is offline and last played on " + lastplay ));
			    return;

					}

					}

			 }

			 if (command.equalsIgnoreCase("seen"))
			 {
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .seen player"));
						return;
					}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);
					if (matchedPlayers.size() == 0)
					{
						playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					else
				        {
							playertarget = matchedPlayers.get(0);
				        }

					if (playertarget.hasPlayedBefore()) {
						if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
							return;
						}

					} else {

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has never played on this server"));
						return;

					}

					if (playertarget.isOnline())
					{

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " is online"));
						return;

					}

			    Date lastplay = new Date(playertarget.getLastPlayed());

			    ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " was last seen " + lastplay ));

					}

			 if (command.equalsIgnoreCase("money"))
			 {
					if (MineComm.economy == null) {return;}
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .money player"));
						return;
					}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);
					if (matchedPlayers.size() == 0)
					{
						playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					else
				        {
							playertarget = matchedPlayers.get(0);
				        }

					if (playertarget.hasPlayedBefore()) {
						if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
							return;
						}

					} else {

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has never played on this server"));
						return;

					}

					if(EconomyHandler.accountExists(playertarget.getName()))
					{
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has " +  EconomyHandler.getBalance(playertarget.getName()) + " " + MineComm.economy.currencyNamePlural() ));
					return;
					}
					else
					{
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has no economy account"));
					return;
					}

					}

			 if (command.equalsIgnoreCase("respawn"))
			 {
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .respawn player"));
						return;
					}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);
					if (matchedPlayers.size() == 0)
					{
						playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					else
				        {
							playertarget = matchedPlayers.get(0);
				        }

					if (playertarget.hasPlayedBefore()) {
						if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
							return;
						}

					} else {

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has never played on this server"));
						return;

					}

					if (playertarget.isOnline())
					{
						String group = "Default";

							// Determine which group to use
							String[] playerGroups = Permissions.getGroups(playertarget);

							group = playerGroups[0];

							// Get the spawn points
							Location spawnLocation = null;

							if (spawnLocation == null) {
								spawnLocation = playertarget.getPlayer().getWorld().getSpawnLocation();
								group = "default server";
							}


							// Protection for when the spawn location is underground
							while (spawnLocation.getBlock().getTypeId() != 0) {
								spawnLocation.setY(spawnLocation.getY() + 1);
							}

							// Everything is all right. Proceed with the teleport
							if (playertarget.getPlayer().teleport(spawnLocation)) {
								ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has been magically teleported to the " + group + " spawn point."));
							}
							return;

					} else {

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " is not online."));
						return;

					}

			 }

			 if (command.equalsIgnoreCase("givemoney"))
			 {
					if (MineComm.economy == null) {return;}
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .givemoney player ammount (optional reason)"));
						return;
					}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);
					if (matchedPlayers.size() == 0)
					{
						playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					else
				        {
							playertarget = matchedPlayers.get(0);
				        }

					if (playertarget.hasPlayedBefore()) {
						if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
							return;
						}

					} else {

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has never played on this server"));
						return;

					}

					double amount = 0;
				    if (params.length > 1 && params[1] != null) {
				        try {
				            amount = Double.parseDouble(params[1]);
				        } catch (Exception e) {
				    		log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
				    		log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
				        }
				    }

				    if (amount  > 10000000){amount = 10000000;}
				    if (amount < 0) {amount = 0;}

				    if (amount == 0) {

				    	ircClient.delaytx(String.format("NOTICE %s :%s", sender, "No amount given for adding money to " + playertarget.getName()));
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .givemoney player amount (optional reason)"));
						return;

					}

				    String reason = null;
						if (params.length > 2 && params[2] != null) {
							reason = Utils.joinByStartIndex(2, params, " ");
						}

						if(EconomyHandler.accountExists(playertarget.getName()))
						{
							double oldamount = EconomyHandler.getBalance(playertarget.getName());
							EconomyHandler.addAmount(playertarget.getName(), amount);
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has " +  oldamount + " + " + amount + " = " + EconomyHandler.getBalance(playertarget.getName()) + " " + MineComm.economy.currencyNamePlural() ));

							if (playertarget.isOnline())
							{
							String giveText = null;
								if(reason == null)
								{
								giveText =  ChatColor.RED + String.format("%s "+MineComm.economy.currencyNamePlural()+" has been deposited in your account by %s", amount, thisplayer.getName());
								} else {
								giveText =  ChatColor.RED + String.format("%s "+MineComm.economy.currencyNamePlural()+" has been deposited in your account by %s - Reason: %s", amount, thisplayer.getName(), reason);
								}
							((Player)playertarget).sendMessage((giveText.length()  >=  100? giveText.substring(0,99):giveText));
		}
							return;

						}
						else
						{
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has no economy account"));
						return;

						}

			 }

			 if (command.equalsIgnoreCase("takemoney"))
			 {
					if (MineComm.economy == null) {return;}
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .takemoney player ammount (optional reason)"));
						return;
					}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);
					if (matchedPlayers.size() == 0)
					{
						playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					else
				        {
							playertarget = matchedPlayers.get(0);
				        }

					if (playertarget.hasPlayedBefore()) {
						if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
							return;
						}

					} else {

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has never played on this server"));
						return;

					}

					double amount = 0;
				    if (params.length > 1 && params[1] != null) {
				        try {
				            amount = Double.parseDouble(params[1]);
				        } catch (Exception e) {
				    		log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
				    		log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
				        }
				    }

				    if (amount  > 10000000){amount = 10000000;}
				    if (amount < 0) {amount = 0;}

				    if (amount == 0) {

				    	ircClient.delaytx(String.format("NOTICE %s :%s", sender, "No amount given for subtracting money from " + playertarget.getName() + " or negative value supplied"));
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .takemoney player amount (optional reason)"));
						return;

					}

				    String reason = null;
						if (params.length > 2 && params[2] != null) {
							reason = Utils.joinByStartIndex(2, params, " ");
						}

						if(EconomyHandler.accountExists(playertarget.getName()))
						{
							double oldamount = EconomyHandler.getBalance(playertarget.getName());
							if (EconomyHandler.hasEnough(playertarget.getName(), amount))
							{
							EconomyHandler.subtractAmount(playertarget.getName(), amount);
							} else {
							amount = oldamount;
							EconomyHandler.subtractAmount(playertarget.getName(), amount);

							}

							ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has " +  oldamount + " - " + amount + " = " + EconomyHandler.getBalance(playertarget.getName()) + " " + MineComm.economy.currencyNamePlural() ));

							if (playertarget.isOnline())
							{
							String takeText = null;
								if(reason == null)
								{
								takeText =  ChatColor.RED + String.format("%s "+MineComm.economy.currencyNamePlural()+" has been withdrawn from your account by %s", amount, thisplayer.getName());
								} else {
								takeText =  ChatColor.RED + String.format("%s "+MineComm.economy.currencyNamePlural()+" has been withdrawn from your account by %s - Reason: %s", amount, thisplayer.getName(), reason);
								}
							((Player)playertarget).sendMessage((takeText.length()  >=  100? takeText.substring(0,99):takeText));
		}
							return;

						}
						else
						{
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has no economy account"));
						return;

						}

			 }

			 if (command.equalsIgnoreCase("setmoney"))
			 {
					if (MineComm.economy == null) {return;}
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .setmoney player ammount (optional reason)"));
						return;
					}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);
					if (matchedPlayers.size() == 0)
					{
						playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					else
				        {
							playertarget = matchedPlayers.get(0);
				        }

					if (playertarget.hasPlayedBefore()) {
						if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
							return;
						}

					} else {

						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has never played on this server"));
						return;

					}

					double amount = 0;
				    if (params.length > 1 && params[1] != null) {
				        try {
				            amount = Double.parseDouble(params[1]);
				        } catch (Exception e) {
				    		log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
				    		log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
				        }
				    }

				    if (amount == 0) {

				    	ircClient.delaytx(String.format("NOTICE %s :%s", sender, "No amount given for setting money of " + playertarget.getName()));
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .setmoney player amount (optional reason)"));
						return;

					}
				    if (amount  > 10000000){amount = 10000000;}
				    if (amount < 0) {amount = 0;}

				    String reason = null;
						if (params.length > 2 && params[2] != null) {
							reason = Utils.joinByStartIndex(2, params, " ");
						}

						if(EconomyHandler.accountExists(playertarget.getName()))
						{
							EconomyHandler.setAmount(playertarget.getName(), amount);
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has " +  EconomyHandler.getBalance(playertarget.getName()) + " " + MineComm.economy.currencyNamePlural() ));

							if (playertarget.isOnline())
							{
							String setText = null;
								if(reason == null)
								{
								setText =  ChatColor.RED + String.format("Your account has been set to have %s "+MineComm.economy.currencyNamePlural()+" by %s", amount, thisplayer.getName());
								} else {
								setText =  ChatColor.RED + String.format("Your account has been set to have %s "+MineComm.economy.currencyNamePlural()+" by %s - Reason: %s", amount, thisplayer.getName(), reason);
								}
							((Player)playertarget).sendMessage((setText.length()  >=  100? setText.substring(0,99):setText));
		}
							return;

						}
						else
						{
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " has no economy account"));
						return;

						}

			 }

			 if (command.equalsIgnoreCase("kick")) {
					if (params == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .kick player reason"));
						return;
					}


					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);

					if (matchedPlayers.size() == 0) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Player not matched, they are probably not online."));
						return;
					} else if (matchedPlayers.size() > 1) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[0] + "."));
						return;
					}

					final Player playertarget = matchedPlayers.get(0);

					if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
						return;
					}

					String reason = null;
					if (params.length > 1 && params[1] != null) {
						reason = Utils.joinByStartIndex(1, params, " ");
					}

					if (reason == null) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "No reason given for kicking " + playertarget.getName()));
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .kick player reason"));
						return;
					}

					String message = sender + " KICKED " + playertarget.getName() + " - Reason: " + reason;
					MineComm.logToFile(message);
					MineComm.broadcastToIRCAdmins("* " + ChatColor.RED + message);
					MineComm.broadcastToIRC("* " + ChatColor.RED +  message);

					final String kickReason = ChatColor.RED +String.format("Kicked by: %s - Reason: %s", thisplayer.getName(), reason);

					Bukkit.getScheduler().runTask(ircClient.getPlugin(), new Runnable() {
                    	@Override
                        public void run() {

                    		 playertarget.kickPlayer(kickReason);

                        }
                    });
					Bukkit.broadcastMessage(ChatColor.RED + playertarget.getName() + " kicked by " + sender);
					Bukkit.broadcastMessage(ChatColor.RED + "Reason: " + reason);

					return;

						}

			 if (command.equalsIgnoreCase("ban"))
			 {

					if (params == null) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .ban player reason"));
						return;
							}
					OfflinePlayer playertarget = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);

					if (matchedPlayers.size() > 1) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[0] + "."));
						return;
							}
					else if (matchedPlayers.size() == 0)
					{
					playertarget = Bukkit.getOfflinePlayer(params[0]);
					}

					 else
				      {
							playertarget = matchedPlayers.get(0);
				      }

					if (playertarget.hasPlayedBefore()) {
						if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
							return;
								}
							}

					String reason = null;
					if (params.length > 1 && params[1] != null) {
							reason = Utils.joinByStartIndex(1, params, " ");
								}

					if (reason == null) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "No reason given for banning " + playertarget.getName()));
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .ban player reason"));
						return;
							}

					if (playertarget.isBanned() == false) {

					playertarget.setBanned(true);

					String message = sender + " BANNED " + playertarget.getName() + " - Reason: " + reason;
											MineComm.logToFile(message);
											MineComm.broadcastToIRCAdmins("* " + ChatColor.RED + message);

											final String banText = ChatColor.RED +String.format("banned by: %s - Reason: %s", thisplayer.getName(), reason);

					if (playertarget.isOnline()) {

					final Player player = (Player)playertarget;

					Bukkit.getScheduler().runTask(ircClient.getPlugin(), new Runnable() {
                    	@Override
                        public void run() {

								player.kickPlayer(ChatColor.RED +(banText.length()  >=  100? banText.substring(0,99):banText));

                        }
                    });

					MineComm.broadcastToIRC("* " + ChatColor.RED + message);
						Bukkit.broadcastMessage(ChatColor.RED + playertarget.getName() + " banned by " + sender);
						Bukkit.broadcastMessage(ChatColor.RED + "Reason: " + reason);
							}

						return;

						} else {
				ircClient.delaytx(String.format("NOTICE %s :%s", respondTo, "That person is already BANNED"));
						return;

						}

					}

			 if (command.equalsIgnoreCase("unban")){

					if (params == null) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .unban player reason"));
								return;
									}
							OfflinePlayer playertarget = Bukkit.getOfflinePlayer(params[0]);

							if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
									return;
										}

							boolean unbanned = false;

							if (playertarget.isBanned()) {

							unbanned = true;
							playertarget.setBanned(false);
							}

							if (unbanned) {

							String message = sender + " UNBANNED " + playertarget.getName();
							MineComm.logToFile(message);
							MineComm.broadcastToIRCAdmins("* " + ChatColor.RED + message);
							return;

							} else {
					ircClient.delaytx(String.format("NOTICE %s :%s", respondTo, playertarget.getName() + " is not banned"));
							return;

						}

			 }

			 if (command.equalsIgnoreCase("tp"))
			 {
					if (params == null)
					{
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .tp fromplayer toplayer"));
						return;
					}

					Player playertargetto = null;

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);

					if (matchedPlayers.size() == 0) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "FromPlayer not match, they are probably not online."));
						return;
							} else if (matchedPlayers.size() > 1) {

					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[0] + "."));
						return;
					}

					Player playertarget = matchedPlayers.get(0);

					if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
						return;
							}

					if (params.length > 1 && params[1] != null) {

							List<Player> matchedPlayersto = Bukkit.matchPlayer(params[1]);

							if (matchedPlayersto.size() == 0) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "ToPlayer not match, they are probably not online."));
								return;
							} else if (matchedPlayersto.size() > 1) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[1] + "."));
						return;
					}

							 playertargetto = matchedPlayersto.get(0);



						if (Permissions.playerHasPowerOver(gameplayer, playertargetto) == false) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertargetto.getName()));
								return;
									}

							String message = sender + " is TP'ing " + playertarget.getName() + " to " + playertargetto.getName();

							MineComm.broadcastToIRCAdmins("* " + ChatColor.RED + message);

							playertarget.teleport(playertargetto);

					return;

				} else {

					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .tp fromplayer toplayer"));

			return;
					}

			 }

			 if (command.equalsIgnoreCase("announce"))
			 {

					if (params == null) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender,"Command format is .announce message"));
						return;
					}

					String message = null;

					if (params.length > 0 && params[0] != null) {
					    message = Utils.joinByStartIndex(0, params, " ");
					}

					if (message == null) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender,"Command format is .announce message"));
					return;
					} else {

						Bukkit.broadcastMessage(ChatColor.RED + "Announcement: " + message);
						MineComm.broadcastToIRC("Announcement: " + ChatColor.RED + message);
						MineComm.broadcastToIRCAdmins("Announcement: " + ChatColor.RED + message);

					return;
					}

			 }

			 if (command.equalsIgnoreCase("console"))
			 {

					if (params == null) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .console command"));
						return;
					}

					String message = null;

					if (params.length > 0 && params[0] != null) {
					    message = Utils.joinByStartIndex(0, params, " ");
					}

					if (message == null) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .console command"));
					return;
					} else {

						final String consoleCommand = message;
						Bukkit.getScheduler().runTask(ircClient.getPlugin(), new Runnable() {
							@Override
							public void run() {
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),consoleCommand);
							}
						});
						return;

					}

			 }

			 if (command.equalsIgnoreCase("viewinv"))
			 {

					if (params == null) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .viewinv player reason"));
						return;
					}

					List<Player> matchedPlayers = Bukkit.matchPlayer(params[0]);

					if (matchedPlayers.size() == 0) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Player not match, they are probably not online."));
						return;
							} else if (matchedPlayers.size() > 1) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[0] + "."));
					return;
					}

					Player playertarget = matchedPlayers.get(0);

					if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
						ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
						return;
					}

					String reason = null;
					if (params.length > 1 && params[1] != null) {
						reason = Utils.joinByStartIndex(1, params, " ");
					}

					if (reason == null) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "No reason given for viewing the inventory of " + playertarget.getName()));
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Command format is .viewinv player reason"));
						return;
								}

				    PlayerInventory inventory = playertarget.getInventory();

				    ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Inventory of " + playertarget.getName()));
				    String itemdata = null;
				    Integer count = 0;

				    ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Armour"));

				    for(ItemStack armor: inventory.getArmorContents()) {
				    	if (armor  != null) {
				    		String itemtoadd = armor.getData().getItemType().toString();
				    		if (itemtoadd != "AIR" && itemtoadd != null) {
				    			if (itemdata != null) {
				    				itemdata = itemdata + "," + itemtoadd;
				    			} else {
				    				itemdata = itemtoadd;
				    			}
				    		}
				    	}
		            }

				    if (itemdata != null && itemdata != "AIR") {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, itemdata ));
				    } else {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, playertarget.getName() + " is not wearing armour"));
				    }

				    itemdata = null;
				    count = 0;

				    ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Inventory"));

					for (ItemStack item : inventory.getContents()) {
						count++;
						if (item != null)
						{
							if (itemdata != null) {
								itemdata = itemdata + "," + item.getData().getItemType().toString();
								if (item.getDurability() != 0)
								{
								itemdata = itemdata + ":" + item.getDurability();
								}
								itemdata = itemdata + "(" + item.getAmount() + ")";
							} else {
								itemdata = item.getData().getItemType().toString();
									if (item.getDurability() != 0)
									{
									itemdata = itemdata + ":" + item.getDurability();
									}
									itemdata = itemdata + "(" + item.getAmount() + ")";

							}
						}

		            	if (count == 9)
		            	{
		            		if (itemdata != null) {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, itemdata ));
		            		} else {
							ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Empty" ));
		            		}
		        		itemdata = null;
		            	count = 0;
		            	}

					}

					if (itemdata != null) {
					ircClient.delaytx(String.format("NOTICE %s :%s", sender, itemdata ));
					}

					String message = sender + " is VIEWING INVENTORY of " + playertarget.getName() + " - Reason: " + reason;

					MineComm.broadcastToIRCAdmins("* " + ChatColor.RED + message);

			 }

			 if (command.equalsIgnoreCase("item")) {

				if (params == null || params.length < 3) {
				ircClient.delaytx(String.format("NOTICE %s :%s", sender,  "The format for this command is .item material(:type) amount player (optional notes)"));
				return;
				}

				List<Player> matchedPlayers = Bukkit.matchPlayer(params[2]);

				if (matchedPlayers.size() == 0) {
				ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Player not match, they are probably not online."));
					return;
						} else if (matchedPlayers.size() > 1) {
				ircClient.delaytx(String.format("NOTICE %s :%s", sender, "More than one player match for " + params[2] + "."));
					return;
				}

				Player playertarget = matchedPlayers.get(0);

				if (Permissions.playerHasPowerOver(gameplayer, playertarget) == false) {
				ircClient.delaytx(String.format("NOTICE %s :%s", sender, "You have no power over " + playertarget.getName()));
					return;
						}

				int itemamount = Utils.parseInt(params[1], 0);

				String[] thismaterial = Utils.split(params[0], ":");
				short durability;
				String durabilityName = null;

				Material myMaterial = Material.matchMaterial(thismaterial[0]);
				if (myMaterial == null) {
					myMaterial = Material.getMaterial(Utils.parseInt(thismaterial[0], 0));
				}

				if (myMaterial == null || myMaterial == Material.AIR) {
				ircClient.delaytx(String.format("NOTICE %s :%s", sender,  "Unknown item, please check and try again."));
				ircClient.delaytx(String.format("NOTICE %s :%s", sender,  "The format for this command is .item material(:type) amount player (optional notes)"));

				return;
				}

				if (itemamount > 0 && itemamount < 1025) {

				PlayerInventory inventory = playertarget.getInventory();

				ItemStack itemstack = new ItemStack(myMaterial, itemamount);

				if (thismaterial.length > 1 && thismaterial[1] != null)
				{
					if (duraMap.containsValue( thismaterial[1]) == false) {

					       String coloursOut = "";
					        for (Map.Entry<Integer, String> thisColour : duraMap.entrySet()) {
					          coloursOut = coloursOut + thisColour.getValue() + ", ";
					        }
					        coloursOut = Utils.trim(coloursOut.trim(), ',');
																}

					else
					{
						Utils.parseShort(thismaterial[1], (short) 0);
					}

					int colourId = 0;

					List<Object> keys = null;

					if (myMaterial.getId() == 35) {
						keys = Utils.getKeysFromValue(duraMap, thismaterial[1]);
					} else if (myMaterial.getId() == 351) {
						keys = Utils.getKeysFromValue(duraMap, thismaterial[1]);
					} else if (myMaterial.getId() == 159) {
						keys = Utils.getKeysFromValue(duraMap, thismaterial[1]);
					} else if (myMaterial.getId() == 171) {
						keys = Utils.getKeysFromValue(duraMap, thismaterial[1]);
					} else if (myMaterial.getId() == 5) {
						keys = Utils.getKeysFromValue(duraWoodMap, thismaterial[1]);
					} else if (myMaterial.getId() == 6) {
						keys = Utils.getKeysFromValue(duraWoodMap, thismaterial[1]);
					} else if (myMaterial.getId() == 17) {
						keys = Utils.getKeysFromValue(duraWoodMap, thismaterial[1]);
					} else if (myMaterial.getId() == 18) {
						keys = Utils.getKeysFromValue(duraWoodMap, thismaterial[1]);
					} else if (myMaterial.getId() == 125) {
						keys = Utils.getKeysFromValue(duraWoodMap, thismaterial[1]);
					} else if (myMaterial.getId() == 126) {
						keys = Utils.getKeysFromValue(duraWoodMap, thismaterial[1]);
					} else if (myMaterial.getId() == 397) {
						keys = Utils.getKeysFromValue(duraHeadMap, thismaterial[1]);
					} else if (myMaterial.getId() == 31) {
						keys = Utils.getKeysFromValue(duraShrubMap, thismaterial[1]);
					} else if (myMaterial.getId() == 97) {
						keys = Utils.getKeysFromValue(duraStone3Map, thismaterial[1]);
					} else if (myMaterial.getId() == 98) {
						keys = Utils.getKeysFromValue(duraStoneMap, thismaterial[1]);
					} else if (myMaterial.getId() == 24) {
						keys = Utils.getKeysFromValue(duraStone2Map, thismaterial[1]);
					} else if (myMaterial.getId() == 155) {
						keys = Utils.getKeysFromValue(duraStone2Map, thismaterial[1]);
					} else if (myMaterial.getId() == 43) {
						keys = Utils.getKeysFromValue(duraStepMap, thismaterial[1]);
					} else if (myMaterial.getId() == 44) {
						keys = Utils.getKeysFromValue(duraStepMap, thismaterial[1]);
					} else if (myMaterial.getId() == 383) {
						keys = Utils.getKeysFromValue(duraEggMap, thismaterial[1]);
					} else if (myMaterial.getId() == 139) {
						keys = Utils.getKeysFromValue(duraStone4Map, thismaterial[1]);
					} else if (myMaterial.getId() == 263) {
						keys = Utils.getKeysFromValue(duraCoalMap, thismaterial[1]);
					} else if (myMaterial.getId() == 322) {
						keys = Utils.getKeysFromValue(duraAppleMap, thismaterial[1]);
					} else if (myMaterial.getId() == 95) {
						keys = Utils.getKeysFromValue(duraMap, thismaterial[1]);
					} else if (myMaterial.getId() == 160) {
						keys = Utils.getKeysFromValue(duraMap, thismaterial[1]);
					} else if (myMaterial.getId() == 175) {
						keys = Utils.getKeysFromValue(duraflowerMap, thismaterial[1]);
					} else {
						keys = Utils.getKeysFromValue(duraMap, thismaterial[1]);
					}

					if (keys.size() != 1) {
						colourId = Utils.parseShort(thismaterial[1], (short) 0);

					} else {

						colourId = (Integer) keys.get(0);
					}

					if (myMaterial.getId() == 35) {
						durabilityName = duraMap.get(colourId);
					} else if (myMaterial.getId() == 351) {
						durabilityName = duraMap.get(colourId);
					} else if (myMaterial.getId() == 159) {
						durabilityName = duraMap.get(colourId);
					} else if (myMaterial.getId() == 171) {
						durabilityName = duraMap.get(colourId);
					} else if (myMaterial.getId() == 5) {
						durabilityName = duraWoodMap.get(colourId);
					} else if (myMaterial.getId() == 6) {
						durabilityName = duraWoodMap.get(colourId);
					} else if (myMaterial.getId() == 17) {
						durabilityName = duraWoodMap.get(colourId);
					} else if (myMaterial.getId() == 18) {
						durabilityName = duraWoodMap.get(colourId);
					} else if (myMaterial.getId() == 125) {
						durabilityName = duraWoodMap.get(colourId);
					} else if (myMaterial.getId() == 126) {
						durabilityName = duraWoodMap.get(colourId);
					} else if (myMaterial.getId() == 397) {
						durabilityName = duraHeadMap.get(colourId);
					} else if (myMaterial.getId() == 31) {
						durabilityName = duraShrubMap.get(colourId);
					} else if (myMaterial.getId() == 97) {
						durabilityName = duraStone3Map.get(colourId);
					} else if (myMaterial.getId() == 98) {
						durabilityName = duraStoneMap.get(colourId);
					} else if (myMaterial.getId() == 24) {
						durabilityName = duraStone2Map.get(colourId);
					} else if (myMaterial.getId() == 155) {
						durabilityName = duraStone2Map.get(colourId);
					} else if (myMaterial.getId() == 43) {
						durabilityName = duraStepMap.get(colourId);
					} else if (myMaterial.getId() == 44) {
						durabilityName = duraStepMap.get(colourId);
					} else if (myMaterial.getId() == 383) {
						durabilityName = duraEggMap.get(colourId);
					} else if (myMaterial.getId() == 139) {
						durabilityName = duraStone4Map.get(colourId);
					} else if (myMaterial.getId() == 263) {
						durabilityName = duraCoalMap.get(colourId);
					} else if (myMaterial.getId() == 322) {
						durabilityName = duraAppleMap.get(colourId);
					} else if (myMaterial.getId() == 95) {
						durabilityName = duraMap.get(colourId);
					} else if (myMaterial.getId() == 160) {
						durabilityName = duraMap.get(colourId);
					} else if (myMaterial.getId() == 175) {
						durabilityName = duraflowerMap.get(colourId);
					} else {
						durabilityName = null;
					}

					durability = (short) colourId;

				}
				else
				{
				durability = 0;
				}

				if (durabilityName == null)
				{
				durability = 0;
				durabilityName = String.valueOf(durability);
				}

				itemstack.setDurability(durability);

				if (itemamount == 1)
				{
					if (durability != 0)
					{
					playertarget.sendMessage("You have been awarded a " + myMaterial + ":" + durabilityName.toUpperCase() + " by " + sender);
					} else {
					playertarget.sendMessage("You have been awarded a " + myMaterial + " by " + sender);
					}
				} else {
					if (durability != 0)
						{
						playertarget.sendMessage("You have been awarded some " + myMaterial + ":" + durabilityName.toUpperCase() + " by " + sender);
						} else {
						playertarget.sendMessage("You have been awarded some " + myMaterial + " by " + sender);
						}
				}

				if (params.length > 3 && params[3] != null) {
					playertarget.sendMessage(ChatColor.BOLD + sender +": " + Utils.joinByStartIndex(3, params, " "));

				}

				inventory.addItem(itemstack);

				if (durability != 0)
				{
				ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Sent " + Integer.toString(itemamount) +" of " + myMaterial + ":" + durabilityName.toUpperCase() + " to " + playertarget.getName() ));
				} else {
				ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Sent " + Integer.toString(itemamount) +" of " + myMaterial + " to " + playertarget.getName() ));
				}
				return;

				} else {

				ircClient.delaytx(String.format("NOTICE %s :%s", sender, "Invalid Item Amount " ));
				ircClient.delaytx(String.format("NOTICE %s :%s", sender,  "The format for this command is .item material(:type) amount player (optional notes)"));
				return;

				}

			 }

			 if(command.equalsIgnoreCase("raw")) {
				 if (params == null) {
					ircClient.delaytx(String.format("NOTICE %s :Nothing specified to send as RAW.", sender));
						return;
						}

					ircClient.delaytx(String.format("%s", Utils.join(params, " ")));

					ircClient.delaytx(String.format("NOTICE %s :Sent RAW: %s", sender, Utils.join(params, " ")));
						return;

								}

					 if(command.equalsIgnoreCase("activechans")) {

					ircClient.delaytx(String.format("NOTICE %s :I am currently in the following channels: %s", sender, Utils.join(ircClient.activeChannels, " ")));
						return;

																	}

		} catch (Exception e) {

			log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
			log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
		}

	}

	/*
	 * gather easy parameters to send and queue command for processing
	 */
	public void SendCommandIfAuthed(String sender, String target, String command, String[] params) {

		if (commandBuffer == null) {
			commandBuffer = new ArrayList<CommandGrouping>();
		}

		// default is to put responses on the channel where they were initiated
		String respondTo = target;

		// if the command was sent directly, then respond directly
		if (target.startsWith("#") == false) {
			respondTo = sender;
		}

		if (MineComm.debug) {
			log.info("[" + MineComm.name + "] ==== SEND IF AUTHED ====");

			log.info("[" + MineComm.name + "] sender   : " + sender);
			log.info("[" + MineComm.name + "] command  : " + command);
			log.info("[" + MineComm.name + "] target   : " + target);
			log.info("[" + MineComm.name + "] respondTo: " + respondTo);
			if (params != null) {
				log.info("[" + MineComm.name + "] params   : " + Utils.join(params, " "));
			}

			log.info("[" + MineComm.name + "] == END SEND IF AUTHED ==");

		}

		try {
			commandBuffer.add(new CommandGrouping(sender, target, command, params));
			ircClient.delaytx(String.format("whois %s", sender));

		} catch (Exception e) {

			log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
			log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
			log.severe("[" + MineComm.name + "] '" + sender + "' : '" + target + "' , '" + command + "' - '" + Arrays.toString(params) + "'");
			log.severe("[" + MineComm.name + "] " + getClass().getProtectionDomain().getCodeSource().getLocation());

		}

	}

	/*
	 * CTCP globals
	 */
	private void botCtcpCommand(String sender, String target, String command, String[] params) {
		if (command.equalsIgnoreCase("PING")) {
			ircClient.tx(String.format("NOTICE %s :\u0001PING :%s\u0001", sender, (params != null ? Utils.join(params, " ") : "0")));
		} else if (command.equalsIgnoreCase("VERSION")) {
			ircClient.delaytx(String.format("NOTICE %s :\u0001VERSION :%s version %s\u0001", sender, MineComm.name, MineComm.version));
		} else if (command.equalsIgnoreCase("TIME")) {
			ircClient.delaytx(String.format("NOTICE %s :\u0001TIME :Get a watch ;)\u0001", sender));
		} else if (command.equalsIgnoreCase("FINGER")) {
			ircClient.delaytx(String.format("NOTICE %s :\u0001FINGER :Its not very nice to finger me ;(\u0001", sender));
		} else if (command.equalsIgnoreCase("ACTION")) {

			if (isRelayableChannel(target)) {

				Bukkit.broadcastMessage(String.format(ChatColor.DARK_AQUA +"[IRC:%s] * %s %s", target, sender, (params != null ? Utils.join(params, " ") : "0")));

			}
			if (isAdminRelayableChannel(target)) {

				Bukkit.broadcast(String.format(ChatColor.DARK_AQUA +"[IRC:%s] * %s %s", target, sender, (params != null ? Utils.join(params, " ") : "0")),"mcmmo.chat.adminchat");

			}

		}
	}

	/*
	 * Connect
	 */
	private void doConnectedTasks() {

		// NickServ Identify
		String nickservPassword = MineComm.config.getString("MineComm.nickservPassword", "");
		if (nickservPassword.length() > 0) {
			ircClient.delaytx(String.format("NICKSERV IDENTIFY %s", nickservPassword));
		}

        // Sleep for a little before joining channels
        try {
        	Thread.sleep(2000);
        } catch (InterruptedException e) {
    		log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
    		log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
        }

		// IRC Channels
		List<HashMap<String, Object>> savedChannels = ircClient.savedChannels;
		for (HashMap<String, Object> savedChannel : savedChannels) {
			String channelName = (String) savedChannel.get("name");
			String channelKey = (String) savedChannel.get("key");

			if (channelName.startsWith("#") == false) {
				channelName = "#" + channelName;
			}

			if (channelKey.length() > 0) {
				ircClient.delaytx(String.format("JOIN %s %s", channelName, channelKey));
			} else {
				ircClient.delaytx(String.format("JOIN %s", channelName));
			}
		}

	}

	/*
	 * Filter out channels where relay is not enabled
	 */
	public boolean isRelayableChannel(String channel) {
		List<HashMap<String, Object>> savedChannels = ircClient.savedChannels;
		for (HashMap<String, Object> savedChannel : savedChannels) {
			if (savedChannel.get("relay") != null && savedChannel.get("relay") != "") {
				if(savedChannel.get("name").toString().equalsIgnoreCase(channel))
				{
				if ((Boolean) savedChannel.get("relay")) {
					return true;
				}
				}
			}
		}
		return false;
	}

	public boolean isAdminRelayableChannel(String channel) {
		List<HashMap<String, Object>> savedChannels = ircClient.savedChannels;
		for (HashMap<String, Object> savedChannel : savedChannels) {
			if (savedChannel.get("adminrelay") != null && savedChannel.get("adminrelay") != "") {
				if(savedChannel.get("name").toString().equalsIgnoreCase(channel))
				{
				if ((Boolean) savedChannel.get("adminrelay")) {
					return true;
				}
				}
			}
		}
		return false;
	}

	public boolean isOpRelayableChannel(String channel) {
		List<HashMap<String, Object>> savedChannels = ircClient.savedChannels;
		for (HashMap<String, Object> savedChannel : savedChannels) {
			if (savedChannel.get("oprelay") != null && savedChannel.get("oprelay") != "") {
				if(savedChannel.get("name").toString().equalsIgnoreCase(channel))
				{
				if ((Boolean) savedChannel.get("oprelay")) {
					return true;
				}
				}
			}
		}
		return false;
	}

	}
