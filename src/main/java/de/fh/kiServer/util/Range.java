/*
 * An immutable pair of int bounds, min and max.
 */
package de.fh.kiServer.util;

public class Range {
	private final int min;
	private final int max;

	public Range(int min, int max) {
		this.min = min;
		this.max = max;
	}
}
