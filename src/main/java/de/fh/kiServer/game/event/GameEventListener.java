/*
 * Callback that GameEventSource invokes once for each event it hands on.
 */
package de.fh.kiServer.game.event;

public interface GameEventListener {
	void onGameEvent(GameEvent event);
}
