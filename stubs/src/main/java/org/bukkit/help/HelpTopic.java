// Stand-in for the Bukkit API's HelpTopic.
package org.bukkit.help;

import org.bukkit.command.CommandSender;

public abstract class HelpTopic {
	protected String name;
	protected String shortText;
	protected String fullText;

	public abstract boolean canSee(CommandSender commandSender);
}
