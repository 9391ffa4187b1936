/*
 * An object that can render itself as JSON text.
 */
package de.fh.kiServer.interfaces;

public interface JSONAble {
	String toJSON();
}
