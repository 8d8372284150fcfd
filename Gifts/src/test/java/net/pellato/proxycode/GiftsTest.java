/*
 * Integration tests that start a server through CraftServer in its own folder under target, send
 * it console lines and search the text it prints. The AfterEach hook shuts down whichever server
 * the field holds, so a test that restarts a server must assign the new one to that field. Gift
 * and config files are written while no server runs, and a restart is used to load them.
 */
package net.pellato.proxycode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import net.pellato.proxycode.events.GiftEvent;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GiftsTest {

	private CraftServer server;

	/**
	 * The folder is wiped first so files from an earlier run cannot replace the defaults the
	 * plug-in writes. The extra args go to the server; for example, "--without", "Vault" leaves
	 * that plug-in out.
	 */
	private File start(String name, String... args) {
		File root = new File("target/server-" + name);
		delete(root);
		server = CraftServer.start(root, args);
		return root;
	}

	private static void delete(File f) {
		// Children are deleted before their folder because File.delete fails on a non-empty
		// directory. listFiles returns null for plain files and missing paths, which ends the
		// recursion.
		File[] kids = f.listFiles();
		if(kids != null) {
			for(File k : kids) {
				delete(k);
			}
		}
		f.delete();
	}

	private String run(String... lines) {
		// Each line's reply is followed by a newline, so one assert can search the output of
		// several commands at once.
		StringBuilder out = new StringBuilder();
		for(String line : lines) {
			out.append(server.console(line)).append('\n');
		}
		return out.toString();
	}

	private static void write(File file, String text) throws IOException {
		// Parent folders are created first, such as plugins/Gifts/gifts inside a fresh server
		// folder.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String gift(String name, int cost, boolean perm) {
		// A cost of 0 turns the cost option off, and the permission is gifts.<name>. For example,
		// gift("Paid", 30, false) gives cost-per-use-enabled true, cost-per-use 30 and
		// permission-needed-enabled false, with one reward command that gives the player 5.
		return "item-gift:\n  displayName: " + name + "\n  options:\n    cost-per-use-enabled: " + (cost > 0)
				+ "\n    cost-per-use: " + cost + "\n    permission-needed-enabled: " + perm
				+ "\n    permissions-needed: gifts." + name + "\ncommands-rewards:\n- eco give %player% 5\n";
	}

	@AfterEach
	void stop() {
		// The field is null when a test failed before its server started.
		if(server != null) {
			server.shutdown();
		}
	}

	@Test
	void enableWritesDefaultsAndLoadsEveryGiftFile() throws IOException {
		File root = start("enable");
		File data = new File(root, "plugins/Gifts");
		String config = new String(Files.readAllBytes(new File(data, "config.yml").toPath()), StandardCharsets.UTF_8);
		assertTrue(config.contains("player-can-placed-block-near-gift: false") && config.contains("open-gift:"));
		assertTrue(new File(data, "gifts/Basicgift.yml").isFile());
		// Gifts are read when the plug-in is enabled, so Vip.yml is added between two starts on
		// the same folder.
		server.shutdown();
		write(new File(data, "gifts/Vip.yml"), gift("Vip", 0, true));
		server = CraftServer.start(root);
		String out = run("join Alice", "op Alice", "say Alice /gifts list");
		assertTrue(out.contains("Basicgift, ") && out.contains("Vip, "), out);
	}

	@Test
	void withoutVaultGiftsDisablesItself() {
		// Vault is left out, so the plug-in must print the missing-depend message and disable
		// itself, after which /gifts is an unknown command.
		start("novault", "--without", "Vault");
		String out = run("");
		assertTrue(out.contains("Vault plugin depend not found!\n[Console] [Gifts] Please download a last Vault.jar"), out);
		assertFalse(Bukkit.getPluginManager().getPlugin("Gifts").isEnabled());
		assertTrue(run("join Alice", "op Alice", "say Alice /gifts").contains("[Alice] Unknown command"));
	}

	@Test
	void giftsCommandBranches() {
		start("command");
		run("join Alice", "join Bob", "op Alice");
		// The console is refused. Bob is not op, so he gets only the version line and the
		// permission message, while Alice gets the usage line.
		assertTrue(run("gifts").contains("[Console] Only players!"));
		assertTrue(run("say Bob /gifts").contains("[Bob] Gifts v1.0.1"));
		assertTrue(run("say Bob /gifts give Bob Basicgift 1").contains("[Bob] You do not have permissions."));
		assertTrue(run("say Alice /gifts").contains("[Alice] /gifts give <player> <giftname> <amount>"));
		assertTrue(run("say Alice /gifts about").contains("[Alice] Author: PluginDev"));
		assertTrue(run("say Alice /gifts list").contains("[Alice] Gifts: Basicgift, "));
		assertTrue(run("say Alice /gifts give Carl Basicgift 1").contains("[Alice] Player not online!"));
		assertTrue(run("say Alice /gifts give Bob Nogift 1").contains("[Alice] This gift not exist!"));
		assertTrue(run("say Alice /gifts give Bob").contains("[Alice] /gifts give <player> <giftname> <amount>"));
		// giveall also hands Bob 1, so his stack is 2 + 1 = 3 heads.
		String out = run("say Alice /gifts give Bob Basicgift 2", "say Alice /gifts giveall Basicgift 1", "inv Bob");
		assertTrue(out.contains("[Bob] You received a Basicgift (2)") && out.contains("[Alice] You received a Basicgift (1)"), out);
		assertTrue(out.contains("SKULL_ITEM:3 x3 \"Basic Gift\""), out);
		assertTrue(run("say Alice /gifts giveall Nogift 1").contains("[Alice] This gift not exist!"));
	}

	@Test
	void openingAGiftRunsOneRewardAndClearsTheBlock() {
		start("open");
		run("join Alice", "op Alice", "say Alice /gifts give Alice Basicgift 2");
		// A placed gift opens at once. The second placement at 6 64 3 opens the other gift, so the
		// effects of two gifts run.
		assertTrue(run("place Alice 3 64 3").contains("[Alice] You opened a Basicgift."));
		run("place Alice 6 64 3");
		// After 109 ticks the 20 firework lines from both gifts have appeared, the skull is still
		// placed and no rewards have run. One more tick, 110 in all, runs the rewards and turns
		// the block to air.
		String out = run("tick 109", "look world 3 64 3");
		assertEquals(20, out.split("firework").length - 1, out);
		assertTrue(out.contains("SKULL") && !out.contains("rewards"), out);
		out = run("tick 1", "look world 3 64 3", "pickup Alice DIAMOND");
		// There is one reward message and one grant per opened gift. The dropped diamond cannot be
		// picked up yet, and 40 ticks later none is left to pick up.
		assertEquals(2, out.split("\\[Alice\\] The rewards receiveds!\\.").length - 1, out);
		assertEquals(2, out.split("Given \\[DIAMOND\\] \\* 2 to Alice|Alice now has").length - 1, out);
		assertTrue(out.contains("world 3 64 3: AIR") && out.contains("The dropped DIAMOND can't be picked up yet"), out);
		assertTrue(run("tick 40", "pickup Alice DIAMOND").contains("No dropped DIAMOND"));
	}

	/** Another plug-in, loaded from its own jar: it cancels every GiftEvent. */
	public static class Canceller extends JavaPlugin implements Listener {
		/**
		 * registerEvents makes on receive every GiftEvent. The plugin.yml written below depends on
		 * Gifts, so Bukkit enables Gifts first.
		 */
		@Override
		public void onEnable() {
			getServer().getPluginManager().registerEvents(this, this);
		}

		@EventHandler
		public void on(GiftEvent event) {
			event.setCancelled(true);
		}
	}

	@Test
	void cancelledGiftEventStopsTheGift() throws Exception {
		File root = new File("target/server-cancel");
		delete(root);
		// plugins must exist before the jar is written into it. The server is then started
		// directly, because start would wipe the folder together with the jar.
		new File(root, "plugins").mkdirs();
		// The entry path follows the binary name, e.g.
		// net/pellato/proxycode/GiftsTest$Canceller.class, and the bytes are read from the test
		// classpath.
		String file = Canceller.class.getName().replace('.', '/') + ".class";
		try(JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(root, "plugins/Canceller.jar")))) {
			jar.putNextEntry(new JarEntry("plugin.yml"));
			jar.write(("name: Canceller\nmain: " + Canceller.class.getName() + "\nversion: 1.0\ndepend: [Gifts]\n").getBytes("UTF-8"));
			jar.putNextEntry(new JarEntry(file));
			jar.write(Files.readAllBytes(Paths.get(Canceller.class.getResource("/" + file).toURI())));
		}
		server = CraftServer.start(root);
		run("join Alice", "op Alice", "say Alice /gifts give Alice Basicgift 1");
		String out = run("place Alice 3 64 3", "look world 3 64 3", "tick 120");
		// With the event cancelled, the spot is left as air, and no open message or fireworks
		// follow even after 120 ticks.
		assertTrue(out.contains("3 64 3: AIR") && !out.contains("opened") && !out.contains("firework"), out);
	}

	@Test
	void costAndPermissionBranches() throws IOException {
		File root = new File("target/server-cost");
		delete(root);
		// The three gifts cover the option pairs: cost with permission, cost only, and permission
		// only.
		write(new File(root, "plugins/Gifts/gifts/Both.yml"), gift("Both", 30, true));
		write(new File(root, "plugins/Gifts/gifts/Paid.yml"), gift("Paid", 30, false));
		write(new File(root, "plugins/Gifts/gifts/Vip.yml"), gift("Vip", 0, true));
		server = CraftServer.start(root);
		run("join Alice", "op Alice", "join Bob");
		run("say Alice /gifts give Bob Both 1", "say Alice /gifts give Bob Paid 1", "say Alice /gifts give Bob Vip 1");
		// Bob holds Both, the first gift he was given. Without gifts.Both he is refused, and the
		// block does not stay placed.
		assertTrue(run("place Bob 0 64 0", "look world 0 64 0").matches("(?s).*You not have permission\\..*AIR.*"));
		assertTrue(run("pex user Bob add gifts.Both", "place Bob 0 64 0").contains("[Bob] You not have money."));
		// With the permission and a balance of 30, the 30-cost gift opens and takes all of it. eco
		// give 0 is only there to print the balance of 0.0.
		String out = run("eco give Bob 30", "place Bob 0 64 0", "eco give Bob 0");
		assertTrue(out.contains("[Bob] You opened a Both.") && out.contains("Bob now has 0.0"), out);
		// Slot 1 holds Paid, which needs no permission, so only the money check applies.
		assertTrue(run("hold Bob 1", "place Bob 5 64 0").contains("[Bob] You not have money."));
		out = run("eco give Bob 30", "place Bob 5 64 0", "eco give Bob 0");
		assertTrue(out.contains("[Bob] You opened a Paid.") && out.contains("Bob now has 0.0"), out);
		// Slot 2 holds Vip, which costs nothing, so only gifts.Vip is needed.
		assertTrue(run("hold Bob 2", "place Bob 10 64 0").contains("[Bob] You not have permission."));
		assertTrue(run("pex user Bob add gifts.Vip", "place Bob 10 64 0").contains("[Bob] You opened a Vip."));
	}

	@Test
	void giftBlockIsUnbreakableAndRefusesNearBlocksUnlessAllowed() throws IOException {
		File root = start("near");
		run("join Alice", "op Alice", "say Alice /gifts give Alice Basicgift 1", "give Alice STONE 2", "place Alice 3 64 3");
		// Breaking the gift block leaves the skull in place.
		assertTrue(run("break Alice 3 64 3", "look world 3 64 3").contains("SKULL"));
		// 4 64 3 is next to the gift at 3 64 3, so the stone is refused. 5 64 3 is two blocks away
		// and is kept.
		assertTrue(run("hold Alice 1", "place Alice 4 64 3", "look world 4 64 3").contains("4 64 3: AIR"));
		assertTrue(run("place Alice 5 64 3", "look world 5 64 3").contains("5 64 3: STONE"));
		// A gift block in another world is no near block.
		Bukkit.createWorld(new WorldCreator("other"));
		run("say Alice /gifts give Alice Basicgift 1", "tp Alice other 3 64 3", "hold Alice 0");
		assertTrue(run("place Alice 3 64 3").contains("[Alice] You opened a Basicgift."));
		server.shutdown();
		File config = new File(root, "plugins/Gifts/config.yml");
		// This flips player-can-placed-block-near-gift to true by replacing its "gift: false"
		// text. After the restart, stone placed next to the gift at 9 64 9 is kept.
		write(config, new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).replace("gift: false", "gift: true"));
		server = CraftServer.start(root);
		run("join Alice", "op Alice", "say Alice /gifts give Alice Basicgift 1", "give Alice STONE 1", "place Alice 9 64 9");
		assertTrue(run("hold Alice 1", "place Alice 10 64 9", "look world 10 64 9").contains("10 64 9: STONE"));
	}
}
