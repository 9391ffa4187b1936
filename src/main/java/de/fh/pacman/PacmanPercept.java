/*
 * A serializable snapshot for a pacman agent: its view grid, its own position and the ghost infos.
 * toJSON writes the view column by column, with x outer and y inner, as nested arrays of each
 * tile's JSON. It adds the position and the ghost info list under a class tag. toString returns
 * the same JSON.
 */
package de.fh.pacman;

import de.fh.kiServer.interfaces.JSONAble;
import de.fh.kiServer.util.Vector2;
import de.fh.pacman.enums.PacmanTileType;

import java.io.Serializable;
import java.util.List;
import java.util.StringJoiner;

/**
 * Die Welt aus der Sicht von Pacman
 */
public class PacmanPercept implements JSONAble, Serializable {

	private static final long serialVersionUID = 1L;

	private PacmanTileType[][] view;
	private Vector2 position;
	private List<GhostInfo> ghostInfos;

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

	public List<GhostInfo> getGhostInfos() {
		return ghostInfos;
	}

	protected void setGhostInfos(List<GhostInfo> ghostInfos) {
		this.ghostInfos = ghostInfos;
	}

	@Override
	public String toJSON() {
		// view, position and ghostInfos must all be set; a null in any of them fails during
		// rendering.
		StringJoiner columns = new StringJoiner(",", "[", "]");
		for (PacmanTileType[] column : view) {
			StringJoiner tiles = new StringJoiner(",", "[", "]");
			for (PacmanTileType tile : column) {
				tiles.add(tile.toJSON());
			}
			columns.add(tiles.toString());
		}
		StringJoiner infos = new StringJoiner(",", "[", "]");
		for (GhostInfo ghostInfo : ghostInfos) {
			infos.add(ghostInfo.toJSON());
		}
		return "{\"class\":\"PacmanPercept\",\"view\":" + columns + ",\"position\":" + position.toJSON()
				+ ",\"ghostInfos\":" + infos + "}";
	}

	@Override
	public String toString() {
		return toJSON();
	}
}
