/*
 * Loads the server settings and builds the game from the first argument or the default level file.
 * It then starts accepting agents and opens the JavaFX window.
 */
package de.fh.pacman;

import de.fh.kiServer.Constants;
import de.fh.kiServer.networking.Server;
import de.fh.kiServer.networking.ServerConfig;
import de.fh.kiServer.util.Config;
import de.fh.pacman.gui.PacmanGameView;

import javafx.application.Platform;
import javafx.stage.Stage;

/**
 * Startet den Pacman-Server: java de.fh.pacman.PacmanServer [Leveldatei]
 */
public class PacmanServer {

	public static void main(String[] args) throws Exception {
		ServerConfig serverConfig = Config.loadConfigFromXML(Constants.SERVER_CONFIG_NAME, Constants.VERSION, new ServerConfig());
		PacmanGame game = new PacmanGame(args.length > 0 ? args[0] : "data/pacman/levels/level.txt");
		new Server(serverConfig, game.getPlayerManager()).start();
		// The stage is created inside the runnable so that it is built on the JavaFX thread.
		Platform.startup(() -> new PacmanGameView(new Stage(), game, serverConfig).show());
	}
}
