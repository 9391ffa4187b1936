package de.fh.kiServer.gridBasedGame;

import de.fh.kiServer.game.Player;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Something that stands on a tile of a level and is steered by a player.
 */
public abstract class GridEntity {
	/**
	 * Shared by all entities in all rounds, so IDs never repeat and the first one is 1.
	 */
	private static final AtomicInteger nextID = new AtomicInteger();

	private final int id = nextID.incrementAndGet();
	private final String name;
	private final Player owner;

	protected int x;
	protected int y;
	protected Direction dir;
	protected GridBasedLevel level;
	protected boolean dead;

	public GridEntity(String name, int x, int y, Direction dir, GridBasedLevel level, Player owner) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.dir = dir;
		this.level = level;
		this.owner = owner;
		// Puts itself on its start tile, which must lie inside the level; an entity already there
		// is replaced.
		level.getTileAt(x, y).setEntity(this);
	}

	/** Takes one step in the direction the entity faces. */
	public abstract void goForward();

	/**
	 * Turns first, so goForward steps in the new direction.
	 */
	public void goNorth() {
		dir = Direction.NORTH;
		goForward();
	}

	public void goEast() {
		dir = Direction.EAST;
		goForward();
	}

	public void goSouth() {
		dir = Direction.SOUTH;
		goForward();
	}

	public void goWest() {
		dir = Direction.WEST;
		goForward();
	}

	/**
	 * Only sets the flag; the entity is not taken off its tile here.
	 */
	public void die() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public int getID() {
		return id;
	}

	public Player getOwner() {
		return owner;
	}
}
