package de.fh.kiServer.annotations;

/**
 * Marks code that the server itself does not use.
 */
public @interface Unused {
}
