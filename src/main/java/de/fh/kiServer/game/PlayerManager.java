package de.fh.kiServer.game;

import de.fh.kiServer.game.event.GameEvent;
import de.fh.kiServer.game.event.GameEventType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The players of a game, in the order they joined.
 */
public class PlayerManager {
	private final Game game;
	/**
	 * Copy-on-write, so the game thread can loop over the players while the accept thread adds
	 * one.
	 */
	private final List<Player> players = new CopyOnWriteArrayList<>();

	public PlayerManager(Game game) {
		// The game builds its event source after this, so it is only kept here.
		this.game = game;
	}

	public List<Player> getPlayers() {
		return players;
	}

	public void addPlayer(Player player) {
		players.add(player);
		// The window listens for this event and redraws, so the new player's name shows at once.
		game.getGameEventSource().notifyListeners(new GameEvent(GameEventType.RENDERING_REQUESTED));
	}

	/** Closes every player's connection and drops the player. */
	public void kickAllPlayers() {
		for (Player player : players) {
			player.getInputSource().close();
		}
		players.clear();
	}
}
