package de.fh.pacman;

import de.fh.kiServer.game.Player;
import de.fh.kiServer.gridBasedGame.Direction;
import de.fh.kiServer.gridBasedGame.GridBasedLevel;
import de.fh.kiServer.gridBasedGame.GridEntity;
import de.fh.kiServer.gridBasedGame.Tile;
import de.fh.kiServer.util.Vector2;
import de.fh.pacman.enums.PacmanAction;
import de.fh.pacman.enums.PacmanActionEffect;
import de.fh.pacman.enums.PacmanTileType;

import java.util.LinkedList;
import java.util.List;

/**
 * Diese Klasse repräsentiert einen Pacman-Charakter im Spiel.
 * Über Actions kann ein Pacman bewegt werden!
 */
public class Pacman extends GridEntity {

	/** Die Rückmeldung der zuletzt ausgeführten Aktion */
	private PacmanActionEffect actionEffect;

	/**
	 * Erzeugt einen neuen Pacman mit Standartnamen auf der angebenen Position
	 *
	 * @param x X-Koordinate des Charakters
	 * @param y Y-Koordinate des Charakters
	 * @param level Level, auf dem sich der Charakter befindet
	 * @param owner Spieler, der den Charakter steuert
	 */
	public Pacman(int x, int y, GridBasedLevel level, Player owner) {
		super(Constants_Pacman.PACMAN, x, y, Direction.EAST, level, owner);
	}

	/**
	 * Erzeugt einen neuen Pacman auf der angebenen Position
	 * @param name Name des Charakers
	 * @param x X-Koordinate des Charakters
	 * @param y Y-Koordinate des Charakters
	 * @param level Level, auf dem sich der Charakter befindet
	 * @param owner Spieler, der den Charakter steuert
	 */
	public Pacman(String name, int x, int y, GridBasedLevel level, Player owner) {
		super(name, x, y, Direction.EAST, level, owner);
	}

	/**
	 * @return Ein Objekt, das die Welt aus der Sicht von Pacman enthält
	 */
	public PacmanPercept perceive() {
		Tile[][] tiles = level.getTiles();
		List<GhostInfo> ghostInfos = new LinkedList<GhostInfo>();

		// The view has the same dimensions as the level grid, indexed [x][y].
		PacmanTileType[][] view = new PacmanTileType[tiles.length][tiles[0].length];
		for (int x = 0; x < tiles.length; x++) {
			for (int y = 0; y < tiles[x].length; y++) {
				Tile tile = tiles[x][y];
				// Every ghost, including one on a dot, is also listed in ghostInfos with its spawn
				// point and pill timer.
				if (tile.getEntity() instanceof Ghost) {
					GhostInfo ghostInfo = new GhostInfo();
					ghostInfo.setId(tile.getEntity().getID());
					ghostInfo.setPos(new Vector2(x, y));
					ghostInfo.setType(tile.getEntity().getOwner().getType().toString());
					ghostInfo.setSpawn(((Ghost)tile.getEntity()).getSpawn());
					ghostInfo.setPillTimer(((Ghost)tile.getEntity()).getPowerPillDuration());
					ghostInfos.add(ghostInfo);
					view[x][y] = tile.getType() == PacmanTileType.DOT ? PacmanTileType.GHOST_AND_DOT
							: tile.getType() == PacmanTileType.POWERPILL ? PacmanTileType.GHOST_AND_POWERPILL : PacmanTileType.GHOST;
				}
				else if (tile.getEntity() instanceof Pacman && (x != this.x || y != this.y)) {
					// Andere Pacmans werden angezeigt, das eigene Feld wird unten gesetzt
					view[x][y] = PacmanTileType.PACMAN;
				}
				else {
					// This cast assumes every tile type in a Pacman level is a PacmanTileType.
					view[x][y] = (PacmanTileType) tile.getType();
				}
			}
		}
		// Das eigene Feld wird immer als PACMAN angezeigt
		view[this.x][this.y] = PacmanTileType.PACMAN;

		PacmanPercept percept = new PacmanPercept();
		percept.setView(view);
		percept.setPosition(new Vector2(this.x, this.y));
		percept.setGhostInfos(ghostInfos);
		return percept;
	}

	/**
	 * Führt die von der KI gewählte Aktion durch.
	 * Der Erfolg der Aktion wird über diese Methode auch an die KI zurückgemeldet.
	 *
	 * @param action Aktion, die von der KI des Spielers geliefert wurde
	 * @return ENUM, das den Erfolg der Aktion beschreibt
	 */
	public PacmanActionEffect act(PacmanAction action) {
		switch(action) {
			case GO_NORTH: goNorth(); break;
			case GO_WEST: goWest(); break;
			case GO_EAST: goEast(); break;
			case GO_SOUTH: goSouth(); break;
			// WAIT does not move, but it still reports MOVED_ON_EMPTY_TILE.
			case WAIT: actionEffect = PacmanActionEffect.MOVED_ON_EMPTY_TILE; break;
			case QUIT_GAME: actionEffect = PacmanActionEffect.GAME_OVER; break;
			default: break;
		}
		// If the switch reaches the default case, the effect of the previous action is returned
		// unchanged.
		return actionEffect;
	}

	/**
	 * Führt einen Schritt in die aktuelle Blickrichtung aus.
	 * Sollte auf dem Ziel Feld eine Mauer, ein Geist oder ein Pacman stehen, so greift die
	 * entsprechende Collision.
	 *
	 * Diese Methode wird aus act(Action) aufgerufen!
	 */
	@Override
	public void goForward() {
		int xOffset = dir.xOffset();
		int yOffset = dir.yOffset();
		Tile destination = level.getTileAt(x + xOffset, y + yOffset);
		Tile tile = level.getTileAt(x, y);
		// Walls are checked first, so a wall tile blocks the step no matter what entity is on it.
		if (destination.getType() == PacmanTileType.WALL) {
			actionEffect = PacmanActionEffect.BUMPED_INTO_WALL;
		}
		else if (destination.getEntity() instanceof Ghost && ((Ghost)destination.getEntity()).getPowerPillDuration() == 0) {
			// Pacman kollidiert mit einem Geist
			die();
			// Pacman dies and leaves its tile but keeps its coordinates.
			tile.setEntity(null);
			actionEffect = PacmanActionEffect.GAME_OVER;
		}
		else if (destination.getEntity() instanceof Pacman) {
			actionEffect = PacmanActionEffect.BUMPED_INTO_PACMAN;
		}
		else {
			// Dots and power pills on the tile being left are cleared.
			if (tile.getType() == PacmanTileType.DOT) {
				tile.setType(PacmanTileType.EMPTY);
			}
			if (tile.getType() == PacmanTileType.POWERPILL) {
				tile.setType(PacmanTileType.EMPTY);
			}

			// Der eigentliche Move
			// Alle trivialen Funktionen wurden bereits behandelt
			GridEntity destEntity = destination.getEntity();
			// The destination entity is read first, because setEntity(this) overwrites the
			// reference to a ghost that is eaten next.
			tile.setEntity(null);
			tile = destination;
			tile.setEntity(this);
			x += xOffset;
			y += yOffset;

			// Und die komplizierten Sonderfälle
			if (destEntity instanceof Ghost && ((Ghost)destEntity).getPowerPillDuration() > 0) {
				destEntity.die();
				if (tile.getType() == PacmanTileType.DOT) {
					tile.setType(PacmanTileType.EMPTY);
					actionEffect = PacmanActionEffect.ATE_GHOST_AND_DOT;
				}
				else if (tile.getType() == PacmanTileType.POWERPILL) {
					tile.setType(PacmanTileType.EMPTY);
					actionEffect = PacmanActionEffect.ATE_GHOST_AND_POWERPILL;
				}
				else {
					actionEffect = PacmanActionEffect.ATE_GHOST;
				}
			}
			else if (tile.getType() == PacmanTileType.DOT) {
				tile.setType(PacmanTileType.EMPTY);
				actionEffect = PacmanActionEffect.ATE_DOT;
			}
			else if (tile.getType() == PacmanTileType.POWERPILL) {
				tile.setType(PacmanTileType.EMPTY);
				actionEffect = PacmanActionEffect.ATE_POWERPILL;
			}
			else {
				actionEffect = PacmanActionEffect.MOVED_ON_EMPTY_TILE;
			}

		}
	}
}
