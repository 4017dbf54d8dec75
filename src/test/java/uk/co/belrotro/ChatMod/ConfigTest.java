/*
 * Checks that enabling the plugin writes config.yml with all six feature toggles true, in a fixed
 * order, and that after one toggle is set false and the server restarted, that feature's command
 * is refused.
 */
package uk.co.belrotro.ChatMod;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigTest extends ServerTest {

	@Test
	public void enableWritesTheTogglesAndAFalseToggleDisablesItsFeatureAtTheNextStart() throws Exception {
		File config = new File(plugins.getRoot(), "ChatMod/config.yml");
		String toggles = "Parties: true\nStaff-Chat: true\nChat-Formatting: true\nChat-Filtering: true\n"
				+ "Private-Messaging: true\nMuting: true\n";
		assertEquals(toggles, Files.readString(config.toPath()));

		Files.writeString(config.toPath(), toggles.replace("Parties: true", "Parties: false"));
		start();
		assertEquals("[alice] Parties are disabled!\n", type("alice: /party create x"));
	}
}
