/*
 * Background thread that restarts the IRC connection when no ping has been recorded for 15
 * minutes. run wakes every 300000 ms (5 minutes) and calls execute, which compares lastPing with
 * now minus 900000 ms. setLastPingNow refreshes the timestamp, and stopThread ends the loop after
 * the current sleep.
 */
package net.ralrevia.MineComm.irc;

import java.util.Date;

import net.ralrevia.MineComm.MineComm;

import org.bukkit.Bukkit;

public class PingedOutCheck extends Thread {

	private ThreadedIRCClient ircClient = null;
	private boolean running = false;
	private volatile long lastPing = 0;
	
	public PingedOutCheck(ThreadedIRCClient ircClient) {
		this.ircClient = ircClient;
	}
	
	public synchronized void setLastPingNow(){
		Date now = new Date();
		lastPing = now.getTime();
		Bukkit.getLogger().info("IRCmc - Ping was "+ this.lastPing + " - Updated ping to " + now.getTime());
	}
	
	@Override
	public void run() {
		running = true;
		while(running) {
			try {
				Thread.sleep(300000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			execute();
		}
	}
	
	public void execute() {
		Date now = new Date();
		if (ircClient.isConnected()){
			// lastPing starts at 0, so a connected client with no recorded ping is restarted at
			// the first check.
			if (lastPing <= (now.getTime() - 900000)) {
				MineComm plugin = ircClient.getPlugin();
				if (plugin != null) {
					plugin.unsetIRC();
					plugin.setupIRC(); 
				}
				else {
					// Without a plugin to rebuild the connection, the thread stops.
					stopThread();
				}
			}
		}
	}
	
	public void stopThread() {
		running = false;
	}
}
