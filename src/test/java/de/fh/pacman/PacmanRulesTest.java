/*
 * Checks movement, eating and perception by calling act, perceive and respawn directly on Pacman
 * and Ghost entities, with no server or game loop. Levels come from text rows of space-separated
 * tile acronyms. x counts tiles within a row from 0 and y counts rows, so a P second in the second
 * row stands at (1,1).
 */
package de.fh.pacman;

import static org.junit.jupiter.api.Assertions.*;

import de.fh.kiServer.game.Player;
import de.fh.kiServer.util.Vector2;
import de.fh.pacman.enums.GhostAction;
import de.fh.pacman.enums.GhostActionEffect;
import de.fh.pacman.enums.PacmanAction;
import de.fh.pacman.enums.PacmanActionEffect;
import de.fh.pacman.enums.PacmanTileType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PacmanRulesTest {
	@TempDir
	Path dir;

	private final Player pacmanPlayer = new Player("pac", "pacman", "BINARY", null);
	private final Player ghostPlayer = new Player("ghost", "ghost", "BINARY", null);

	private PacmanLevel level(String... rows) throws Exception {
		Path file = dir.resolve("level.txt");
		Files.write(file, String.join("\n", rows).getBytes());
		return new PacmanLevel(file.toString());
	}

	private Pacman pacman(PacmanLevel level) {
		Vector2 spawn = level.getPacmanSpawns().get(0);
		return new Pacman(spawn.x, spawn.y, level, pacmanPlayer);
	}

	private Ghost ghost(PacmanLevel level, int i) {
		Vector2 spawn = level.getGhostSpawns().get(i);
		return new Ghost(spawn.x, spawn.y, level, ghostPlayer);
	}

	@Test
	void pacmanMoves() throws Exception {
		// P is at (1,1), a dot at (2,1), a power pill at (3,1), empty at (4,1) and the ghost at
		// (5,1); north of Pacman is the wall row.
		PacmanLevel level = level("W W W W W W W", "W P D PP E G W", "W W W W W W W");
		Pacman pacman = pacman(level);
		Ghost ghost = ghost(level, 0);

		assertEquals(PacmanActionEffect.BUMPED_INTO_WALL, pacman.act(PacmanAction.GO_NORTH));
		assertEquals(PacmanActionEffect.ATE_DOT, pacman.act(PacmanAction.GO_EAST));
		assertEquals(PacmanTileType.EMPTY, level.getTileAt(2, 1).getType());
		assertEquals(PacmanActionEffect.ATE_POWERPILL, pacman.act(PacmanAction.GO_EAST));

		// The test sets the ghost's timer itself. With it running, the ghost steps west to (4,1),
		// where Pacman eats it and takes its tile.
		ghost.setPowerPillDuration(3);
		ghost.act(GhostAction.GO_WEST);
		assertEquals(PacmanActionEffect.ATE_GHOST, pacman.act(PacmanAction.GO_EAST));
		assertTrue(ghost.isDead());
		assertSame(pacman, level.getTileAt(4, 1).getEntity());

		assertEquals(PacmanActionEffect.MOVED_ON_EMPTY_TILE, pacman.act(PacmanAction.WAIT));
		// Quitting ends the game without killing Pacman.
		assertEquals(PacmanActionEffect.GAME_OVER, pacman.act(PacmanAction.QUIT_GAME));
		assertFalse(pacman.isDead());

		// Respawned at (5,1), the ghost's timer is back to 0 (as ghostMoves checks), so Pacman
		// walking into it loses and leaves (4,1) empty.
		ghost.respawn();
		assertEquals(PacmanActionEffect.GAME_OVER, pacman.act(PacmanAction.GO_EAST));
		assertTrue(pacman.isDead());
		assertNull(level.getTileAt(4, 1).getEntity());
	}

	@Test
	void ghostMoves() throws Exception {
		// Ghost 0 is at (1,1) and Pacman at (3,1); ghost 1 at (1,2), directly south, blocks that
		// step.
		PacmanLevel level = level("W W W W W", "W G E P W", "W G W W W", "W W W W W");
		Pacman pacman = pacman(level);
		Ghost ghost = ghost(level, 0);
		ghost(level, 1);

		assertEquals(GhostActionEffect.BUMPED_INTO_WALL, ghost.act(GhostAction.GO_NORTH));
		assertEquals(GhostActionEffect.BUMPED_INTO_GHOST, ghost.act(GhostAction.GO_SOUTH));
		assertEquals(GhostActionEffect.MOVED_ON_TILE, ghost.act(GhostAction.GO_EAST));

		// With a running timer, a ghost that moves onto Pacman dies instead and Pacman survives.
		ghost.setPowerPillDuration(2);
		assertEquals(GhostActionEffect.DIED, ghost.act(GhostAction.GO_EAST));
		assertTrue(ghost.isDead());
		assertFalse(pacman.isDead());
		assertNull(level.getTileAt(2, 1).getEntity());

		ghost.respawn();
		assertFalse(ghost.isDead());
		assertEquals(0, ghost.getPowerPillDuration());
		assertSame(ghost, level.getTileAt(1, 1).getEntity());

		// Without a timer, the second step east reaches Pacman at (3,1): Pacman dies and the ghost
		// takes the tile.
		ghost.act(GhostAction.GO_EAST);
		assertEquals(GhostActionEffect.ATE_PACMAN, ghost.act(GhostAction.GO_EAST));
		assertTrue(pacman.isDead());
		assertSame(ghost, level.getTileAt(3, 1).getEntity());
	}

	@Test
	void perceive() throws Exception {
		// Pacman is at (1,1), empty at (2,1), a ghost on a dot at (3,1), a ghost at (4,1) and a
		// ghost on a power pill at (5,1); the view is indexed [x][y].
		PacmanLevel level = level("W W W W W W W", "W P E GD G GP W", "W W W W W W W");
		Pacman pacman = pacman(level);
		Ghost onDot = ghost(level, 0);
		ghost(level, 1);
		ghost(level, 2);
		onDot.setPowerPillDuration(4);

		PacmanPercept percept = pacman.perceive();
		assertEquals(PacmanTileType.PACMAN, percept.getView()[1][1]);
		assertEquals(PacmanTileType.EMPTY, percept.getView()[2][1]);
		assertEquals(PacmanTileType.GHOST_AND_DOT, percept.getView()[3][1]);
		assertEquals(PacmanTileType.GHOST, percept.getView()[4][1]);
		assertEquals(PacmanTileType.GHOST_AND_POWERPILL, percept.getView()[5][1]);
		assertEquals(new Vector2(1, 1), percept.getPosition());
		GhostInfo info = percept.getGhostInfos().get(0);
		assertEquals(new Vector2(3, 1), info.getPos());
		// Spawn equals position because the ghost has not moved.
		assertEquals(new Vector2(3, 1), info.getSpawn());
		assertEquals(4, info.getPillTimer());
		assertEquals("ghost", info.getType());
		assertEquals(3, percept.getGhostInfos().size());

		// In its own view a ghost sees only the item under it, DOT here. Other ghosts keep their
		// combined types, and getGhostTypes lists only the other two.
		GhostPercept ghostPercept = onDot.perceive();
		assertEquals(PacmanTileType.DOT, ghostPercept.getView()[3][1]);
		assertEquals(PacmanTileType.GHOST_AND_POWERPILL, ghostPercept.getView()[5][1]);
		assertTrue(ghostPercept.getPacmanPositions().contains(new Vector2(1, 1)));
		assertEquals(Map.of(new Vector2(4, 1), "ghost", new Vector2(5, 1), "ghost"), ghostPercept.getGhostTypes());
	}

	@Test
	void jsonConverter() throws Exception {
		// One row: Pacman at (0,0) and a ghost on a dot at (1,0).
		PacmanLevel level = level("P GD");
		Pacman pacman = pacman(level);
		Ghost ghost = ghost(level, 0);
		PacmanJSONConverter converter = new PacmanJSONConverter();

		// In JSON an action effect or an object becomes a JSON object tagged with its class name,
		// and a tile type becomes only its quoted acronym. The percept's view is written as a list
		// of columns.
		assertEquals("{\"class\":\"PacmanActionEffect\",\"value\":\"ATE_DOT\"}",
				converter.convert(PacmanActionEffect.ATE_DOT, "JSON"));
		assertEquals("\"PP\"", converter.convert(PacmanTileType.POWERPILL, "JSON"));
		assertEquals("{\"class\":\"PacmanStartInfo\",\"startX\":1,\"startY\":2}",
				converter.convert(new PacmanStartInfo(1, 2), "JSON"));
		assertEquals("{\"class\":\"PacmanPercept\",\"view\":[[\"P\"],[\"GD\"]],\"position\":{\"x\":0,\"y\":0},"
				+ "\"ghostInfos\":[{\"id\":" + ghost.getID() + ",\"pos\":{\"x\":1,\"y\":0},\"spawn\":{\"x\":1,\"y\":0},"
				+ "\"type\":\"ghost\",\"pillTimer\":0}]}", converter.convert(pacman.perceive(), "JSON"));

		PacmanStartInfo startInfo = new PacmanStartInfo(1, 2);
		// For BINARY the converter hands back the same object.
		assertSame(startInfo, converter.convert(startInfo, "BINARY"));
	}
}
