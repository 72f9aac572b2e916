// A stand-in for a Minecraft server running Bukkit, not the real one: only what HCLives needs to run.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plugin whose plugin.yml is on the classpath, with its data folder plugins/NAME/ under
 * the folder given, and runs console lines.
 */
public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> online = new HashMap<String, Player>();
	private final Map<UUID, Player> seen = new HashMap<UUID, Player>();
	private final BanList bans;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender() {
		public boolean hasPermission(Permission permission) {
			return true;
		}

		public void sendMessage(String message) {
			print(message);
		}
	};
	private JavaPlugin plugin;
	private static final String LINES = "Console lines: /hclives ARGS, join NAME [PERMISSION...], as NAME /hclives ARGS, die NAME, quit NAME, stop";

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		bans = new BanList(new File(folder, "banned-players.yml"));
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.enable();
		server.print(LINES);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.run(line);
		}
		server.disable();
		System.exit(0);
	}

	public void enable() throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")), ((Map<?, ?>) description.get("commands")).keySet());
		plugin.onEnable();
		print(description.get("name") + " enabled");
	}

	public void disable() {
		// Only onDisable is called; listeners and queued tasks stay, whereas Bukkit unregisters
		// and cancels them when it disables a plugin.
		plugin.onDisable();
	}

	/** Runs the scheduled tasks, then one console line; an error is printed and the server goes on. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			// Scheduled tasks run only when a console line arrives, not every tick as on Bukkit.
			scheduler.runTasks();
			if (words[0].startsWith("/")) {
				dispatch(console, words, 0);
			}
			else if (words[0].equals("join") && words.length > 1) {
				join(words[1], Arrays.asList(words).subList(2, words.length));
			}
			else if (words[0].equals("as") && words.length > 2) {
				dispatch(online(words[1]), words, 2);
			}
			else if (words[0].equals("die") && words.length == 2) {
				Player player = online(words[1]);
				print(player.getName() + " died");
				pluginManager.callEvent(new PlayerDeathEvent(player));
			}
			else if (words[0].equals("quit") && words.length == 2) {
				online.remove(online(words[1]).getName().toLowerCase());
				print(words[1] + " left the game");
			}
			else if (!words[0].isEmpty()) {
				print(LINES);
			}
		}
		catch (IllegalStateException e) {
			print(e.getMessage());
		}
		catch (RuntimeException e) {
			print("An internal error occurred: " + e);
		}
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalStateException(name + " is not online");
		}
		return player;
	}

	private void join(String name, Collection<String> permissions) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		if (bans.isBanned(name)) {
			print(name + " is banned and can't join");
			return;
		}
		Player player = new OnlinePlayer(name, id, new HashSet<String>(permissions));
		online.put(name.toLowerCase(), player);
		seen.put(id, player);
		print(name + " joined the game");
	}

	private void dispatch(CommandSender sender, String[] words, int start) {
		String label = words[start].replaceFirst("^/", "");
		Command command = plugin.getCommand(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + label);
			return;
		}
		// The boolean from execute is dropped, so a false return prints nothing here, whereas
		// Bukkit then sends the command's usage text.
		command.execute(sender, label, Arrays.copyOfRange(words, start + 1, words.length));
	}

	private void print(String text) {
		// Colour codes are dropped on the console
		out.println(text.replaceAll("\u00A7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * The type is ignored and one name list serves all, unlike Bukkit, which keeps separate name
	 * and IP lists.
	 */
	public BanList getBanList(BanList.Type type) {
		return bans;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player getPlayer(String name) {
		// Only an exact, case-insensitive name matches; Bukkit's getPlayer also matches a name
		// prefix.
		return online.get(name.toLowerCase());
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		final Player player = seen.get(id);
		return new OfflinePlayer() {
			public String getName() {
				return player == null ? null : player.getName();
			}
		};
	}

	private class OnlinePlayer implements Player {
		private final String name;
		private final UUID id;
		private final Set<String> permissions;

		OnlinePlayer(String name, UUID id, Set<String> permissions) {
			this.name = name;
			this.id = id;
			this.permissions = permissions;
		}

		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return name;
		}

		public UUID getUniqueId() {
			return id;
		}

		public boolean hasPermission(Permission permission) {
			return permissions.contains(permission.getName());
		}

		public void sendMessage(String message) {
			print("[" + name + "] " + message);
		}

		public void setBanned(boolean value) {
			if (value) {
				bans.addBan(name, null, null, null);
			}
			else {
				bans.pardon(name);
			}
		}

		public void kickPlayer(String message) {
			online.remove(name.toLowerCase());
			print(name + " was kicked: " + message);
		}
	}
}
