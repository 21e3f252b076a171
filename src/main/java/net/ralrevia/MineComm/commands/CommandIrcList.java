/*
 * Handles /irclist by walking the shared MineComm.irclist map of channel name to user list. For
 * each channel whose list is non-null and which Utils.isRelayableChannel accepts, it sends the
 * sender one line holding the channel name and its comma-separated users. The same line is also
 * logged when MineComm.debug is on.
 */
package net.ralrevia.MineComm.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Logger;

import net.ralrevia.MineComm.MineComm;
import net.ralrevia.MineComm.Utils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.help.HelpTopic;

public class CommandIrcList 
{
	
	public static final String command = "irclist";
	public static final String usePermission = "MineComm.irclist";
	private static final String commandShortText = "Lists people in IRC";
	private static final String commandLongText = "This Lists the people in the public IRC channel";
	
	private Logger log = Logger.getLogger("Minecraft");
	private MineComm plugin = null;
	
	public CommandIrcList(MineComm instance) 
	{
		plugin = instance;
		
		plugin.getServer().getHelpMap().addTopic(new CommandIrcListTopic());
	} 
	
	public boolean canUse(CommandSender commandSender)
	{
		return commandSender.hasPermission(usePermission);
	}
	
    public boolean execute(CommandSender sender, Command cmd, 
    		String commandLabel, String[] args) 
    {     		
		sender.sendMessage(ChatColor.RED + "Listing IRC..");
		if (MineComm.debug)
			log.info("[" + plugin.getName() +"] Listing IRC..");

		// The initial empty list is never read; each loop pass replaces it with the list stored
		// under the current key.
		ArrayList<String> tempList = new ArrayList<String>();
		String message = null;

		Iterator<String> it = MineComm.irclist.keySet().iterator();
		while(it.hasNext())
		{
			String key = it.next().toString();
			// A key whose stored value is null is skipped without any line being sent.
			tempList = MineComm.irclist.get(key);			
			if (tempList != null)
			{
				// Channels that are not relayable stay hidden, so the output can contain fewer
				// lines than the map has keys, or none at all.
				if(Utils.isRelayableChannel(key))
				{
					// Strips the brackets from Arrays.toString: ["x", "y"] gives "[x, y]", and
					// substring(1, 5) leaves "x, y"; an empty list gives "[]" and so "".
					message = Arrays.toString(tempList.toArray()).substring(1, (Arrays.toString(tempList.toArray()).length() - 1));
					if (MineComm.debug)
						log.info(key + ": " + message);
					sender.sendMessage(ChatColor.WHITE + key + ": " + ChatColor.GRAY + message);
				}
			}
		}
    	
        // Returns true even when no channel line was sent, so the sender then sees only the
        // "Listing IRC.." notice.
        return true;        
    }
    
	private class CommandIrcListTopic extends HelpTopic 
	{
		private CommandIrcListTopic()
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
