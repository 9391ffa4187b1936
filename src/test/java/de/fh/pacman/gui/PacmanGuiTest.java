/*
 * Drives the settings dialog and the image helper on the JavaFX thread. startFx starts the toolkit
 * once for the class. onFx posts each action with Platform.runLater as a FutureTask and waits on
 * get(), so the test does not end before the action does. Any exception or failed assertion on the
 * FX thread then fails the test, wrapped in an ExecutionException.
 */
package de.fh.pacman.gui;

import static org.junit.jupiter.api.Assertions.*;

import de.fh.kiServer.Constants;
import de.fh.kiServer.dataManagement.ImageIO;
import de.fh.kiServer.game.GameConfig;
import de.fh.kiServer.networking.ServerConfig;
import de.fh.kiServer.util.Config;
import de.fh.pacman.Constants_Pacman;
import de.fh.pacman.PacmanConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs under a display (xvfb-run), on the JavaFX thread. */
class PacmanGuiTest {
	interface FxAction {
		void run() throws Exception;
	}

	@BeforeAll
	static void startFx() {
		Platform.startup(() -> { });
	}

	private static void onFx(FxAction action) throws Exception {
		FutureTask<Void> task = new FutureTask<>(() -> {
			action.run();
			return null;
		});
		Platform.runLater(task);
		task.get();
	}

	@Test
	void settings() throws Exception {
		onFx(() -> {
			PacmanConfigView view = new PacmanConfigView(new Stage(), new ServerConfig(), new GameConfig(), new PacmanConfig());
			view.show();
			// Finds the dialog among all open windows by its title and reaches controls by tab and
			// child index, so these lookups depend on the dialog's layout.
			Stage dialog = (Stage) Window.getWindows().stream()
					.filter(w -> "Einstellungen".equals(((Stage) w).getTitle())).findFirst().get();
			TabPane tabs = (TabPane) dialog.getScene().getRoot().lookup(".tab-pane");
			CheckBox kickPlayers = (CheckBox) ((GridPane) tabs.getTabs().get(1).getContent()).getChildren().get(1);
			GridPane pacmanTab = (GridPane) tabs.getTabs().get(2).getContent();
			TextField maxTurns = (TextField) pacmanTab.getChildren().get(1);

			// Zero is refused by the dialog's own check; text that is no number fails in the
			// integer parse, whose message comes through unchanged.
			maxTurns.setText("0");
			assertEquals("Zuglimit muss größer als 0 sein",
					assertThrows(NumberFormatException.class, view::applyGameConfigChanges).getMessage());
			maxTurns.setText("abc");
			assertEquals("For input string: \"abc\"",
					assertThrows(NumberFormatException.class, view::applyGameConfigChanges).getMessage());

			maxTurns.setText("77");
			kickPlayers.setSelected(true);
			view.applyGameConfigChanges();
			// Applying writes both config files to the working directory: the Pacman config with
			// 77 and game.cfg with kicking on.
			assertEquals(77, Config.loadConfigFromXML(Constants_Pacman.PACMAN_CONFIG_NAME, Constants.VERSION, new PacmanConfig()).getMaxTurns());
			assertTrue(Config.loadConfigFromXML(Constants.GAME_CONFIG_NAME, Constants.GAME_CONFIG_VERSION, new GameConfig())
					.isKickPlayersOnGameStopped());

			// Restoring refills the controls with the defaults: 1000 turns and kicking off.
			view.restoreDefaultGameConfig();
			assertEquals("1000", maxTurns.getText());
			assertFalse(kickPlayers.isSelected());
			// Leaves the default game.cfg for the other tests.
			view.applyGameConfigChanges();
			dialog.close();
		});
	}

	@Test
	void images(@TempDir Path dir) throws Exception {
		String[] names = { "probe", "hw_probe", "cm_probe", "sm_probe", "et_probe", "plainOnly" };
		for (int i = 0; i < names.length; i++) {
			// Each image gets width i + 1 and height 2, so the width shows which file was loaded;
			// for example, cm_probe is 3 wide.
			ImageIO.imageToFile(new WritableImage(i + 1, 2), "png", dir.resolve(names[i] + ".png").toFile());
		}
		BufferedImage written = javax.imageio.ImageIO.read(new File(dir.toFile(), "cm_probe.png"));
		assertEquals(3, written.getWidth());
		assertEquals(2, written.getHeight());

		ImageIO.discoverImages(dir.toString());
		assertTrue(ImageIO.doesImageExist("probe"));
		// With events allowed, the hw_, cm_, sm_ or et_ variant of probe wins when its season is
		// active, checked in that order; otherwise the plain file, width 1, is used.
		int expectedWidth = !Constants.ALLOW_EVENTS ? 1 : Constants.isHalloween() ? 2 : Constants.isChristmas() ? 3
				: Constants.isSummer() ? 4 : Constants.isEaster() ? 5 : 1;
		assertEquals(expectedWidth, (int) ImageIO.get("probe").getWidth());
		// In a season, an image with only a plain name still wins over the default.
		assertEquals(6, (int) ImageIO.get("plainOnly", new WritableImage(9, 9)).getWidth());
	}
}
