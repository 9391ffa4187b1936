/*
 * Plays rounds end to end. Each test writes a level file, builds a PacmanGame from it and starts a
 * Server on a free local port that feeds the game's player manager. Agent objects connect as
 * remote agent programs would, and they must be registered before game.start(). The tests then
 * read each turn's messages in order (start info, percept, action effect) and answer with actions.
 */
package de.fh.pacman;

import static org.junit.jupiter.api.Assertions.*;

import de.fh.kiServer.Constants;
import de.fh.kiServer.game.GameConfig;
import de.fh.kiServer.game.event.GameEventType;
import de.fh.kiServer.networking.Server;
import de.fh.kiServer.networking.ServerConfig;
import de.fh.kiServer.util.Config;
import de.fh.kiServer.util.Vector2;
import de.fh.pacman.enums.GhostAction;
import de.fh.pacman.enums.PacmanAction;
import de.fh.pacman.enums.PacmanActionEffect;

import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Rounds played through Server and PacmanGame; the test speaks the agents' side.
 */
class PacmanGameTest {
	@TempDir
	Path dir;

	private PacmanGame game;
	private int port;

	/** The agent's side of a connection. */
	private class Agent {
		final Socket socket;
		final ObjectOutputStream out;
		final ObjectInputStream in;

		/**
		 * Sends name, player type and format. It then polls up to 100 times every 20 ms (2 s)
		 * until the player count rises, so the player is registered before game.start().
		 */
		Agent(String name, String type, String format) throws Exception {
			socket = new Socket("localhost", port);
			socket.setSoTimeout(5000);
			out = new ObjectOutputStream(socket.getOutputStream());
			// The ObjectInputStream constructor waits for the peer's stream header, so the own
			// header is flushed first; otherwise both ends could wait on each other.
			out.flush();
			in = new ObjectInputStream(socket.getInputStream());
			out.writeObject(name);
			out.writeObject(type);
			out.writeObject(format);
			out.flush();
			int players = game.getPlayerManager().getPlayers().size();
			for (int i = 0; i < 100 && game.getPlayerManager().getPlayers().size() == players; i++) {
				Thread.sleep(20);
			}
		}

		Object read() throws Exception {
			return in.readObject();
		}

		void answer(Object action) throws Exception {
			out.writeObject(action);
			out.flush();
		}
	}

	private void startServer(String... rows) throws Exception {
		Path level = dir.resolve("level.txt");
		Files.write(level, String.join("\n", rows).getBytes());
		game = new PacmanGame(level.toString());
		game.setSleepTime(0);
		// Binding port 0 lets the OS pick a free port; the socket is closed at once so the Server
		// can bind that number.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.setPort(port);
		new Server(serverConfig, game.getPlayerManager()).start();
	}

	@AfterEach
	void stopGame() {
		game.stop();
	}

	@Test
	void jsonPacmanPlaysARound() throws Exception {
		startServer("W W W W W", "W P D D W", "W W W W W");
		CountDownLatch gameOver = new CountDownLatch(1);
		game.getGameEventSource().addListener(e -> {
			if (e.getType() == GameEventType.GAME_OVER) gameOver.countDown();
		});
		Agent pacman = new Agent("tester", "pacman", "JSON");
		game.start();

		assertEquals("{\"class\":\"PacmanStartInfo\",\"startX\":1,\"startY\":1}", pacman.read());
		assertTrue(((String) pacman.read()).startsWith("{\"class\":\"PacmanPercept\",\"view\":[[\"W\",\"W\",\"W\"],[\"W\",\"P\",\"W\"]"));
		assertEquals("{\"class\":\"PacmanActionEffect\",\"value\":\"GAME_INITIALIZED\"}", pacman.read());
		pacman.answer("GO_EAST");
		pacman.read();
		assertEquals("{\"class\":\"PacmanActionEffect\",\"value\":\"ATE_DOT\"}", pacman.read());
		pacman.answer("QUIT_GAME");

		// Two turns were played and one of the two dots was eaten, so one remains.
		assertTrue(((String) pacman.read()).startsWith("{\"class\":\"PacmanGameResult\",\"turns\":2,\"remainingDots\":1,"));
		assertTrue(gameOver.await(5, TimeUnit.SECONDS));
		// After game over, the game.cfg in the working directory holds this round's seed as the
		// last RNG seed.
		GameConfig stored = Config.loadConfigFromXML(Constants.GAME_CONFIG_NAME, Constants.GAME_CONFIG_VERSION, new GameConfig());
		assertEquals(Constants.currentRNGSeed, stored.getLastRNGSeed());
	}

	@Test
	void ghostMovesOnlyOnGhostTurns() throws Exception {
		startServer("W W W W W W W W", "W P PP D D D G W", "W W W W W W W W");
		game.getPacmanConfig().setPowerPillDuration(3);
		Agent pacman = new Agent("pac", "pacman", "BINARY");
		Agent ghost = new Agent("ghost", "ghost", "BINARY");
		game.start();

		assertEquals(1, ((PacmanStartInfo) pacman.read()).getStartX());
		// Pacman is at (1,1), a pill at (2,1) and the ghost at (6,1). Turns 1 to GHOST_SPEED - 1
		// are Pacman's alone: turn 1 eats the pill, and then Pacman waits.
		for (int turn = 1; turn < Constants_Pacman.GHOST_SPEED; turn++) {
			PacmanPercept percept = (PacmanPercept) pacman.read();
			pacman.read();
			if (turn == 2) {
				// The ghost's pill timer, set from duration 3 by the pill eaten in turn 1, reads 2
				// in turn 2's percept.
				assertEquals(2, percept.getGhostInfos().get(0).getPillTimer());
			}
			pacman.answer(turn == 1 ? PacmanAction.GO_EAST : PacmanAction.WAIT);
		}
		// Turn GHOST_SPEED: while Pacman's answer is pending, the ghost has still received
		// nothing.
		pacman.read();
		pacman.read();
		assertEquals(0, ghost.socket.getInputStream().available());
		pacman.answer(PacmanAction.WAIT);

		GhostPercept ghostPercept = (GhostPercept) ghost.read();
		assertEquals(new Vector2(6, 1), ghostPercept.getPosition());
		assertNull(ghost.read());
		ghost.answer(GhostAction.GO_WEST);
		// Pacman's next percept already shows the ghost's step west, and its own WAIT on an empty
		// tile gives MOVED_ON_EMPTY_TILE.
		assertEquals(new Vector2(5, 1), ((PacmanPercept) pacman.read()).getGhostInfos().get(0).getPos());
		assertEquals(PacmanActionEffect.MOVED_ON_EMPTY_TILE, pacman.read());
	}

	@Test
	void replayRepeatsTheSpawns() throws Exception {
		// Ghost spawns are at x = 1 to 4; the replay must give each ghost the same spawn as
		// before.
		startServer("W W W W W W W W", "W G G G G P D W", "W W W W W W W W");
		CountDownLatch waiting = new CountDownLatch(1);
		game.getGameEventSource().addListener(e -> {
			if (e.getType() == GameEventType.WAITING_FOR_RESTART) waiting.countDown();
		});
		for (int i = 0; i < 4; i++) {
			new Agent("ghost" + i, "ghost", "BINARY");
		}
		Agent pacman = new Agent("pac", "pacman", "BINARY");
		game.start();
		Map<String, Vector2> spawns = spawnsAfterStartInfo(pacman);
		pacman.read();
		pacman.read();
		pacman.answer(PacmanAction.QUIT_GAME);
		pacman.read();
		assertTrue(waiting.await(5, TimeUnit.SECONDS));

		game.replay();
		assertEquals(spawns, spawnsAfterStartInfo(pacman));
	}

	/**
	 * Reads the start info, then maps each ghost owner's name to its tile, taken from the level
	 * while every ghost still stands on its spawn.
	 */
	private Map<String, Vector2> spawnsAfterStartInfo(Agent pacman) throws Exception {
		assertInstanceOf(PacmanStartInfo.class, pacman.read());
		Map<String, Vector2> spawns = new HashMap<>();
		for (int x = 1; x <= 4; x++) {
			spawns.put(game.getLevel().getTileAt(x, 1).getEntity().getOwner().getName(), new Vector2(x, 1));
		}
		return spawns;
	}

	@Test
	void stopKicksAllPlayers() throws Exception {
		startServer("W W W W", "W P D W", "W W W W");
		game.getGameConfig().setKickPlayersOnGameStopped(true);
		Agent pacman = new Agent("pac", "pacman", "BINARY");
		game.start();
		pacman.read();
		game.stop();

		assertTrue(game.getPlayerManager().getPlayers().isEmpty());
		// Messages still in the stream are read first; the closed connection then ends the stream
		// with EOFException.
		assertThrows(EOFException.class, () -> {
			while (true) pacman.read();
		});
	}
}
