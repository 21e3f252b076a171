/*
 * Holds one command's sender name, target name, command name and parameters in public fields. The
 * constructor stores the given references unchanged, so the parameters array is shared with the
 * caller and edits on either side show in both.
 */
package net.ralrevia.MineComm;

import java.util.Arrays;
import java.util.logging.Logger;

public class CommandGrouping {
	public String sendername;
	public String targetname;
	public String command;
	public String[] parameters;
	private Logger log = Logger.getLogger("Minecraft");
	
	public CommandGrouping(String sender, String target, String command, String[] params) {
		try {
			sendername = sender;
			targetname = target;
			this.command = command;
			parameters = params;
		}catch (Exception e) {
			log.severe("[" + MineComm.name + "] EXCEPTION in CommandGrouping" + e.getMessage());
			log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
			log.severe("[" + MineComm.name + "] '" + sender + "' : '" + target + "' , '" + command + "' - '" + Arrays.toString(params) + "'");
		}
	}
}
