/*
 * Runs an IRC client on its own thread for the MineComm plugin. connect() reloads the plugin
 * config, opens a socket with a 30-second timeout and sends the PASS/NICK/USER handshake. run()
 * then hands each server line to IRCHandler and, while keepAlive holds, calls connect() again once
 * reading stops. Outgoing text goes either straight to the socket through tx() or into a queue
 * drained by OutputThread through delaytx(), which is what the broadcast methods use. run() only
 * loops if a successful connect() has already set running, so connect() must precede start().
 */
package net.ralrevia.MineComm.irc;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import net.ralrevia.MineComm.MineComm;

import org.bukkit.configuration.InvalidConfigurationException;

public class ThreadedIRCClient extends Thread {

	/**
	 * Timeout in milliseconds for the initial socket connect; the connect fails with an
	 * IOException once it is exceeded.
	 */
	private final int socketTimeout = 30000;

	private Logger log = Logger.getLogger("Minecraft");

	private Socket ircSocket = null;
	private PrintStream txStream = null;
	private DataInputStream rxStream = null;
	private BufferedReader rxReader = null;

	private boolean running = false;
	/**
	 * Set by a successful connect() and cleared by disconnect(); tx() writes only while it is
	 * true, and the read loop checks it before each line.
	 */
	public boolean connected = false;
	
	private OutputThread _outputThread = null;
	private Queue _outQueue = new Queue();
	/**
	 * connect() overwrites this from config with a default of 2000, so 1000 holds only until the
	 * first connect; it is exposed through getMessageDelay().
	 */
	private long _messageDelay = 1000;

	public PingedOutCheck pingCheckThread = null;
	private IRCHandler ircHandler = null;
	private String	ircServerHost = "localhost";
	private String	ircServerPassword	= "";
	private int		ircServerPort	= 6667;
	/**
	 * When true, run() calls connect() again after reading stops; disconnect(reason) clears it,
	 * and disconnect(reason, true) leaves it as it is.
	 */
	private boolean	keepAlive = true;

	private String	ircNickname = "MineComm";
	private String	ircAltNickname = "MineComm_";
	/**
	 * Reset to the configured nickname on every connect; setCurrentNickname() changes it
	 * afterwards.
	 */
	private String	ircCurrentNickname = ircNickname;
	private String	ircIdent = "MineComm";
	private String	ircRealname = "MineComm Minecraft IRC Bot";

	public List<HashMap<String, Object>> savedChannels = null;
	/**
	 * Replaced with a new empty list on each connect and set to null by resetClient(); the
	 * broadcast methods iterate over it.
	 */
	public List<String> activeChannels = null;

	private MineComm plugin = null;
	
	public ThreadedIRCClient(MineComm instance){
		ircHandler = new IRCHandler(this);
		plugin = instance;
	}
	
	public MineComm getPlugin(){
		return plugin;
	}

	// Whether the client currently holds a connection to the server
	public synchronized boolean isConnected(){
		return connected;
	}

	public synchronized IRCHandler getIrcHandler(){
		return ircHandler;
	}

	public void connect(){
		// A failed config load is only logged; the settings below are then read from whatever the
		// config object already holds.
		try {
			MineComm.config.load(MineComm.configFile);
		} catch (FileNotFoundException e1) {
			log.severe("["+MineComm.name+"] EXCEPTION " + e1.getMessage());
			log.severe("["+MineComm.name+"] TRACE " + e1.getStackTrace().toString());
		} catch (IOException e1) {
			log.severe("["+MineComm.name+"] EXCEPTION " + e1.getMessage());
			log.severe("["+MineComm.name+"] TRACE " + e1.getStackTrace().toString());
		} catch (InvalidConfigurationException e1) {
			log.severe("["+MineComm.name+"] EXCEPTION " + e1.getMessage());
			log.severe("["+MineComm.name+"] TRACE " + e1.getStackTrace().toString());
		}

		MineComm.debug = MineComm.config.getBoolean("MineComm.ircDebug", false);

		ircNickname = MineComm.config.getString("MineComm.nickname");
		ircAltNickname = MineComm.config.getString("MineComm.altnick");
		ircRealname = MineComm.config.getString("MineComm.realname");
		ircCurrentNickname = ircNickname;

		ircServerHost = MineComm.config.getString("MineComm.serverHost");
		ircServerPort = MineComm.config.getInt("MineComm.serverHostPort", 6667);
		ircServerPassword = MineComm.config.getString("MineComm.serverPassword", "");
		
		_messageDelay = MineComm.config.getLong("MineComm.messageDelay", 2000);

		// Unchecked cast: each channel entry is expected to be a map of settings.
		savedChannels = (List<HashMap<String, Object>>) MineComm.config.getList("MineComm.channels");

		activeChannels = new ArrayList<String>();

		try {
			InetAddress addr = InetAddress.getByName(ircServerHost);
			SocketAddress sockaddr = new InetSocketAddress(addr,ircServerPort);

			ircSocket = new Socket();
			log.info("["+MineComm.name+"] Attempting to connect to " + ircServerHost + " (" + addr.getHostAddress() + ") on port " + ircServerPort);
			ircSocket.connect(sockaddr, socketTimeout);

			txStream = new PrintStream(ircSocket.getOutputStream());
			rxStream = new DataInputStream(ircSocket.getInputStream());
			rxReader = new BufferedReader(new InputStreamReader(rxStream));

		} catch (UnknownHostException e) {
			log.severe("["+MineComm.name+"] UnknownHostException: " + e.getMessage());
			log.severe("["+MineComm.name+"] TRACE " + e.getStackTrace().toString());
		} catch (IOException e) {
			log.severe("["+MineComm.name+"] IOException: " + e.getMessage());
			log.severe("["+MineComm.name+"] TRACE " + e.getStackTrace().toString());
		}

		// A failed lookup or connect was only logged above, so the client counts as connected only
		// when the socket and both streams exist; this also sets running for run().
		if(ircSocket != null && txStream != null && rxStream != null){
			running = true;
			connected = true;
			MineComm.connected = true;
			connectHandshake();
		}
	}

	@Deprecated
	public synchronized void reconnect(){
		// keepAlive is saved before disconnect, which clears it, and is restored afterwards so
		// that connect() runs only if it was on.
		boolean ka = keepAlive;
		keepAlive =  false;
		if(connected){
			disconnect("Reconnecting");
		}
		if(ka){
			keepAlive = ka;
			connect();	
		}
	}

	private void connectHandshake(){
		// A 500 ms pause after the socket opens and before the first command is sent.
		try { Thread.sleep(500); } catch (InterruptedException e) { log.severe("["+MineComm.name+"] InterruptedException: " + e.getMessage()); log.severe("["+MineComm.name+"] TRACE " + e.getStackTrace().toString()); }
		// PASS is sent only for a non-empty password, and it must precede NICK and USER.
		if(ircServerPassword.length() > 0){
			tx(String.format("PASS %s",ircServerPassword));
		}

		tx(String.format("NICK %s",ircNickname));
		// With the field defaults this sends "USER MineComm MineComm MineComm :MineComm Minecraft
		// IRC Bot".
		tx(String.format("USER %s %s %s :%s",ircNickname,ircIdent,ircIdent,ircRealname));
		
		// Each helper thread is created once, so later reconnects reuse them while these fields
		// remain non-null.
		if(_outputThread == null){
			_outputThread = new OutputThread(this, _outQueue);
			_outputThread.start();
		}
		if(pingCheckThread == null){
			pingCheckThread = new PingedOutCheck(this);
			pingCheckThread.setLastPingNow();
			pingCheckThread.start();
		}
	}

	public synchronized void disconnect(String reason){
		disconnect(reason, false);
	}

	public synchronized void disconnect(String reason, boolean reconnect){
		// QUIT goes out before connected is cleared, because tx() drops anything sent after that.
		tx(("QUIT :" + reason));
		connected = false;
		MineComm.connected = false;
		
		if(reconnect == false)
			keepAlive =  false;
		
		// Gives the QUIT time to be written before resetClient() closes the streams.
		try { Thread.sleep(500);} catch (InterruptedException e) { }

		resetClient();
	}

	public void resetClient(){
		activeChannels = null;
		// The streams are closed and nulled one by one, so an IOException partway through leaves
		// the remaining ones open and non-null.
		if(ircSocket != null && txStream != null && rxStream != null){
			try {
				txStream.close();
				txStream = null;
				rxStream.close();
				rxStream = null;
				rxReader.close();
				rxReader = null;
				ircSocket.close();
				ircSocket = null;
			} catch (IOException e) {
				log.severe("["+MineComm.name+"] IOException: " + e.getMessage());
				log.severe("["+MineComm.name+"] TRACE " + e.getStackTrace().toString());
			}
		}
	}

	public synchronized void tx(String message){
		// The server password is never written to the log
		if(MineComm.debug) { log.info("[" + MineComm.name + "] TX: " + ((message != null && message.startsWith("PASS ")) ? "PASS ****" : message)); }
		// While disconnected, the message is silently dropped.
		if(connected){
			txStream.println(message);
		}
	}

	public synchronized void delaytx(String message) {
		if(MineComm.debug) { log.info("[" + MineComm.name + "] delayTX: " + message); }
		// A null message is rejected whether or not the client is connected; non-null messages are
		// queued only while connected.
		if(message == null) {
			throw new NullPointerException ("Cannot send null messages to server");
		}
		if (isConnected()) {
			_outQueue.add(message);
		}
	}

	private void rx(String message){
		if(MineComm.debug) { log.info("[" + MineComm.name + "] RX: " + message); }
		ircHandler.handleRxLine(message);
	}


	@Override
	public void run(){
		String rxLine = null;
		while(running){
			//Check for data from the server
			if(rxReader != null && running) {
				try {
					// Reading ends when readLine() returns null because the server closed the
					// stream, when connected is false, or when an IOException occurs.
					while(connected && (rxLine = rxReader.readLine()) != null) {
						rx(rxLine);
					}
				} catch (IOException e) {
					log.severe("["+MineComm.name+"] IOException: " + e.getMessage());
					log.severe("["+MineComm.name+"] TRACE " + e.getStackTrace().toString());
				}
			}
			if(keepAlive){ //Reconnect if we are going to
				log.info("["+MineComm.name+"] Keepalive enabled, attempting reconnect");
				connect();
				// Spaces out reconnect attempts by one second when connect() keeps failing.
				try { Thread.sleep(1000); } catch (InterruptedException e) { }
			} else {
				log.info("["+MineComm.name+"] Keepalive disabled. Will not reconnect");
				break; // Client shutting down
			}
		}
	}

	/**
	 * Clearing running only ends run() at its next loop check, not during a blocking read.
	 */
	public void stopThread(){
		if(pingCheckThread != null){
			pingCheckThread.stopThread();
			pingCheckThread = null;
		}
		if(running){
			running = false;
		}
	}

	// Various information about IRC options
	public String getServerHostname(){
		return ircServerHost;
	}

	public String getNickname(){
		return ircNickname;
	}

	public String getAltNickname(){
		return ircAltNickname;
	}
	public String getRealname(){
		return ircRealname;
	}

	public String getCurrentNickname(){
		return ircCurrentNickname;
	}

	public void setCurrentNickname(String nickname){
		this.ircCurrentNickname = nickname;
	}

	public synchronized void broadcastToIRC(String message){
		for (String broadcastChannel : activeChannels) {
			if(ircHandler.isRelayableChannel(broadcastChannel)){
				// Queued rather than sent directly so OutputThread paces the lines, e.g. "PRIVMSG
				// #lobby :hi" for each channel the handler accepts.
				this.delaytx(String.format("PRIVMSG %s :%s", broadcastChannel, message));
			}
		}
	}

	public synchronized void broadcastToIRCAdmins(String message){
		for (String broadcastChannel : activeChannels) {
			// Same as broadcastToIRC, but channels are filtered with isAdminRelayableChannel.
			if(ircHandler.isAdminRelayableChannel(broadcastChannel)){
				this.delaytx(String.format("PRIVMSG %s :%s", broadcastChannel, message));
			}
		}
	}

	public synchronized void broadcastToIRCOps(String message){
		for (String broadcastChannel : activeChannels) {
			// Same as broadcastToIRC, but channels are filtered with isOpRelayableChannel.
			if(ircHandler.isOpRelayableChannel(broadcastChannel)){
				this.delaytx(String.format("PRIVMSG %s :%s", broadcastChannel, message));
			}
		}
	}

	public synchronized void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;

	}
	
	public long getMessageDelay(){
		return _messageDelay;
	}
	
	/**
	 * @return length in characters of the longest message that can be sent to IRC
	 */
	public int getMaxLineLength(){
		// Fixed at 512, the IRC line limit; that limit also covers the command, the target and the
		// trailing line break, so the message text itself must be shorter.
		return 512;
	}
}
