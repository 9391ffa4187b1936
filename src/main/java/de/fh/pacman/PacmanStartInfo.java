/*
 * Serializable start coordinates. PacmanGame.initialize sends them to each pacman agent once per
 * round, before its first percept.
 */
package de.fh.pacman;

import java.io.Serializable;

/**
 * Tells a Pacman agent where it starts.
 */
public class PacmanStartInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int startX;
	private final int startY;

	public PacmanStartInfo(int startX, int startY) {
		this.startX = startX;
		this.startY = startY;
	}

	public int getStartX() {
		return startX;
	}

	public int getStartY() {
		return startY;
	}

	@Override
	public String toString() {
		return "PacmanStartInfo{startX=" + startX + ", startY=" + startY + "}";
	}
}
