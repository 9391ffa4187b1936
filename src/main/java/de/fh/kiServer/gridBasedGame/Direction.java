package de.fh.kiServer.gridBasedGame;

/**
 * The four directions on the grid; y grows downwards.
 */
public enum Direction {
	/**
	 * NORTH is y - 1 because y grows downwards, e.g. from (3,5) it leads to (3,4).
	 */
	NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

	private final int xOffset;
	private final int yOffset;

	private Direction(int xOffset, int yOffset) {
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	public int xOffset() {
		return xOffset;
	}

	public int yOffset() {
		return yOffset;
	}
}
