/*
 * Forwards the bot command "activechans" to the IRC handler, which sends it only if
 * SendCommandIfAuthed finds the sender authorised, and offers a separate permission test on an
 * offline player.
 */
package net.ralrevia.MineComm.botCommands;

import net.ralrevia.MineComm.Permissions;
import net.ralrevia.MineComm.irc.BotCommandHandler;

import org.bukkit.OfflinePlayer;

public class BotCommandActiveChans
{
	public static final String command = "activechans";
	public static final String usePermission = "MineComm.activechannels";
	
	private BotCommandHandler botCommandHandler = null;

	public BotCommandActiveChans(BotCommandHandler botCommandHandler) 
	{
		this.botCommandHandler = botCommandHandler;
	}
	
	public boolean canUse(OfflinePlayer sender) 
	{	
		return Permissions.hasperms(sender,usePermission);
	}

	/**
	 * execute does not call canUse itself, so any permission gate must happen before this call; it
	 * returns true whatever the handler does with the request.
	 */
	public boolean execute(String sender, String target, String[] args)
	{
		this.botCommandHandler.getIrcHandler().SendCommandIfAuthed(sender, target, command, args);
		return true;
	}
	
	public void sendHelp()
	{
		
	}
	
}
