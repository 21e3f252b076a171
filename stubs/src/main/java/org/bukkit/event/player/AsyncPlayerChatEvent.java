// Stand-in for the Bukkit API's AsyncPlayerChatEvent: a player's chat line, which a handler may cancel.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	/**
	 * The message is final here; Bukkit lets handlers change it.
	 */
	private final String message;
	private boolean cancelled = false;

	public AsyncPlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() { return message; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
