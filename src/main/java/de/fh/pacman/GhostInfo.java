/*
 * Carries one ghost's id, grid position, spawn point, owner type and remaining power-pill turns,
 * and writes them as a JSON object or as readable text. Pacman.perceive fills one for each ghost
 * through the protected setters, so only code in this package or subclasses changes it.
 */
package de.fh.pacman;

import de.fh.kiServer.interfaces.JSONAble;
import de.fh.kiServer.util.Vector2;

import java.io.Serializable;

public class GhostInfo implements JSONAble, Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private Vector2 pos;
	private Vector2 spawn;
	private String type;
	private int pillTimer;

	public int getId() {
		return id;
	}

	protected void setId(int id) {
		this.id = id;
	}

	public Vector2 getPos() {
		return pos;
	}

	protected void setPos(Vector2 pos) {
		this.pos = pos;
	}

	public Vector2 getSpawn() {
		return spawn;
	}

	protected void setSpawn(Vector2 spawn) {
		this.spawn = spawn;
	}

	public String getType() {
		return type;
	}

	protected void setType(String type) {
		this.type = type;
	}

	public int getPillTimer() {
		return pillTimer;
	}

	protected void setPillTimer(int pillTimer) {
		this.pillTimer = pillTimer;
	}

	@Override
	public String toJSON() {
		// pos and spawn must be set before this call because their own toJSON is called; only type
		// is quoted.
		return "{\"id\":" + id + ",\"pos\":" + pos.toJSON() + ",\"spawn\":" + spawn.toJSON() + ",\"type\":\"" + type + "\",\"pillTimer\":" + pillTimer + "}";
	}

	@Override
	public String toString() {
		return "GhostInfo{" +
				"id=" + id +
				", pos=" + pos +
				", spawn=" + spawn +
				", type='" + type + '\'' +
				", pillTimer=" + pillTimer +
				'}';
	}
}
