package de.fh.kiServer.interfaces;

/**
 * Converts the objects sent to a player into the data format it asked for.
 */
public interface IConverter {
	/**
	 * desiredDataFormat is the string the player sent when joining.
	 */
	Object convert(Object object, String desiredDataFormat);
}
