package uk.co.belrotro.ChatMod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.ConsoleServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Drives ChatMod, as the build leaves it in target/classes, through the stand-in server's typed lines. */
public abstract class ServerTest {

	/**
	 * A fresh plugins folder for each test, so config.yml is absent at each start.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private ConsoleServer server;

	@Before
	public void start() throws Exception {
		server = new ConsoleServer(new PrintStream(printed, true));
		// Classes come from target/classes, so the plugin must be built before the tests run.
		server.load(new File("target/classes"), plugins.getRoot());
	}

	/** Types the lines into the server and returns what they printed. */
	protected String type(String... lines) {
		// Cleared first, so the result covers only these lines.
		printed.reset();
		for (String line : lines) {
			server.type(line);
		}
		return printed.toString();
	}
}
