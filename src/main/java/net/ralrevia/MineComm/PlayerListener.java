package net.ralrevia.MineComm;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {
    
    private HashMap<String, Date> playerFloodMonitor = new HashMap<String, Date>();
    private HashMap<String, Integer> playerFloodCount = new HashMap<String, Integer>();
    
    public static Logger log = Logger.getLogger("Minecraft");

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerJoin(PlayerJoinEvent event) {
		String playerName = MineComm.getColourisedPlayerName(event.getPlayer());
		if (MineComm.ignorejoins == false && MineComm.permissionsPlugin == null) {
			MineComm.broadcastToIRC(String.format("* %s joined the server.", (playerName + "\u0003")));
		} else if (!event.getPlayer().hasPermission("MineComm.sneakJoin")) {
			MineComm.broadcastToIRC(String.format("* %s joined the server.", (MineComm.convertGameToIRCColours(playerName) + "\u0003")));
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public synchronized void onPlayerQuit(PlayerQuitEvent event) {
		String playerName = MineComm.getColourisedPlayerName(event.getPlayer());
		if (MineComm.ignorequits == false && MineComm.permissionsPlugin == null) {
			MineComm.broadcastToIRC(String.format("* %s left the server.", (playerName + "\u0003")));
		} else if (!event.getPlayer().hasPermission("MineComm.sneakJoin")) {
			MineComm.broadcastToIRC(String.format("* %s left the server.", (MineComm.convertGameToIRCColours(playerName) + "\u0003")));
		}
        // flood maps are keyed by the plain player name
        playerFloodMonitor.remove(event.getPlayer().getName());
        playerFloodCount.remove(event.getPlayer().getName());
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public synchronized void onPlayerChat(AsyncPlayerChatEvent event) {
		String message = event.getMessage();
		if (message.trim().length() == 0)
			return;
		Player player = event.getPlayer();
        if (playerFloodMonitor.containsKey(player.getName())) {
            Date lastMessage = playerFloodMonitor.get(player.getName());
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, -2);
            int floodCount = playerFloodCount.containsKey(player.getName()) ? playerFloodCount.get(player.getName()) : 0;
            if (lastMessage.after(calendar.getTime())) {
                floodCount++;
                if (floodCount > 2) {
                    return;
                }
            } else
                floodCount = floodCount - 1;
            if (floodCount > 0) {
                playerFloodCount.put(player.getName(), floodCount);
            } else {
                playerFloodCount.remove(player.getName());
            }
        }
        playerFloodMonitor.put(player.getName(), new Date());
		if (message.startsWith("\u00a7"))
			return;
		message = censoredMessage(message);
		String playerName = MineComm.getColourisedPlayerName(event.getPlayer());
		if (event.isCancelled()) {
			try {
				if (Utils.isPlayerMuted(event.getPlayer().getName()) )
					MineComm.broadcastToIRCAdmins(String.format("<Muted> <%s> %s", 
							(MineComm.convertGameToIRCColours(playerName) + "\u0003"), 
							message));
				else
					MineComm.broadcastToIRCAdmins(String.format("<%s> %s", (MineComm.convertGameToIRCColours(playerName) + "\u0003"), message));
			} catch (Exception e) {
				log.severe("[" + MineComm.name + "] EXCEPTION " + e.getMessage());
				log.severe("[" + MineComm.name + "] TRACE " + e.getStackTrace().toString());
			}
		} else
			MineComm.broadcastToIRC(String.format("<%s> %s", (MineComm.convertGameToIRCColours(playerName) + "\u0003"), message));
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		String[] message = event.getMessage().split(" ");
		if (message.length == 0)
			return;
		if (message[0].equalsIgnoreCase("/me")) {
			String playerName = MineComm.getColourisedPlayerName(event.getPlayer());
			String censoredMsg = censoredMessage(Utils.joinByStartIndex(1, message, " "));
			MineComm.broadcastToIRC(String.format("* %s %s", (MineComm.convertGameToIRCColours(playerName) + "\u0003"), censoredMsg));
		}
	}

	public String censoredMessage(String message) {
		return message;
	}

}
