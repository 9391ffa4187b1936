/*
 * A serializable snapshot for a ghost agent: its view grid, its own position, the ghost types
 * keyed by position and the set of pacman positions. The setters are protected, so only code in
 * this package fills the snapshot in. toString leaves out the view.
 */
package de.fh.pacman;

import de.fh.kiServer.util.Vector2;
import de.fh.pacman.enums.PacmanTileType;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * Die Welt aus der Sicht eines Geistes
 */
public class GhostPercept implements Serializable {

	private static final long serialVersionUID = 1L;

	private PacmanTileType[][] view;
	private Vector2 position;
	/**
	 * The map is keyed by Vector2 value equality, so a new Vector2 with the same coordinates finds
	 * the entry. A key must not be mutated while it is in the map.
	 */
	private Hashtable<Vector2, String> ghostTypes;
	private HashSet<Vector2> pacmanPositions;

	public PacmanTileType[][] getView() {
		return view;
	}

	protected void setView(PacmanTileType[][] view) {
		this.view = view;
	}

	public Vector2 getPosition() {
		return position;
	}

	protected void setPosition(Vector2 position) {
		this.position = position;
	}

	public Hashtable<Vector2, String> getGhostTypes() {
		return ghostTypes;
	}

	protected void setGhostTypes(Hashtable<Vector2, String> ghostTypes) {
		this.ghostTypes = ghostTypes;
	}

	public HashSet<Vector2> getPacmanPositions() {
		return pacmanPositions;
	}

	protected void setPacmanPositions(HashSet<Vector2> pacmanPositions) {
		this.pacmanPositions = pacmanPositions;
	}

	@Override
	public String toString() {
		return "GhostPercept{position=" + position + ", ghostTypes=" + ghostTypes + ", pacmanPositions="
				+ pacmanPositions + "}";
	}
}
