package de.fh.kiServer.game;

import de.fh.kiServer.networking.InputSource;

/**
 * An agent that joined over the network.
 */
public class Player {
	/**
	 * All four values are fixed when the agent joins; the game compares type to decide which
	 * figure, if any, the player gets.
	 */
	private final String name;
	private final String type;
	private final String desiredDataFormat;
	private final InputSource inputSource;

	public Player(String name, String type, String desiredDataFormat, InputSource inputSource) {
		this.name = name;
		this.type = type;
		this.desiredDataFormat = desiredDataFormat;
		this.inputSource = inputSource;
	}

	public String getName() {
		return name;
	}

	/** @return the player type the agent announced, e.g. "pacman" */
	public String getType() {
		return type;
	}

	public String getDesiredDataFormat() {
		return desiredDataFormat;
	}

	public InputSource getInputSource() {
		return inputSource;
	}

	/** Every player joins over the network, so none is a bot. */
	public boolean isBotPlayer() {
		return false;
	}
}
