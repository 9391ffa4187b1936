package de.fh.pacman;

import de.fh.kiServer.game.Player;
import de.fh.kiServer.gridBasedGame.Direction;
import de.fh.kiServer.gridBasedGame.GridBasedLevel;
import de.fh.kiServer.gridBasedGame.GridEntity;
import de.fh.kiServer.gridBasedGame.Tile;
import de.fh.kiServer.util.Vector2;
import de.fh.pacman.enums.GhostAction;
import de.fh.pacman.enums.GhostActionEffect;
import de.fh.pacman.enums.PacmanTileType;

import java.util.HashSet;
import java.util.Hashtable;

/**
 * A ghost entity on the grid; it reports the result of its last action through actionEffect and,
 * while powerPillDuration is not zero, dies on contact with Pacman.
 */
public class Ghost extends GridEntity {
	/** Die Rückmeldung der zuletzt ausgeführten Aktion */
	private GhostActionEffect actionEffect;

	/** Die Startposition des Geistes */
	private Vector2 spawn;

	/** Diese Variable speichert die Dauer des Pill-Effektes.
	 *  Hat ein Geist ein Pill-Duration != 0, stirbt er, wenn er auf Pacman trifft! */
	private int powerPillDuration;

	/**
	 * Erzeugt einen neuen Geist auf der angebenen Position
	 *
	 * @param x X-Koordinate des Geistes
	 * @param y Y-Koordinate des Geistes
	 * @param level Level, auf dem sich der Geist befindet
	 * @param owner Spieler, der den Geist steuert
	 */
	public Ghost(int x, int y, GridBasedLevel level, Player owner) {
		super(Constants_Pacman.GHOST, x, y, Direction.EAST, level, owner);
		// The spawn point is fixed at construction; respawn() always returns the ghost here.
		this.spawn = new Vector2(x, y);
	}

	/**
	 * Erzeugt einen neuen Geist auf der angebenen Position
	 *
	 * @param name Name des Geistes
	 * @param x X-Koordinate des Geistes
	 * @param y Y-Koordinate des Geistes
	 * @param level Level, auf dem sich der Geist befindet
	 * @param owner Spieler, der den Geist steuert
	 */
	public Ghost(String name, int x, int y, GridBasedLevel level, Player owner) {
		super(name, x, y, Direction.EAST, level, owner);
		this.spawn = new Vector2(x, y);
	}

	/**
	 * @return Ein Objekt, das die Welt aus der Sicht des Geistes enthält
	 */
	public GhostPercept perceive() {
		Tile[][] tiles = level.getTiles();
		Hashtable<Vector2,String> ghostTypes = new Hashtable<Vector2,String>();
		HashSet<Vector2> pacmanPositions = new HashSet<Vector2>();

		PacmanTileType[][] view = new PacmanTileType[tiles.length][tiles[0].length];
		for (int x = 0; x < tiles.length; x++) {
			for (int y = 0; y < tiles[x].length; y++) {
				Tile tile = tiles[x][y];
				// The ghost's own tile is excluded, so it shows up as its underlying tile type
				// rather than as GHOST.
				if ((x != this.x || y != this.y) && tile.getEntity() instanceof Ghost) {
					ghostTypes.put(new Vector2(x, y), tile.getEntity().getOwner().getType().toString());
					// A ghost standing on a dot or a power pill is reported as GHOST_AND_DOT or
					// GHOST_AND_POWERPILL so the dot or pill stays visible under it.
					view[x][y] = tile.getType() == PacmanTileType.DOT ? PacmanTileType.GHOST_AND_DOT
							: tile.getType() == PacmanTileType.POWERPILL ? PacmanTileType.GHOST_AND_POWERPILL : PacmanTileType.GHOST;
				}
				else if (tile.getEntity() instanceof Pacman) {
					view[x][y] = PacmanTileType.PACMAN;
					pacmanPositions.add(new Vector2(x, y));
				}
				else {
					// This cast assumes every tile type in a Pacman level is a PacmanTileType.
					view[x][y] = (PacmanTileType) tile.getType();
				}
			}
		}

		GhostPercept percept = new GhostPercept();
		percept.setView(view);
		percept.setPosition(new Vector2(this.x, this.y));
		percept.setGhostTypes(ghostTypes);
		percept.setPacmanPositions(pacmanPositions);
		return percept;
	}

	/**
	 * Führt die von der KI gewählte Aktion durch.
	 * Der Erfolg der Aktion wird über diese Methode auch an die KI zurückgemeldet.
	 *
	 * @param action Aktion, die von der KI des Spielers geliefert wurde
	 * @return ENUM, das den Erfolg der Aktion beschreibt
	 */
	public GhostActionEffect act(GhostAction action) {
		switch(action) {
			case GO_NORTH: goNorth(); break;
			case GO_WEST: goWest(); break;
			case GO_EAST: goEast(); break;
			case GO_SOUTH: goSouth(); break;
			// WAIT does not move, but it still reports MOVED_ON_TILE.
			case WAIT: actionEffect = GhostActionEffect.MOVED_ON_TILE; break;
			case QUIT_GAME: actionEffect = GhostActionEffect.GAME_OVER; break;
			default: break;
		}
		// If the switch reaches the default case, the effect of the previous action is returned
		// unchanged.
		return actionEffect;
	}

	/**
	 * Führt einen Schritt in die aktuelle Blickrichtung aus.
	 * Sollte auf dem Ziel Feld eine Mauer, ein Geist oder Pacman stehen, so greift die
	 * entsprechende Collision.
	 *
	 * Diese Methode wird aus act(Action) aufgerufen!
	 */
	@Override
	public void goForward() {
		int xOffset = dir.xOffset();
		int yOffset = dir.yOffset();
		Tile destination = level.getTileAt(x + xOffset, y + yOffset);
		// Set first, so that ATE_PACMAN below is not overwritten by the move.
		actionEffect = GhostActionEffect.MOVED_ON_TILE;
		if (destination.getEntity() instanceof Pacman) {
			// A ghost under power-pill effect that walks into Pacman dies and clears its own tile;
			// its position is not changed.
			if (powerPillDuration != 0) {
				// Der Geist läuft in Pacman und stirbt
				die();
				actionEffect = GhostActionEffect.DIED;
				Tile tile = level.getTileAt(x, y);
				tile.setEntity(null);
				return;
			}
			else {
				Pacman pacman = (Pacman) destination.getEntity();
				// Pacman dies, but execution continues to the move below, so the ghost takes
				// Pacman's tile unless a ghost or wall check returns first.
				pacman.die();
				actionEffect = GhostActionEffect.ATE_PACMAN;
			}
		}
		// This check runs after the Pacman branch, so the order decides which effect is reported.
		if (destination.getEntity() instanceof Ghost) {
			// Geist läuft gegen einen anderen Geist
			actionEffect = GhostActionEffect.BUMPED_INTO_GHOST;
			return;
		}
		if (destination.getType() == PacmanTileType.WALL) {
			// Geist läuft gegen eine Mauer
			actionEffect = GhostActionEffect.BUMPED_INTO_WALL;
			return;
		}

		// Der eigentliche Move
		// Alle trivialen Funktionen wurden bereits behandelt
		Tile tile = level.getTileAt(x, y);
		// The old tile is cleared before the destination is set, so the ghost is never on two
		// tiles at once.
		tile.setEntity(null);
		destination.setEntity(this);
		x += xOffset;
		y += yOffset;
	}

	/**
	 * Setzt den Geist auf seinen Spawn-Punkt zurück!
	 */
	public void respawn() {
		// Respawn clears the pill effect; the ghost comes back vulnerable to Pacman again.
		dead = false;
		powerPillDuration = 0;
		x = spawn.getX();
		y = spawn.getY();
		level.getTileAt(x, y).setEntity(this);
	}

	/** @return Anzahl von Zügen, die das Power-Pill noch wirken wird */
	public int getPowerPillDuration() {
		return powerPillDuration;
	}

	/** Setzt die Dauer des Power-Pill-Effektes auf den angegebenen Wert */
	public void setPowerPillDuration(int powerPillDuration) {
		this.powerPillDuration = powerPillDuration;
	}

	public Vector2 getSpawn() {
		// A copy is returned, so callers cannot move the spawn point.
		return new Vector2(spawn.x, spawn.y);
	}
}
