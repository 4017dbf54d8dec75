// Stand-in for a Bukkit server, which is not rebuilt here: loads one plugin jar from its plugin.yml,
// reads typed lines and prints what each player and the console receive.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements PluginManager {
	private static final String END = new String("end of input");

	final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final CommandSender console;
	private final PrintStream out;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<SimpleEntry<Listener, Method>>();
	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	private final long start = System.nanoTime();

	public ConsoleServer(final PrintStream out) {
		this.out = out;
		console = new CommandSender() {
			public String getName() {
				return "console";
			}

			public boolean isOp() {
				return true;
			}

			public boolean hasPermission(String node) {
				return true;
			}

			public void sendMessage(String message) {
				out.println("[console] " + ChatColor.stripColor(message));
			}
		};
		Bukkit.server = this;
	}

	/** Usage: java -jar server.jar PLUGIN.jar, then type lines; the plugin's data goes to plugins/NAME/. */
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(System.out);
		server.load(new File(args[0]), new File("plugins"));
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();
		for (String line; (line = lines.poll(50, TimeUnit.MILLISECONDS)) != END;) {
			if (line == null) {
				server.runDueTasks();
			} else {
				server.type(line);
			}
		}
		server.stop();
	}

	/** Loads the plugin file (a jar, or a folder of classes) as plugin.yml describes it, and enables it. */
	public void load(File file, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader()) {
			// Each plugin has its own loader: its classes come from its own file first.
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded == null && !name.startsWith("org.bukkit.")) {
						try {
							loaded = findClass(name);
						} catch (ClassNotFoundException e) {
							// not the plugin's own: the server's
						}
					}
					return loaded != null ? loaded : super.loadClass(name, resolve);
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object command : ((Map<?, ?>) declared).keySet()) {
				// Only the command names are registered; plugin.yml aliases are ignored, whereas
				// Bukkit registers those too.
				commands.put(command.toString(), new PluginCommand());
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		plugin.init(new File(pluginsFolder, name));
		plugins.put(name, plugin);
		plugin.onEnable();
	}

	public void stop() {
		for (JavaPlugin plugin : plugins.values()) {
			plugin.onDisable();
		}
	}

	/** One typed line: "NAME: TEXT", "/COMMAND ARGS" (by the console), "op NAME", "perm NAME NODE" or "name NAME CUSTOM". */
	public void type(String line) {
		runDueTasks();
		String[] words = line.trim().split(" ");
		try {
			if (line.startsWith("/")) {
				dispatch(console, line.substring(1));
			} else if (words.length == 2 && words[0].equals("op")) {
				join(words[1]).setOp(true);
			} else if (words.length == 3 && words[0].equals("perm")) {
				join(words[1]).addPermission(words[2]);
			} else if (words.length == 3 && words[0].equals("name")) {
				join(words[1]).setCustomName(words[2]);
			} else if (line.contains(": ")) {
				chat(join(line.substring(0, line.indexOf(": "))), line.substring(line.indexOf(": ") + 2));
			} else if (!line.isBlank()) {
				console.sendMessage("Type NAME: TEXT, /COMMAND ARGS, op NAME, perm NAME NODE or name NAME CUSTOM");
			}
		} catch (RuntimeException e) {
			// A plugin's error is reported, and the server goes on.
			e.printStackTrace(out);
		}
	}

	private Player join(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) {
			player = new Player(name, out);
			players.put(name.toLowerCase(), player);
		}
		return player;
	}

	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			dispatch(player, text.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		// Handlers run in registration order on the typing thread, with no priorities; Bukkit
		// fires player chat asynchronously and orders handlers by priority.
		for (SimpleEntry<Listener, Method> handler : handlers) {
			try {
				handler.getValue().invoke(handler.getKey(), event);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		if (!event.isCancelled()) {
			for (Player p : players.values()) {
				p.sendMessage("<" + player.getName() + "> " + text);
			}
		}
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
			return;
		}
		// The result of onCommand is ignored; in Bukkit a false result sends the command's
		// plugin.yml usage text, if one is set.
		command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Registers the listener's @EventHandler methods, each taking the one event this server fires. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Only handlers taking AsyncPlayerChatEvent are kept, whereas Bukkit registers
			// handlers for any event type.
			if (method.isAnnotationPresent(EventHandler.class)
					&& Arrays.equals(method.getParameterTypes(), new Class<?>[] { AsyncPlayerChatEvent.class })) {
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
			}
		}
	}

	/** Ticks of 50 ms since the server started. */
	public long currentTick() {
		return (System.nanoTime() - start) / 50000000L;
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	public void runDueTasks() {
		// Tasks run only when a line is typed or, in main, when 50 ms pass without input, not
		// every tick as on a Bukkit server.
		long tick = currentTick();
		for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
			if (!task.runIfDue(tick)) {
				tasks.remove(task);
			}
		}
	}
}
