/*
 * start opens the listening port from the config and runs an endless accept loop on a daemon
 * thread, so the loop never keeps the JVM alive. Each connection is handled by accept on that same
 * thread. accept reads the three handshake strings and registers a Player with the PlayerManager.
 * On any failure it closes the socket instead, and the player is not added.
 */
package de.fh.kiServer.networking;

import de.fh.kiServer.game.Player;
import de.fh.kiServer.game.PlayerManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts agents over TCP. An agent sends its name, its player type and its data format as three
 * serialized Strings and then plays as a Player.
 */
public class Server {
	private final ServerConfig config;
	private final PlayerManager playerManager;

	public Server(ServerConfig config, PlayerManager playerManager) {
		this.config = config;
		this.playerManager = playerManager;
	}

	public void start() throws IOException {
		ServerSocket serverSocket = new ServerSocket(config.getPort());
		Thread acceptThread = new Thread(() -> {
			while (true) {
				try {
					accept(serverSocket.accept());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	private void accept(Socket socket) {
		try {
			// The time limit becomes the socket read timeout, so a silent agent fails the
			// handshake. The timeout also stays in force for every later read through the
			// InputSource; a limit of 0 means no timeout.
			socket.setSoTimeout(config.getTimeLimit());
			InputSource inputSource = new InputSource(socket);
			String name = (String) inputSource.read();
			String type = (String) inputSource.read();
			String dataFormat = (String) inputSource.read();
			System.out.println("Player joined: " + name + " (" + type + ", " + dataFormat + ")");
			playerManager.addPlayer(new Player(name, type, dataFormat, inputSource));
		} catch (Exception e) {
			System.err.println("Player could not join: " + e);
			try {
				socket.close();
			} catch (IOException e1) { }
		}
	}
}
