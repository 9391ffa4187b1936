/*
 * Abstract settings dialog that edits a ServerConfig and a GameConfig and lets subclasses add
 * their own tabs. Each call to show builds a fresh window with a server tab, a game tab filled by
 * showGameConfig, the tabs from createAdditionalConfigTabs, an error label and two buttons. Apply
 * parses the fields into both configs, reseeds the shared random generator and writes both files.
 * Defaults reset the game config only. The widget fields are set by show and are null before it
 * runs.
 */
package de.fh.kiServer.game.gui;

import de.fh.kiServer.Constants;
import de.fh.kiServer.game.GameConfig;
import de.fh.kiServer.networking.ServerConfig;

import java.io.IOException;
import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * Der Einstellungsdialog: Server, Spiel und die Tabs des jeweiligen Spiels.
 */
public abstract class ConfigView {
	private final Stage primaryStage;
	private final ServerConfig serverConfig;
	private final GameConfig gameConfig;

	private TextField portTF;
	private TextField timeLimitTF;
	private CheckBox allowEventsCB;
	private CheckBox kickPlayersCB;
	private TextField rngSeedTF;

	public ConfigView(Stage primaryStage, ServerConfig serverConfig, GameConfig gameConfig) {
		this.primaryStage = primaryStage;
		this.serverConfig = serverConfig;
		this.gameConfig = gameConfig;
	}

	/**
	 * Baut das Fenster erst hier, da die Felder der Unterklassen im Konstruktor noch nicht gesetzt
	 * sind.
	 */
	public void show() {
		Stage stage = new Stage();
		stage.initOwner(primaryStage);
		stage.setTitle("Einstellungen");

		// The widgets are rebuilt on every show, so the dialog always starts from the current
		// config values and not from text typed into an earlier window.
		portTF = new TextField(serverConfig.getPort() + "");
		timeLimitTF = new TextField(serverConfig.getTimeLimit() + "");
		GridPane server = grid();
		server.addRow(0, new Label("Port:"), portTF);
		server.addRow(1, new Label("Zeitlimit (ms):"), timeLimitTF);

		allowEventsCB = new CheckBox("Events (Halloween etc.)");
		kickPlayersCB = new CheckBox("Alle Spieler bei Stop kicken");
		rngSeedTF = new TextField();
		GridPane game = grid();
		game.addRow(0, allowEventsCB);
		game.addRow(1, kickPlayersCB);
		game.addRow(2, new Label("RNG-Seed (0 = zufällig):"), rngSeedTF);
		// This must run after the three game widgets exist, since it writes straight into them.
		showGameConfig();

		TabPane tabs = new TabPane(new Tab("Server", server), new Tab("Spiel", game));
		tabs.getTabs().addAll(createAdditionalConfigTabs());
		tabs.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);

		Label errorL = new Label();
		Button applyB = new Button("Übernehmen");
		// On a NumberFormatException the dialog stays open and shows the message, such as For
		// input string: "abc". Any other exception leaves the handler.
		applyB.setOnAction(e -> {
			try {
				applyGameConfigChanges();
				stage.close();
			} catch (NumberFormatException ex) {
				errorL.setText(ex.getMessage());
			}
		});
		Button defaultsB = new Button("Standardwerte");
		defaultsB.setOnAction(e -> restoreDefaultGameConfig());
		HBox buttons = new HBox(10, applyB, defaultsB);

		VBox root = new VBox(10, tabs, errorL, buttons);
		root.setPadding(new Insets(10));
		stage.setScene(new Scene(root));
		stage.show();
	}

	private static GridPane grid() {
		GridPane gp = new GridPane();
		gp.setPadding(new Insets(10));
		gp.setHgap(5);
		gp.setVgap(10);
		return gp;
	}

	private void showGameConfig() {
		allowEventsCB.setSelected(gameConfig.isAllowEvents());
		kickPlayersCB.setSelected(gameConfig.isKickPlayersOnGameStopped());
		rngSeedTF.setText(gameConfig.getRNGSeed() + "");
	}

	protected abstract List<Tab> createAdditionalConfigTabs();

	/**
	 * Übernimmt die Werte der Felder und speichert server.cfg und game.cfg.
	 *
	 * @throws NumberFormatException wenn ein Feld keine Zahl enthält
	 */
	protected void applyGameConfigChanges() {
		// All three numbers are parsed before any setter runs, so one bad field leaves both
		// configs untouched. Integer.valueOf also rejects surrounding spaces.
		int port = Integer.valueOf(portTF.getText());
		int timeLimit = Integer.valueOf(timeLimitTF.getText());
		long rngSeed = Long.valueOf(rngSeedTF.getText());
		serverConfig.setPort(port);
		serverConfig.setTimeLimit(timeLimit);
		gameConfig.setAllowEvents(allowEventsCB.isSelected());
		gameConfig.setKickPlayersOnGameStopped(kickPlayersCB.isSelected());
		gameConfig.setRNGSeed(rngSeed);
		// The seed is passed to Constants right away, not only stored in the config.
		Constants.setRandomNumberGeneratorSeed(rngSeed);
		try {
			serverConfig.storeToXML(Constants.SERVER_CONFIG_NAME);
			gameConfig.storeToXML(Constants.GAME_CONFIG_NAME);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void restoreDefaultGameConfig() {
		// Only the game config is reset and shown again. The server fields and the subclass tabs
		// keep what they display.
		gameConfig.restoreDefault();
		showGameConfig();
	}
}
