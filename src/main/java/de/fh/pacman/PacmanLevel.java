/*
 * Reads a level file into a column-major tile grid and collects the spawn points. The grid is as
 * wide as the first non-blank row has acronyms and as tall as the number of non-blank rows. Each
 * spawn acronym is stored as its underlying tile type. PacmanGame builds a new instance each
 * round, since it shuffles the spawn lists in place.
 */
package de.fh.pacman;

import de.fh.kiServer.gridBasedGame.GridBasedLevel;
import de.fh.kiServer.gridBasedGame.Tile;
import de.fh.kiServer.util.Vector2;
import de.fh.pacman.enums.PacmanTileType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein Level aus einer Textdatei: eine Zeile je Reihe, die Felder als Kürzel von PacmanTileType,
 * durch Leerzeichen getrennt. P ist ein Pacman-Spawn auf EMPTY, G, GD und GP ein Geister-Spawn auf
 * EMPTY, DOT und POWERPILL.
 */
public class PacmanLevel extends GridBasedLevel {

	private final List<Vector2> pacmanSpawns = new ArrayList<>();
	private final List<Vector2> ghostSpawns = new ArrayList<>();

	public PacmanLevel(String fileName) throws IOException {
		List<String> rows = Files.readAllLines(Paths.get(fileName));
		// Blank lines are dropped before sizing, so a file with no content fails at rows.get(0).
		rows.removeIf(String::isBlank);
		tiles = new Tile[rows.get(0).trim().split("\\s+").length][rows.size()];
		for (int y = 0; y < rows.size(); y++) {
			String[] acronyms = rows.get(y).trim().split("\\s+");
			// The width comes from the first row. Longer rows lose their extra acronyms, and
			// shorter rows throw ArrayIndexOutOfBoundsException.
			for (int x = 0; x < tiles.length; x++) {
				PacmanTileType type = tileType(acronyms[x]);
				if (type == PacmanTileType.PACMAN) {
					pacmanSpawns.add(new Vector2(x, y));
					type = PacmanTileType.EMPTY;
				} else if (type == PacmanTileType.GHOST) {
					ghostSpawns.add(new Vector2(x, y));
					type = PacmanTileType.EMPTY;
				} else if (type == PacmanTileType.GHOST_AND_DOT) {
					// For example, GD as the third acronym on row y = 2 adds ghost spawn (2,2) and
					// stores a DOT tile.
					ghostSpawns.add(new Vector2(x, y));
					type = PacmanTileType.DOT;
				} else if (type == PacmanTileType.GHOST_AND_POWERPILL) {
					ghostSpawns.add(new Vector2(x, y));
					type = PacmanTileType.POWERPILL;
				}
				tiles[x][y] = new Tile(type);
			}
		}
	}

	private static PacmanTileType tileType(String acronym) {
		for (PacmanTileType type : PacmanTileType.values()) {
			if (type.getAcronym().equals(acronym)) {
				return type;
			}
		}
		// A single unknown acronym aborts the whole load.
		throw new IllegalArgumentException("Unbekanntes Feld im Level: " + acronym);
	}

	public List<Vector2> getPacmanSpawns() {
		return pacmanSpawns;
	}

	public List<Vector2> getGhostSpawns() {
		return ghostSpawns;
	}
}
