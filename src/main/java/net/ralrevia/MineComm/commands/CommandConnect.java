/*
 * Handles the in-game /connect command. Constructing an instance registers a help topic that only
 * permitted senders can see. execute tells the sender and the server log that a connection is
 * starting, then hands the work to the plugin's setupIRC.
 */
package net.ralrevia.MineComm.commands;

import java.util.logging.Logger;

import net.ralrevia.MineComm.MineComm;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.help.HelpTopic;

public class CommandConnect 
{
	
	public static final String command = "connect";
	public static final String usePermission = "MineComm.connect";
	private static final String commandShortText = "Connects the bot";
	private static final String commandLongText = "This connects the bot to IRC";
	
	private Logger log = Logger.getLogger("Minecraft");
	private MineComm plugin = null;
	
	public CommandConnect(MineComm instance) 
	{
		plugin = instance;
		// Each construction adds another topic to the server help map, so one instance per plugin
		// load keeps the help entry single.
		plugin.getServer().getHelpMap().addTopic(new CommandConnectTopic());
	} 
	
	public boolean canUse(CommandSender commandSender)
	{
		return commandSender.hasPermission(usePermission);
	}
	
    /**
     * No permission test happens here, so callers are expected to check canUse first; the result
     * is always true, whether or not setupIRC connects.
     */
    public boolean execute(CommandSender sender, Command cmd, 
    		String commandLabel, String[] args) 
    {     		
		sender.sendMessage(ChatColor.RED + "Connecting to IRC..");
		log.info("[" + plugin.getName() +"] Connecting to IRC..");
		plugin.setupIRC();
    	
        return true;        
    }
    
	private class CommandConnectTopic extends HelpTopic 
	{
		private CommandConnectTopic()
		{
			this.name = "/" + command;
			this.shortText = commandShortText;		
			this.fullText = commandLongText;
		}

		/**
		 * Hides the /connect help entry from senders lacking MineComm.connect, the same permission
		 * that canUse checks.
		 */
		@Override
		public boolean canSee(CommandSender commandSender) 
		{
			return commandSender.hasPermission(usePermission);
		}
	}

}
