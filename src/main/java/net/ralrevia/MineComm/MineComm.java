package net.ralrevia.MineComm;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralrevia.MineComm.irc.ThreadedIRCClient;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class MineComm extends JavaPlugin {
	//Plugin information
	public static String name = "MineComm";
	public static String version = "";
	// Files
	public static File ircregFile;
	public static FileConfiguration ircreg;
	// Logger
	public static Logger log = Logger.getLogger("Minecraft");
	public static Logger consolelogger = null;
	// Handler relaying console log records to IRC
	private LogToChat logHandler = null;

	// Where to save the config file to
	public static String configFilePath = "plugins" + File.separator + MineComm.name + File.separator;
	// The name of the config file.
	public static String configFileName = "config.yml";

	public static boolean debug = true;
	//The IRC Client.
	public static boolean connected = false;
	private static ThreadedIRCClient ircClient = null;
	// Player listener
	private PlayerListener playerListener = new PlayerListener();
	// Server listener
	private ServerListener serverListener = new ServerListener();
	//Plugin manager
	public static PluginManager pluginManager = null;
	//Permissions
	public static Plugin permissionsPlugin = null;
	//Essentials
	public static Essentials ess = null;
	//Security
	public static Security security = null;
	// The config file
	public static File configFile = null;
	// The config file object
	public static YamlConfiguration config = null;
	//Command Handling
	public static CommandHandler command = null;
	//Player to IRC nicknames
	public static HashMap<String, String> nicklist = new HashMap<String, String>();
	//Bot List
	public static HashMap<String, String> botlist = new HashMap<String, String>();
	//Are we shutting down
	public static Boolean closing;
	//Economy
	public static EconomyHandler economyHandler = null;
	public static Permission permission = null;
	public static Chat chat = null;
	public static Economy economy = null;
	//Config stuff
	public static File dataFolder = null;
	public static boolean ignorejoins = false;
	public static boolean ignorequits = false;
	public static boolean ignoreircjoins;
	public static boolean ignoreircparts;
	public static boolean ignoreircquits;
	public static String[] ircnames = null;
	public static String ircprefix = "@+";
	public static String ircignore = "!";
	public static Map<String, ArrayList<String>> irclist = new HashMap<String, ArrayList<String>>();
	
	
	/** Material Array **/
	private static List<Material> materialArray = Arrays.asList(
			Material.AIR,
			Material.APPLE,
			Material.ARROW,
			Material.BAKED_POTATO, 
			Material.BOW, 
			Material.BOWL, 
			Material.BREAD, 
			Material.BROWN_MUSHROOM, 
			Material.CARROT,
			Material.CHAINMAIL_BOOTS, 
			Material.CHAINMAIL_CHESTPLATE, 
			Material.CHAINMAIL_HELMET, 
			Material.CHAINMAIL_LEGGINGS,
			Material.COMPASS,
			Material.COOKED_BEEF,
			Material.COOKED_CHICKEN,
			Material.COOKED_FISH,
			Material.COOKIE,
			Material.DIAMOND,
			Material.EMPTY_MAP,
			Material.ENCHANTED_BOOK,
			Material.ENDER_PEARL,
			Material.EXP_BOTTLE,
			Material.FISHING_ROD,
			Material.GLASS_BOTTLE,
			Material.IRON_SWORD,
			Material.LEATHER_BOOTS,
			Material.LEATHER_CHESTPLATE,
			Material.LEATHER_HELMET,
			Material.STONE_SWORD,
			Material.RAW_BEEF,
			Material.RAW_CHICKEN,
			Material.RAW_FISH,
			Material.RED_MUSHROOM,
			Material.ROTTEN_FLESH
			);
	
	//Colormapping Stuff
	private static final HashMap<String, String> colorMappings = new HashMap<String, String>();
	private static final HashMap<String, String> ANSIcolorMappings;
	private static final HashMap<String, String> irccolorMappings;
	static{
		colorMappings.put("0","00");
		colorMappings.put("1","02");
		colorMappings.put("2","03");
		colorMappings.put("3","10");
		colorMappings.put("4","05");
		colorMappings.put("5","06");
		colorMappings.put("6","07");
		colorMappings.put("7","15");
		colorMappings.put("8","14");
		colorMappings.put("9","12");
		colorMappings.put("a","09");
		colorMappings.put("b","11");
		colorMappings.put("c","04");
		colorMappings.put("d","13");
		colorMappings.put("e","08");
		colorMappings.put("f","01");
		ANSIcolorMappings = new HashMap<String, String>();
		ANSIcolorMappings.put("[0;30;22m","01");
		ANSIcolorMappings.put("[0;34;22m","02");
		ANSIcolorMappings.put("[0;32;22m","03");
		ANSIcolorMappings.put("[0;36;22m","10");
		ANSIcolorMappings.put("[0;31;22m","05");
		ANSIcolorMappings.put("[0;35;22m","06");
		ANSIcolorMappings.put("[0;33;22m","07");
		ANSIcolorMappings.put("[0;37;1m","");
		ANSIcolorMappings.put("[0;37;22m","14");
		ANSIcolorMappings.put("[0;34;1m","12");
		ANSIcolorMappings.put("[0;32;1m","09");
		ANSIcolorMappings.put("[0;36;1m","11");
		ANSIcolorMappings.put("[0;31;1m","04");
		ANSIcolorMappings.put("[0;35;1m","13");
		ANSIcolorMappings.put("[0;33;1m","08");
		ANSIcolorMappings.put("[m","");
		ANSIcolorMappings.put("[0;39;22m","");
		ANSIcolorMappings.put("[0;39;1m","");
		
		
		irccolorMappings = new HashMap<String, String>();
		irccolorMappings.put("00",ChatColor.BLACK.toString());
		irccolorMappings.put("02",ChatColor.DARK_BLUE.toString());
		irccolorMappings.put("03",ChatColor.DARK_GREEN.toString());
		irccolorMappings.put("10",ChatColor.DARK_AQUA.toString());
		irccolorMappings.put("05",ChatColor.DARK_RED.toString());
		irccolorMappings.put("06",ChatColor.DARK_PURPLE.toString());
		irccolorMappings.put("07",ChatColor.GOLD.toString());
		irccolorMappings.put("15",ChatColor.GRAY.toString());
		irccolorMappings.put("14",ChatColor.DARK_GRAY.toString());
		irccolorMappings.put("12",ChatColor.BLUE.toString());
		irccolorMappings.put("09",ChatColor.GREEN.toString());
		irccolorMappings.put("11",ChatColor.AQUA.toString());
		irccolorMappings.put("04",ChatColor.RED.toString());
		irccolorMappings.put("13",ChatColor.LIGHT_PURPLE.toString());
		irccolorMappings.put("08",ChatColor.YELLOW.toString());
		irccolorMappings.put("01",ChatColor.WHITE.toString());
		irccolorMappings.put("0",ChatColor.BLACK.toString());
		irccolorMappings.put("2",ChatColor.DARK_BLUE.toString());
		irccolorMappings.put("3",ChatColor.DARK_GREEN.toString());
		irccolorMappings.put("5",ChatColor.DARK_RED.toString());
		irccolorMappings.put("6",ChatColor.DARK_PURPLE.toString());
		irccolorMappings.put("7",ChatColor.GOLD.toString());
		irccolorMappings.put("9",ChatColor.GREEN.toString());
		irccolorMappings.put("4",ChatColor.RED.toString());
		irccolorMappings.put("8",ChatColor.YELLOW.toString());
		irccolorMappings.put("1",ChatColor.WHITE.toString());    
	}
	// This method is called by Bukkit during plugin loading.
	public void onEnable(){
		closing = false;
		version = this.getDescription().getVersion();
		log.info(String.format("[" + name + "] Starting plugin %s v%s",name,version));
		consolelogger = Bukkit.getLogger();
		logHandler = new LogToChat();
		consolelogger.addHandler(logHandler);
		pluginManager = this.getServer().getPluginManager();
		//Load Configuration Stuff
		dataFolder = getDataFolder();
		ircregFile = new File(this.getDataFolder(), "ircreg.yml");
		ircreg = new YamlConfiguration();
		try {
			firstRun();
		} catch (Exception e) {
			log.severe("["+ name + "] EXCEPTION " + e.getMessage());
			log.severe("["+ name + "] TRACE " + e.getStackTrace().toString());
		}
		loadYamls();
		loadConfiguration();
		if (config == null) return;
		setupPermissions();
		setupEconomy();
		setupChat();
        setupEssentials();
        security = new Security();
        command = new CommandHandler(this);
        //Connect to the IRC Server on our own thread.
		setupIRC();
		// Register events
		pluginManager.registerEvents(this.playerListener, this);
		pluginManager.registerEvents(this.serverListener, this);
		//Hook System.out and System.err
		System.setOut(new MessageFactory(System.out));
		System.setErr(new MessageFactory(System.err));
		//Done loading
		log.info(String.format("["+ name + "] Started plugin %s v%s",name,version));
	}
	private void firstRun() throws Exception { //Basically copy ircreg.yml to MineComm folder
		if (!ircregFile.exists()){
			ircregFile.getParentFile().mkdirs();
			copy(this.getResource("ircreg.yml"), ircregFile);
		}
	}
	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			while((len=in.read(buf))>0){
				out.write(buf,0,len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			log.severe("["+ name + "] EXCEPTION " + e.getMessage());
			log.severe("["+ name + "] TRACE " + e.getStackTrace().toString());
		}
	}
	public void loadYamls(){ //Load the ircreg.yml to HashMap
	    try {
	        ircreg.load(ircregFile);
			Map<String, Object> m = ircreg.getConfigurationSection("Registered").getValues(false);
			for (String s : m.keySet()) {
				nicklist.put(s, (String) m.get(s));
			}
			//Spam to console to check Map contents
			if (debug) {
				for(String name:nicklist.keySet()){
					String key=name.toString();
					String value=nicklist.get(name).toString();  
					log.info("[MineComm] (Nicknames) " + key + "  " + value);
				} 
			}
	    } catch (Exception e) {
	        log.severe("["+ MineComm.name + "] EXCEPTION " + e.getMessage());
	        log.severe("["+ MineComm.name + "] TRACE " + e.getStackTrace().toString());
	    }
	}
	public static void saveYamls(){
	    try {
			ircreg.createSection("Registered", nicklist);
			ircreg.save(ircregFile);
	    } catch (IOException e) {
	        log.severe("["+ name + "] EXCEPTION " + e.getMessage());
	        log.severe("["+ name + "] TRACE " + e.getStackTrace().toString());
	    }
	}
	public void setupIRC(){
		ircClient = new ThreadedIRCClient(this);			
		// Connect to IRC
		log.info(String.format("["+ name + "] Connecting to IRC"));
		ircClient.connect();
		ircClient.start();
		log.info(String.format("["+ name + "] Connected to IRC!"));
	}
	// This method is called by Bukkit during plugin unloading.
	public void onDisable(){
		closing = true;
		consolelogger.removeHandler(logHandler);
		log.info(String.format("["+ name + "] Stopping plugin %s v%s",name,version));
		try {
			if (config != null) config.save(configFile);
		} catch (IOException e) {
			log.severe("["+ name + "] EXCEPTION " + e.getMessage());
			log.severe("["+ name + "] TRACE " + e.getStackTrace().toString());
		}
		saveYamls();
		unsetIRC();
		log.info(String.format("["+ name + "] Stopped plugin %s v%s",name,version));
	}
	public void unsetIRC(){
		//Remove irc client
		if (ircClient == null) return;
		ircClient.setKeepAlive(false);
		ircClient.disconnect("Unloaded", false);
		ircClient.stopThread();
		ircClient.interrupt();
		ircClient = null;
	}
	// Disable the plugin and display an error
	private void disable(String error){
		if(error != null)
			log.severe(error);
		log.info("[" + name + "] Shutting down " + name + " due to error(s).");
		this.pluginManager.disablePlugin(this);
	}
	// Load the configuration and create if it does not exist.
	private void loadConfiguration(){
		log.info("[" + name + "] Attempting to read " + configFilePath + configFileName + ".");
		// Create/load the config file
		configFile = new File(configFilePath, configFileName);
		// Create the directory if it does not exist
		configFile.getParentFile().mkdirs();
		// Check if the main configuration file exists.
		if (!configFile.exists()){
			try {
				log.info("[" + name + "] Creating " + configFileName + ".");
				if(!configFile.createNewFile())
					disable("[" + name + "] Unable to create " + configFileName + "!");
			}
			catch (IOException e){
				log.severe("[" + name + "] EXCEPTION " + e.getMessage());
				log.severe("[" + name + "] TRACE " + e.getStackTrace().toString());
				disable("[" + name + "] " + configFileName + " could not be created.");
				return;
			}
		}
		// Ready the YAML config.
		config = new YamlConfiguration();
		// Try to load the config.
		try {
			config.load(configFile);
		}
		catch (FileNotFoundException e){
			log.severe("[" + name + "] EXCEPTION " + e.getMessage());
			log.severe("[" + name + "] TRACE " + e.getStackTrace().toString());
		}
		catch (IOException e){
			log.severe("[" + name + "] EXCEPTION " + e.getMessage());
			log.severe("[" + name + "] TRACE " + e.getStackTrace().toString());
		}
		catch (InvalidConfigurationException e){
			log.severe("[" + name + "] EXCEPTION " + e.getMessage());
			log.severe("[" + name + "] TRACE " + e.getStackTrace().toString());
			config = null;
			disable("[" + name + "] " + configFileName + " could not be read.");
			return;
		}
		// Set up the defaults.
		setConfigurationDefaults();
		// Load the join/part/quit ignore settings
		ignorejoins = config.getBoolean("MineComm.ignorejoins", false);
		ignorequits = config.getBoolean("MineComm.ignorequits", false);
		ignoreircjoins = config.getBoolean("MineComm.ignoreircjoins", false);
		ignoreircparts = config.getBoolean("MineComm.ignoreircparts", false);
		ignoreircquits = config.getBoolean("MineComm.ignoreircquits", false);
		ircignore = config.getString("MineComm.ircignore", ircignore);
	}
	// Set up the defaults for the configuration.
	private void setConfigurationDefaults(){
		if(config.get("MineComm.serverHost") == null)
			config.set("MineComm.serverHost", "irc.esper.net");
		if(config.get("MineComm.serverHostPort") == null)
			config.set("MineComm.serverHostPort", 6667);
		if(config.get("MineComm.serverPassword") == null)
			config.set("MineComm.serverPassword", "");
		if(config.get("MineComm.nickname") == null)
			config.set("MineComm.nickname", name);
		if(config.get("MineComm.altnick") == null)
			config.set("MineComm.altnick", name + "_");
		if(config.get("MineComm.realname") == null)
			config.set("MineComm.realname", "MineComm - Minecraft IRC Bot");
		if(config.get("MineComm.channels") == null) {
			List<HashMap<String, Object>> defaultChannels = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> defaultChannel = new HashMap<String, Object>();
			//Normal Channel
			defaultChannel.put("name", "#" + name);
			defaultChannel.put("key", "");
			defaultChannel.put("relay", true);
			defaultChannel.put("oprelay", false);
			defaultChannel.put("adminrelay", false);
			defaultChannels.add(defaultChannel);
			//Admin Channel
			defaultChannel = new HashMap<String, Object>();
			defaultChannel.put("name", "#" + name + ".admin");
			defaultChannel.put("key", "");
			defaultChannel.put("relay", false);
			defaultChannel.put("oprelay", false);
			defaultChannel.put("adminrelay", true);
			defaultChannels.add(defaultChannel);
			//Op Channel
			defaultChannel = new HashMap<String, Object>();
			defaultChannel.put("name", "#" + name + ".ops");
			defaultChannel.put("key", "");
			defaultChannel.put("relay", false);
			defaultChannel.put("oprelay", true);
			defaultChannel.put("adminrelay", false);
			defaultChannels.add(defaultChannel);
			//Save me to config
			config.set("MineComm.channels", defaultChannels);
		}
		if(config.get("MineComm.nickservPassword") == null)
			config.set("MineComm.nickservPassword", "");
		if(config.get("MineComm.ircDebug") == null)
			config.set("MineComm.ircDebug", false);
		if(config.get("MineComm.messageDelay") == null)
			config.set("MineComm.messageDelay", 2000);
		if(config.get("MineComm.ircignore") == null)
			config.set("MineComm.ircignore","!?");
		if(config.get("MineComm.ignorejoins") == null)
			config.set("MineComm.ignorejoins", false);
		if(config.get("MineComm.ignorequits") == null)
			config.set("MineComm.ignorequits", false);
		if(config.get("MineComm.ignoreircjoins") == null)
			config.set("MineComm.ignoreircjoins", false);
		if(config.get("MineComm.ignoreircparts") == null)
			config.set("MineComm.ignoreircparts", false);
		if(config.get("MineComm.ignoreircquits") == null)
			config.set("MineComm.ignoreircquits", false);
		if(config.get("MineComm.ircprefix") == null)
			config.set("MineComm.ircprefix", ".");
		try {
			config.save(configFile);
		} catch (IOException e) {
			log.severe("[" + name + "] EXCEPTION " + e.getMessage());
			log.severe("[" + name + "] TRACE " + e.getStackTrace().toString());
		}
	}
	// Hands the message to the IRC client's delayed send.
	public static void delaytx(String message){
		ircClient.delaytx(convertGameToIRCColours(message));
	}
	
	//Broadcast methods
	public static void broadcastToIRC(String message){
		ircClient.broadcastToIRC(convertGameToIRCColours(message));
	}
	public static void broadcastToIRCAdmins(String message) {
		ircClient.broadcastToIRCAdmins(convertGameToIRCColours(message));
	}
	public static void broadcastToIRCOps(String message) {
		if(connected){
			ircClient.broadcastToIRCOps(convertAnsiToIRCColours(message));
		}
	}	
	public static String getColourisedPlayerName(Player player){
		String tempstring;
		if(permission == null){
				return player.getName();
		}else{
			tempstring= Permissions.getGroupPrefix(player) + player.getName() + Permissions.getGroupSuffix(player);
			if(debug){
				log.info("player name is " + tempstring);
			}
			return tempstring;
		}
	}
	public static String convertGameToIRCColours(String input){
		//Converts Minecraft Color Codes to IRC color codes
		//IRC color Codes 
		//Character \u0003 followed by a 2 digit number
		Pattern p = Pattern.compile("(?:\u0026|\u00A7){1}([0-9a-f])"); //Get Minecraft Colour Tag
		Matcher m = p.matcher(input);
		while (m.find()) { //Found Minecraft Colour Tag
			input = m.replaceFirst("\u0003" + colorMappings.get(m.group(1))); //Replace Minecraft Colour Tag with IRC Colour Code
			m = p.matcher(input);
		}
		return input;
	}
	public static String convertAnsiToIRCColours(String input){
		Pattern p = Pattern.compile("(?:\033)(\\[[0-1]{0,2};{0,1}[0-9]{0,2};{0,1}[0-9]{0,2}m)?"); //Get ANSI Colour Tag
		Matcher m = p.matcher(input);
		while (m.find()) { //Found ANSI Colour Tag
			input = m.replaceFirst(ANSIcolorMappings.containsKey(m.group(1)) ? "\u0003" + ANSIcolorMappings.get(m.group(1)) : ""); //Replace ANSI Colour Tag with IRC Colour Code
			m = p.matcher(input);
		}
		return input;
	}
	public static String clearANSIColours(String input){
		Pattern p = Pattern.compile("(?:\033)(\\[[0-1]{0,2};{0,1}[0-9]{0,2};{0,1}[0-9]{0,2}m)?"); //Get ANSI Colour Tag
		Matcher m = p.matcher(input);
		while (m.find()) { //Found ANSI Colour Tag
			input = m.replaceFirst(""); //Remove ANSI Colour Tag
			m = p.matcher(input);
		}
		return input;
	}
	public static String convertIRCToGameColours(String input){
		Pattern p = Pattern.compile("(?:\003)([01]?[0-9])(,[0-9]{0,2})?"); //Get IRC Colour Tag
		Matcher m = p.matcher(input);
		while (m.find()) { //Found IRC Colour Tag
			input = m.replaceFirst(irccolorMappings.getOrDefault(m.group(1), "")); //Replace IRC Colour Tag with Game Colour Code
			m = p.matcher(input);
		}
		return input;
	}
	// This method is called when a player types a command. It is used to check what command the player has used, if any on this plugin.	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		return command.onCommand(sender, cmd, commandLabel, args);
	}
	// Enable the Keep-Alive method of the IRC client
	public void enableKeepAlive() {
		ircClient.setKeepAlive(true);
	}
	// Disable the Keep-Alive method of the IRC client
	public void disableKeepAlive() {
		ircClient.setKeepAlive(false);
	}
	/**
	 * Spawn a filled chest at a random location in the first world
	 * 
	 * @return true, if successful
	 */
	public synchronized static boolean chest() {
		if (debug) log.info("Getting world name");
		World world = Bukkit.getServer().getWorlds().get(0);
		if (debug) log.info("Got world name of " + world.getName().toString());
		int xloc = 0;
		int zloc = 0;
		int yloc = 0;
		if (debug) log.info("Generating random coords");
		xloc = Utils.randInt(-5000, 5000);
		zloc = Utils.randInt(-5000, 5000);
		if (debug) log.info("Random coords are x:" + xloc + " z:" + zloc);
		Location newloc = new Location(world, xloc, yloc, zloc);
		if (debug) log.info("Getting Highest Block");			
		yloc = world.getHighestBlockYAt(newloc);
		yloc = yloc + 1;
		if (debug) log.info("Location of chest will be x:" + xloc + " y:" + yloc + " z:" + zloc);
		Location loc = new Location(world, xloc, yloc, zloc);
		// Creating a chest
		if (debug) log.info("Creating Chest");
		loc.getBlock().setType(org.bukkit.Material.CHEST);
		Chest c = (Chest)loc.getBlock().getState();
		Inventory chestinventory = c.getInventory();
		if (debug) log.info("Filling Chest");
		int slot;
		Random randomvariable = new Random();
		int slots = randomvariable.nextInt(24);
		for ( slot=0; slot<slots; slot++) {
			chestinventory.addItem(new ItemStack(materialArray.get(randomvariable.nextInt(materialArray.size())), randomvariable.nextInt(64)+1));
		}
		if (debug) log.info("Saving Chest");
		c.update();
		if (debug) log.info("Location of chest is x:" + xloc + " y:" + yloc + " z:" + zloc); //Console Message
		broadcastToIRC("Location of chest is x:" + xloc + " y:" + yloc + " z:" + zloc);  //IRC Message
		logToFile("Location of chest is x:" + xloc + " y:" + yloc + " z:" + zloc); //Chest logfile message
		return true;
	}
	/**
	 * Setup Permissions.
	 * 
	 * @return true, if successful
	 */
	private boolean setupPermissions()
	{
		RegisteredServiceProvider<net.milkbowl.vault.permission.Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}
		return (permission != null);
	}
	/**
	 * Setup Chat.
	 * 
	 * @return true, if successful
	 */
	private boolean setupChat()
	{
		RegisteredServiceProvider<net.milkbowl.vault.chat.Chat> chatProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.chat.Chat.class);
		if (chatProvider != null) {
			chat = chatProvider.getProvider();
		}
		return (chat != null);
	}
	/**
	 * Setup Economy
	 * 
	 * @return true, if successful
	 */
	private boolean setupEconomy()
	{
		RegisteredServiceProvider<net.milkbowl.vault.economy.Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		return (economy != null);
	}
	/**
	 * Setup Essentials.
	 * 
	 * @return true, if successful
	 */
	private boolean setupEssentials(){
		try{
			ess = (Essentials) getServer().getPluginManager().getPlugin("Essentials");
			log.info("Essentials hooked");
		}catch(Exception e) {
			log.severe("["+ name + "] EXCEPTION " + e.getMessage());
			log.severe("["+ name + "] TRACE " + e.getStackTrace().toString());
		}
		return (ess != null);
	}
	private boolean inputstartswith(String input){
		if(input.startsWith("[") || input.startsWith("[",1)) return true;
		if(input.startsWith("<") || input.startsWith("<",1)) return true;
		return false;
	}
	public static void logToFile(String message) {
		try {
			if (!dataFolder.exists()) {
				dataFolder.mkdir();
			}
			File saveTo = new File(dataFolder, "history.txt");
			if (!saveTo.exists()) {
				saveTo.createNewFile();
			}
			FileWriter fw = new FileWriter(saveTo, true);
			PrintWriter pw = new PrintWriter(fw);
			pw.println(message);
			pw.flush();
			pw.close();
		} catch (IOException e) {
		log.severe("["+ name + "] EXCEPTION " + e.getMessage());
		log.severe("["+ name + "] TRACE " + e.getStackTrace().toString());
		}
	}
	public final class MessageFactory extends PrintStream {
	    public MessageFactory(OutputStream output) {
	        super(output);
	    }
	    @Override
		public void print(String message){
	    	super.print(message);
	    	String nocolours = null;
	    	if(!closing){
				nocolours = MineComm.clearANSIColours(message);
				if (nocolours != null && !nocolours.isEmpty() && !  inputstartswith(nocolours)) MineComm.broadcastToIRCOps(message);
			}
	    }
	}
	public class LogToChat extends Handler {
		private final SimpleFormatter formatter = new SimpleFormatter();
		@Override
		@EventHandler(priority = EventPriority.HIGHEST)
		public void publish(LogRecord record){
            String msg = record.getMessage();
            String thismessage = null;
            String nocolours = null;
            if(!closing && msg != null){
                thismessage = formatter.formatMessage(record);
				nocolours = MineComm.clearANSIColours(thismessage);
				if (nocolours != null && !nocolours.isEmpty() && !  inputstartswith(nocolours)) MineComm.broadcastToIRCOps(thismessage);
            }
        }
		@Override
		public void flush() {
			
		}
		@Override
		public void close() throws SecurityException {
			
		}
	}
}
