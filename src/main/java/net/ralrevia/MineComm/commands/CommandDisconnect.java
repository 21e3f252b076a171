/*
 * Handles the in-game /disconnect command. Its constructor adds a permission-gated help topic to
 * the server's help map. execute informs the sender and the server log, then calls the plugin's
 * unsetIRC to drop the IRC connection.
 */
package net.ralrevia.MineComm.commands;

import java.util.logging.Logger;

import net.ralrevia.MineComm.MineComm;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.help.HelpTopic;

public class CommandDisconnect 
{
	
	public static final String command = "disconnect";
	public static final String usePermission = "MineComm.disconnect";
	private static final String commandShortText = "Disconnects the bot";
	private static final String commandLongText = "This disconnects the bot from IRC";
	
	private Logger log = Logger.getLogger("Minecraft");
	private MineComm plugin = null;
	
	public CommandDisconnect(MineComm instance) 
	{
		plugin = instance;
		
		// Registration happens in the constructor, so every new instance adds a further help topic
		// for /disconnect.
		plugin.getServer().getHelpMap().addTopic(new CommandDisconnectTopic());
	} 
	
	public boolean canUse(CommandSender commandSender)
	{
		return commandSender.hasPermission(usePermission);
	}
	
    /**
     * Performs no permission check of its own and reports no outcome: unsetIRC is called and true
     * is returned unconditionally.
     */
    public boolean execute(CommandSender sender, Command cmd, 
    		String commandLabel, String[] args) 
    {     		
		sender.sendMessage(ChatColor.RED + "Disconnecting from IRC..");
		log.info("[" + plugin.getName() +"] Disconnecting from IRC..");
		plugin.unsetIRC();
    	
        return true;        
    }
    
	private class CommandDisconnectTopic extends HelpTopic 
	{
		private CommandDisconnectTopic()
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
