package net.ralrevia.MineComm.commands;

import java.util.logging.Logger;

import net.ralrevia.MineComm.MineComm;
import net.ralrevia.MineComm.Utils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.help.HelpTopic;

public class CommandIrcPm 
{
	
	public static final String command = "ircpm";
	public static final String usePermission = "MineComm.ircpm";
	private static final String commandShortText = "private messages people in IRC (ircpm ircname message)";
	private static final String commandLongText = "This allows you to private message someone in the public IRC channel (ircpm ircname message)";
	
	private Logger log = Logger.getLogger("Minecraft");
	private MineComm plugin = null;
	
	public CommandIrcPm(MineComm instance) 
	{
		plugin = instance;
		
		plugin.getServer().getHelpMap().addTopic(new CommandIrcPmTopic());
	} 
	
	public boolean canUse(CommandSender commandSender)
	{
		return commandSender.hasPermission(usePermission);
	}
	
    public boolean execute(CommandSender sender, Command cmd, 
    		String commandLabel, String[] args) 
    {     		
		if (MineComm.debug)
			log.info("[" + plugin.getName() +"] IRCPM..");

        try 
        {
            if(args != null && args.length != 0)
            {
        		if (args.length > 1 && args[1] != null)
              	{
            		/* Looks up the target nick among the public IRC channel users */
            		String sendtouser = null;
            		
            		sendtouser = Utils.inpublicchannel(args[0]);        			

            		if (MineComm.debug)
            			log.info("trying to pm " + sendtouser);
            			
            		if (sendtouser != null)
            		{
	            		String message = Utils.joinByStartIndex(1, args, " ");
	            		
	            		message = message.replaceAll("(\r\n|\n)", "");
	            		
	            		MineComm.delaytx(String.format("PRIVMSG %s :<%s> %s", sendtouser,MineComm.convertGameToIRCColours(sender.getName()) + "\u0003",message));
            		}
            		else
            		{
            			sender.sendMessage(ChatColor.RED + "Error : "+args[0] + " is not in a public IRC channel");
            		}
              	}
              	else 
              	{
              		sender.sendMessage(ChatColor.RED + "Usage : /ircpm ircname message");
              	}
            }         
            else
            {
          		sender.sendMessage(ChatColor.RED + "Usage : /ircpm ircname message");
            }
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    	
        return true;        
    }
    
	private class CommandIrcPmTopic extends HelpTopic 
	{
		private CommandIrcPmTopic()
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
