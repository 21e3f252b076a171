package net.ralrevia.MineComm.irc;

import java.util.LinkedList;

// Thread-safe first-in first-out queue of lines for the output thread
public class Queue {
	private final LinkedList<String> _queue = new LinkedList<String>();

	public synchronized void add(String line) {
		_queue.addLast(line);
		notifyAll();
	}

	// Waits until a line is queued, then takes it
	public synchronized String next() throws InterruptedException {
		// A loop rather than an if, because a thread can wake while the queue is still empty.
		while (_queue.isEmpty()) {
			wait();
		}
		return _queue.removeFirst();
	}
}
