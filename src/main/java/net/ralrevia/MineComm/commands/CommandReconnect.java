/*
 * Handles /reconnect by tearing down the plugin's IRC connection with unsetIRC and building a new
 * one with setupIRC. Its constructor also registers a help topic that only senders with
 * MineComm.reconnect can see. The sender and the server log are told before the cycle starts.
 */
package net.ralrevia.MineComm.commands;

import java.util.logging.Logger;

import net.ralrevia.MineComm.MineComm;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.help.HelpTopic;

public class CommandReconnect 
{
	
	public static final String command = "reconnect";
	public static final String usePermission = "MineComm.reconnect";
	private static final String commandShortText = "Reconnects the bot";
	private static final String commandLongText = "This reconnects the bot to irc if it pings out";
	
	private Logger log = Logger.getLogger("Minecraft");
	private MineComm plugin = null;
	
	public CommandReconnect(MineComm instance) 
	{
		plugin = instance;
		// Adding the topic in the constructor means each instance adds one more /reconnect entry
		// to the help map.
		plugin.getServer().getHelpMap().addTopic(new CommandReconnectTopic());
	} 
	
	public boolean canUse(CommandSender commandSender)
	{
		return commandSender.hasPermission(usePermission);
	}
	
    public boolean execute(CommandSender sender, Command cmd, 
    		String commandLabel, String[] args) 
    {     		
		sender.sendMessage(ChatColor.RED + "Attempting to reconnect to IRC..");
		log.info("[" + plugin.getName() +"] Attempting to reconnect to IRC..");
		// unsetIRC must come first so that setupIRC starts from a dropped connection, which is the
		// ping-out case this command is described as serving.
		plugin.unsetIRC();
		plugin.setupIRC();
    	
        // Always returns true, whether or not the new connection comes up, and canUse is not
        // consulted here.
        return true;        
    }
    
	private class CommandReconnectTopic extends HelpTopic 
	{
		private CommandReconnectTopic()
		{
			this.name = "/" + command;
			this.shortText = commandShortText;		
			this.fullText = commandLongText;
		}

		@Override
		public boolean canSee(CommandSender commandSender) 
		{
			return commandSender.hasPermission(usePermission);
		}
	}

}
