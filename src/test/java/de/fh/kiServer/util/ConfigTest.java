/*
 * Writes a GameConfig with two changed values to XML in a temporary folder, loads it under the
 * current version and under another version, then resets the loaded copy.
 */
package de.fh.kiServer.util;

import static org.junit.jupiter.api.Assertions.*;

import de.fh.kiServer.Constants;
import de.fh.kiServer.game.GameConfig;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
	@TempDir
	Path dir;

	@Test
	void storeLoadAndRestore() throws Exception {
		String file = dir.resolve("game.cfg").toString();
		GameConfig config = new GameConfig();
		config.setKickPlayersOnGameStopped(true);
		config.setRNGSeed(42);
		config.storeToXML(file);

		GameConfig loaded = Config.loadConfigFromXML(file, Constants.GAME_CONFIG_VERSION, new GameConfig());
		assertTrue(loaded.isKickPlayersOnGameStopped());
		assertEquals(42, loaded.getRNGSeed());

		// Under a version string other than the stored one the stored values don't come back: the
		// result shows the defaults false and 0.
		GameConfig otherVersion = Config.loadConfigFromXML(file, "0.0.1", new GameConfig());
		assertFalse(otherVersion.isKickPlayersOnGameStopped());
		assertEquals(0, otherVersion.getRNGSeed());

		loaded.restoreDefault();
		assertFalse(loaded.isKickPlayersOnGameStopped());
		assertEquals(0, loaded.getRNGSeed());
	}
}
