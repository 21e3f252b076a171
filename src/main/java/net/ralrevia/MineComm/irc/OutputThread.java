/*
 * Takes lines from the shared Queue one at a time, cuts each one to the client's maximum length,
 * sends it, then waits the message delay.
 */
package net.ralrevia.MineComm.irc;

// Sends the queued lines in order, getMessageDelay() ms apart
public class OutputThread extends Thread {
	private ThreadedIRCClient ircClient = null;
	private Queue outQueue = null;

	public OutputThread(ThreadedIRCClient ircClient, Queue outQueue) {
		this.ircClient = ircClient;
		this.outQueue = outQueue;
		// As a daemon it does not keep the JVM running.
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			while (true) {
				String line = outQueue.next();
				if (line.length() > ircClient.getMaxLineLength()) {
					line = line.substring(0, ircClient.getMaxLineLength());
				}
				ircClient.tx(line);
				Thread.sleep(ircClient.getMessageDelay());
			}
		} catch (InterruptedException e) {
			// Client shutting down
		}
	}
}
