package de.fh.kiServer.gridBasedGame;

/**
 * A level of tiles, indexed [x][y].
 */
public class GridBasedLevel {
	/**
	 * Outer index is x, so tiles.length is the width and tiles[0].length the height.
	 */
	protected Tile[][] tiles;

	public Tile[][] getTiles() {
		return tiles;
	}

	public Tile getTileAt(int x, int y) {
		return tiles[x][y];
	}
}
