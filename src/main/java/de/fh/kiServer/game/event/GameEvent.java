/*
 * Immutable event that carries only its GameEventType to the listeners.
 */
package de.fh.kiServer.game.event;

public class GameEvent {
	private final GameEventType type;

	public GameEvent(GameEventType type) {
		this.type = type;
	}

	public GameEventType getType() {
		return type;
	}
}
