package net.ralrevia.MineComm;

import org.bukkit.event.Listener;

// Registered by MineComm.onEnable; it handles no events yet
public class ServerListener implements Listener {
}
