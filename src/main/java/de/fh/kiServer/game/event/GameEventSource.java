package de.fh.kiServer.game.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands game events on to its listeners; the window may add a listener while the game thread
 * notifies.
 */
public class GameEventSource {
	private final List<GameEventListener> listeners = new CopyOnWriteArrayList<>();

	public void addListener(GameEventListener listener) {
		listeners.add(listener);
	}

	public void notifyListeners(GameEvent event) {
		// Loops over a snapshot, so a listener added meanwhile first hears the next event.
		for (GameEventListener listener : listeners) {
			listener.onGameEvent(event);
		}
	}
}
