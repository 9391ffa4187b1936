package de.fh.kiServer.game.interfaces;

import de.fh.kiServer.game.GameConfig;
import de.fh.kiServer.game.Player;
import de.fh.kiServer.game.PlayerManager;
import de.fh.kiServer.game.event.GameEventSource;
import de.fh.kiServer.interfaces.IConverter;

import java.util.List;

/**
 * What a game offers the server and its window, and the hooks a concrete game fills.
 */
public abstract class AGame {
	public abstract void start();

	public abstract void stop();

	public abstract void restart();

	public abstract void toggleStart();

	public abstract void togglePause();

	public abstract void pause();

	public abstract void unpause();

	public abstract boolean isRunning();

	public abstract boolean isPaused();

	/**
	 * Object goes out as is; the game's converter decides its form for the player.
	 */
	public abstract void sendTo(Player player, Object object) throws Exception;

	public abstract Object receiveFrom(Player player) throws Exception;

	public abstract List<String> getNonBotPlayerNames();

	public abstract String getName();

	public abstract GameConfig getGameConfig();

	public abstract PlayerManager getPlayerManager();

	/**
	 * The window adds its listener here to learn when to redraw.
	 */
	public abstract GameEventSource getGameEventSource();

	/** @return true if enough players have joined to start a round */
	protected abstract boolean canStart();

	/** Sets up a new round. */
	protected abstract void initialize() throws Exception;

	/**
	 * Asked to end a round; Pacman ends it when every Pacman is dead, no dot is left or the turn
	 * limit is hit.
	 */
	protected abstract boolean isGameover();

	/** Plays one turn. */
	protected abstract void tick() throws Exception;

	protected abstract IGameResult calcResult();

	protected abstract IConverter getConverter();
}
