// Stand-in for Essentials' User: mute state with its timeout, ban reason with its timeout (times in ms, 0 for none).
package com.earth2me.essentials;

public class User {
	private boolean muted = false;
	private long muteTimeout = 0;
	private String banReason = null;
	private long banTimeout = 0;

	public synchronized boolean isMuted() {
		if (muted && muteTimeout > 0 && muteTimeout <= System.currentTimeMillis()) muted = false;
		return muted;
	}

	public synchronized void setMuted(boolean muted) { this.muted = muted; }
	public synchronized void setMuteTimeout(long muteTimeout) { this.muteTimeout = muteTimeout; }
	public synchronized String getBanReason() { return banReason; }
	public synchronized void setBanReason(String banReason) { this.banReason = banReason; }
	public synchronized long getBanTimeout() { return banTimeout; }
	public synchronized void setBanTimeout(long banTimeout) { this.banTimeout = banTimeout; }
}
