package net.ralrevia.MineComm;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BotCommandsTest {
	private Harness h;

	@AfterEach
	void stop() throws Exception {
		h.stop();
	}

	@Test
	void openCommandsAndHelpByPermission() throws Exception {
		h = new Harness().start(Harness.PERMISSIONS + "  Bob:\n    permissions: [MineComm.commands.seen]\n", "  ircDebug: true").welcome();
		h.say("stranger", ".about");
		h.irc.expect("NOTICE stranger :MineComm v1.0 ");
		h.say("stranger", ".help");
		h.irc.expect("NOTICE stranger : for other available commands, you must register your nickname in game with /ircreg nickname.");
		h.register("Bob", "bob");
		h.say("bob", ".help");
		h.irc.expect("NOTICE bob :Available commands are : .about, .players, .seen");
		h.say("bob", ".help seen");
		h.irc.expect("NOTICE bob :Command format for seen is .seen <player>");
		h.say("bob", ".help kick");
		h.irc.expect("NOTICE bob :No such command - 'kick'");
		h.say("bob", ".about");
		h.irc.expect("NOTICE bob :MineComm v1.0 ");
		h.say("bob", ".server");
		h.irc.expect("NOTICE bob :Connected to server - Stand-in Server [127.0.0.1:25565] vstandin-1.0(stand-in server)");
		h.say("bob", ".players");
		h.irc.expect("PRIVMSG #MineComm :(1/20) Bob");
	}

	@Test
	void authedCommandsActInGameAndAnswer() throws Exception {
		h = new Harness().start(Harness.PERMISSIONS + "  Carol:\n    groups: []\n    permissions: [MineComm.ircreg, MineComm.commands.kick]\n").welcome();
		h.register("Alice", "alice");
		h.register("Carol", "carol");
		h.console("join Bob");
		h.say("alice", ".access");
		h.irc.expect("NOTICE alice :OWNER");
		h.say("alice", ".kick Bob");
		h.irc.expect("NOTICE alice :No reason given for kicking Bob");
		h.say("carol", ".kick Bob griefing");
		h.irc.expect("NOTICE carol :You have no power over Bob");
		h.say("alice", ".pm Bob hi there");
		h.irc.expect("NOTICE alice :Sent message to Bob.");
		h.expectGame("[to Bob] \u00A7e[IRC:PM] [alice>Bob] hi there");
		h.say("alice", ".seen Bob");
		h.irc.expect("NOTICE alice :Bob is online");
		h.say("alice", ".info Bob");
		h.irc.expect("NOTICE alice :Bob is online , Level 0 and their gamemode is SURVIVAL. They have 20.0 health, 20 food and 300 air remaining");
		h.irc.expect("NOTICE alice :Bob has an IP address of 127.0.0.1");
		h.say("alice", ".tp Bob Alice");
		h.irc.expect("PRIVMSG #MineComm.admin :* \u000304alice is TP'ing Bob to Alice");
		h.say("alice", ".respawn Bob");
		h.irc.expect("NOTICE alice :Bob has been magically teleported to the default server spawn point.");
		h.say("alice", ".announce Hello all");
		h.irc.expect("PRIVMSG #MineComm :Announcement: \u000304Hello all");
		h.expectGame("[to Bob] \u00A7cAnnouncement: Hello all");
		h.say("alice", ".viewinv Bob audit");
		h.irc.expect("NOTICE alice :Bob is not wearing armour");
		h.irc.expect("NOTICE alice :Empty");
		h.irc.expect("PRIVMSG #MineComm.admin :* \u000304alice is VIEWING INVENTORY of Bob - Reason: audit");
		h.say("alice", ".raw PRIVMSG #MineComm :raw hi");
		h.irc.expect("PRIVMSG #MineComm :raw hi");
		h.irc.expect("NOTICE alice :Sent RAW: PRIVMSG #MineComm :raw hi");
		h.say("alice", ".console irclist");
		h.irc.expect("PRIVMSG #MineComm.ops :Listing IRC..");
		h.say("alice", ".activechans");
		h.irc.expect("NOTICE alice :I am currently in the following channels: #MineComm #MineComm.admin #MineComm.ops");
	}

	@Test
	void authedCommandsRunAfter307Or330OnlyAndNeedARegisteredNickWithTheNode() throws Exception {
		h = new Harness().start(Harness.PERMISSIONS).welcome();
		h.register("Alice", "alice");
		h.register("Bob", "bob");
		h.irc.identified.put("alice", "307");
		h.say("alice", ".activechans");
		h.irc.expect("NOTICE alice :I am currently in the following channels");
		h.irc.identified.put("alice", "330");
		h.say("alice", ".activechans");
		h.irc.expect("NOTICE alice :I am currently in the following channels");
		h.irc.identified.remove("alice");
		h.say("alice", ".activechans");
		h.irc.expect("whois alice");
		h.irc.assertNotSent("NOTICE alice");
		h.say("bob", ".activechans");
		h.irc.assertNotSent("NOTICE bob");
		h.say("stranger", ".activechans");
		h.irc.expect("NOTICE stranger : to execute any available commands, you must register your nickname in game with /ircreg nickname.");
	}

	@Test
	void itemByNameOrIdWithAColourAndItsRefusals() throws Exception {
		h = new Harness().start(Harness.PERMISSIONS).welcome();
		h.register("Alice", "alice");
		h.console("join Bob");
		h.say("alice", ".item wool:red 5 Bob");
		h.irc.expect("NOTICE alice :Sent 5 of WOOL:RED to Bob");
		h.expectGame("[to Bob] You have been awarded some WOOL:RED by alice");
		h.say("alice", ".item 35:red 1 Bob");
		h.irc.expect("NOTICE alice :Sent 1 of WOOL:RED to Bob");
		h.say("alice", ".item log:birch 5 Bob");
		h.irc.expect("NOTICE alice :Sent 5 of LOG:BIRCH to Bob");
		h.say("alice", ".item unobtainium 1 Bob");
		h.irc.expect("NOTICE alice :Unknown item, please check and try again.");
		h.say("alice", ".item apple 1025 Bob");
		h.irc.expect("NOTICE alice :Invalid Item Amount ");
	}
}
