/*
 * A serializable round result: the turns played, the dots and power pills left, and the first
 * pacman's last percept. PacmanGame sends it to every player on game over.
 */
package de.fh.pacman;

import de.fh.kiServer.game.interfaces.IGameResult;

import java.io.Serializable;

/**
 * Das Ergebnis einer Runde
 */
public class PacmanGameResult implements IGameResult, Serializable {

	private static final long serialVersionUID = 1L;

	private final int turns;
	private final int remainingDots;
	private final PacmanPercept lastPercept;

	public PacmanGameResult(int turns, int remainingDots, PacmanPercept lastPercept) {
		this.turns = turns;
		this.remainingDots = remainingDots;
		this.lastPercept = lastPercept;
	}

	public int getTurns() {
		return turns;
	}

	public int getRemainingDots() {
		return remainingDots;
	}

	public PacmanPercept getLastPercept() {
		return lastPercept;
	}

	@Override
	public void print() {
		// This prints toString, which leaves out the percept.
		System.out.println(this);
	}

	@Override
	public String toString() {
		return "PacmanGameResult{turns=" + turns + ", remainingDots=" + remainingDots + "}";
	}
}
