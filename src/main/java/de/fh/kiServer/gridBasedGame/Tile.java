/*
 * One grid cell: its tile type and the entity standing on it, which is null while no entity
 * occupies the cell.
 */
package de.fh.kiServer.gridBasedGame;

import de.fh.kiServer.gridBasedGame.interfaces.ITileType;

public class Tile {
	private ITileType type;
	private GridEntity entity;

	public Tile(ITileType type) {
		this.type = type;
	}

	public ITileType getType() {
		return type;
	}

	public void setType(ITileType type) {
		this.type = type;
	}

	public GridEntity getEntity() {
		return entity;
	}

	public void setEntity(GridEntity entity) {
		this.entity = entity;
	}
}
