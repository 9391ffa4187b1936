/*
 * Declares the game configuration keys with their defaults and typed accessors over them. Values
 * are held as text, so getters parse them with Boolean.valueOf and Long.valueOf. Game reads
 * RNGSeed when constructed and writes lastRNGSeed after each finished game, and Constants reads
 * the events switch.
 */
package de.fh.kiServer.game;

import de.fh.kiServer.Constants;
import de.fh.kiServer.util.Config;

public class GameConfig extends Config {
	private static final long serialVersionUID = 1L;

	@Override
	protected void setupConfig() {
		setDefault("version", Constants.VERSION);
		setDefault("Events (Halloween etc.)", Boolean.toString(true));
		setDefault("Alle Spieler bei Stop kicken", Boolean.toString(false));
		// The default copies Constants.rngFlag at the time defaults are set; 0 means a fresh
		// random seed per game.
		setDefault("RNGSeed", Long.toString(Constants.rngFlag));
		setDefault("lastRNGSeed", 0);
		setDefault("debug", Boolean.toString(false));
	}

	public String getVersion() {
		return get("version");
	}

	public boolean isAllowEvents() {
		// Boolean.valueOf yields false for any text other than "true", ignoring case.
		return Boolean.valueOf(get("Events (Halloween etc.)"));
	}

	public void setAllowEvents(boolean allowEvents) {
		set("Events (Halloween etc.)", allowEvents);
	}

	public boolean isKickPlayersOnGameStopped() {
		return Boolean.valueOf(get("Alle Spieler bei Stop kicken"));
	}

	public void setKickPlayersOnGameStopped(boolean kickPlayersOnGameStopped) {
		set("Alle Spieler bei Stop kicken", kickPlayersOnGameStopped);
	}

	public long getRNGSeed() {
		// Long.valueOf throws NumberFormatException when the stored text is not a whole number.
		return Long.valueOf(get("RNGSeed"));
	}

	public void setRNGSeed(long seed) {
		set("RNGSeed", seed);
	}

	public boolean isDebug() {
		return Boolean.valueOf(get("debug"));
	}

	public void setDebug(boolean debug) {
		set("debug", debug);
	}

	public long getLastRNGSeed() {
		return Long.valueOf(get("lastRNGSeed"));
	}

	public void setLastRNGSeed(long rngSeed) {
		set("lastRNGSeed", rngSeed);
	}
}
