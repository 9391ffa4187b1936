/*
 * A serializable integer grid position with value equality, used as a hash key. It renders as the
 * JSON {"x":1,"y":2} or as the text (1,2).
 */
package de.fh.kiServer.util;

import de.fh.kiServer.interfaces.JSONAble;

import java.io.Serializable;

public class Vector2 implements JSONAble, Serializable {
	private static final long serialVersionUID = 1L;

	public int x;
	public int y;

	public Vector2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Vector2 && ((Vector2) o).x == x && ((Vector2) o).y == y;
	}

	@Override
	public int hashCode() {
		// For example, (1,2) hashes to 33, and so does (0,33); equals still tells them apart.
		return 31 * x + y;
	}

	@Override
	public String toJSON() {
		return "{\"x\":" + x + ",\"y\":" + y + "}";
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
