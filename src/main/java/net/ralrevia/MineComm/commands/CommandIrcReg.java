/*
 * Handles /ircreg, which links the sender's in-game name to an IRC nickname in the shared
 * MineComm.nicklist map and then saves state with MineComm.saveYamls. A nickname that is already a
 * value in the map is refused. A sender who already has an entry gets it overwritten and is told
 * the old and new names.
 */
package net.ralrevia.MineComm.commands;

import java.util.logging.Logger;

import net.ralrevia.MineComm.MineComm;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.help.HelpTopic;

public class CommandIrcReg 
{
	
	public static final String command = "ircreg";
	public static final String usePermission = "MineComm.ircreg";
	private static final String commandShortText = "registers your IRC nickname";
	private static final String commandLongText = "This allows you to register your IRC nickname to your in game account";
	
	private Logger log = Logger.getLogger("Minecraft");
	private MineComm plugin = null;
	
	public CommandIrcReg(MineComm instance) 
	{
		plugin = instance;
		
		plugin.getServer().getHelpMap().addTopic(new CommandIrcRegTopic());
	} 
	
	public boolean canUse(CommandSender commandSender)
	{
		return commandSender.hasPermission(usePermission);
	}
	
    public boolean execute(CommandSender sender, Command cmd, 
    		String commandLabel, String[] args) 
    {          		
        try
        {
	        // A null or empty argument array only produces the usage message; only args[0] is
	        // read, so any further words are ignored.
	        if(args!= null && args.length!=0)
	        { 
	        	if(args[0] == null)
	        	{
	             	sender.sendMessage(ChatColor.RED + "Usage : /ircreg irc_registered_nickname");
	        	}
	        	else
	        	{
	        		// The check is against every stored nickname, including the sender's own, so
	        		// registering the nickname one already holds is refused as "already
	        		// registered".
	        		if(MineComm.nicklist.containsValue(args[0].toString()))
	        		{
	        			sender.sendMessage(ChatColor.RED + "Sorry, " + args[0].toString() + " is already registered");        			
	        		}
	        		else
	        		{
	        			// The change message reads the old nickname before the put below
	        			// overwrites it; swapping these steps would report the new name twice.
	        			if(MineComm.nicklist.containsKey(sender.getName().toString()))        			
	        				sender.sendMessage(ChatColor.GREEN + "IRC registered nickname has changed from " + MineComm.nicklist.get(sender.getName().toString()) + " to " + args[0].toString());	
	        			else
	        				sender.sendMessage(ChatColor.GREEN + "IRC registered nickname is set to " + args[0].toString());
	        			
	             		// The map is keyed by sender name, so each player holds at most one
	             		// nickname and a new one replaces the old.
	             		MineComm.nicklist.put(sender.getName().toString(), args[0].toString());
	        		}
	             	// The save runs after a refusal as well, writing the map unchanged in that
	             	// case.
	             	MineComm.saveYamls();
	        	}
	     	}
	        else
	        {
	         	sender.sendMessage(ChatColor.RED + "Usage : /ircreg irc_registered_nickname");
	        }
		}
        catch(Exception e)
        {
        	// Any exception is only printed; the method still returns true, and the sender gets no
        	// error message.
        	e.printStackTrace();
        }
    	
        return true;        
    }
    
	private class CommandIrcRegTopic extends HelpTopic 
	{
		private CommandIrcRegTopic()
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
