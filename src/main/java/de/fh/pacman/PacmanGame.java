/*
 * The Pacman rules on top of Game. initialize reloads the level and places figures on shuffled
 * spawns. tick runs one turn, isGameover decides when the round ends, and calcResult builds the
 * result sent on GAME_OVER. In each turn, every living pacman gets its percept and last action
 * effect, and its reply names the next action. Ghosts follow the same exchange, but only on every
 * GHOST_SPEED-th turn. actionEffects carries each figure's last effect from one turn to the next.
 */
package de.fh.pacman;

import de.fh.kiServer.Constants;
import de.fh.kiServer.game.Game;
import de.fh.kiServer.game.Player;
import de.fh.kiServer.game.event.GameEvent;
import de.fh.kiServer.game.event.GameEventType;
import de.fh.kiServer.gridBasedGame.GridEntity;
import de.fh.kiServer.gridBasedGame.Tile;
import de.fh.kiServer.interfaces.IConverter;
import de.fh.kiServer.util.Config;
import de.fh.kiServer.util.Vector2;
import de.fh.pacman.enums.GhostAction;
import de.fh.pacman.enums.PacmanAction;
import de.fh.pacman.enums.PacmanActionEffect;
import de.fh.pacman.enums.PacmanTileType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Das Pacman-Spiel: ein Pacman je "pacman"-Spieler und ein Geist je "ghost"-Spieler auf einem Level.
 */
public class PacmanGame extends Game {

	private final String levelFileName;
	private final PacmanConfig pacmanConfig;
	private PacmanLevel level;

	private final List<Pacman> pacmans = new ArrayList<>();
	private final List<Ghost> ghosts = new ArrayList<>();
	/** Die Rückmeldung der zuletzt ausgeführten Aktion jeder Figur */
	private final Map<GridEntity, Object> actionEffects = new HashMap<>();
	private int turn;

	private final PacmanJSONConverter converter = new PacmanJSONConverter();

	public PacmanGame(String levelFileName) throws IOException {
		super("Pacman");
		this.levelFileName = levelFileName;
		// The pacman settings come from the file only when its version matches; otherwise the
		// defaults apply.
		pacmanConfig = Config.loadConfigFromXML(Constants_Pacman.PACMAN_CONFIG_NAME, Constants.VERSION, new PacmanConfig());
		// Das Level wird gleich gelesen, damit das Fenster es schon vor der ersten Runde zeigt.
		level = new PacmanLevel(levelFileName);
	}

	@Override
	protected boolean canStart() {
		return playerManager.getPlayers().stream().anyMatch(p -> Constants_Pacman.PACMAN.equals(p.getType()));
	}

	@Override
	protected void initialize() throws Exception {
		// A fresh level restores the dots and the spawn lists, which the shuffles below reorder in
		// place.
		level = new PacmanLevel(levelFileName);
		pacmans.clear();
		ghosts.clear();
		actionEffects.clear();
		List<Vector2> pacmanSpawns = level.getPacmanSpawns();
		List<Vector2> ghostSpawns = level.getGhostSpawns();
		Collections.shuffle(pacmanSpawns, Constants.random);
		Collections.shuffle(ghostSpawns, Constants.random);
		// Players are placed in join order, and players with another type or beyond the spawn
		// count get no figure. For example, three pacman players and two pacman spawns leave the
		// third without a Pacman.
		for (Player player : playerManager.getPlayers()) {
			if (Constants_Pacman.PACMAN.equals(player.getType()) && pacmans.size() < pacmanSpawns.size()) {
				Vector2 spawn = pacmanSpawns.get(pacmans.size());
				Pacman pacman = new Pacman(spawn.x, spawn.y, level, player);
				pacmans.add(pacman);
				// This seeds the effect sent with the first percept. Ghosts get no entry here, so
				// a ghost's first exchange sends null.
				actionEffects.put(pacman, PacmanActionEffect.GAME_INITIALIZED);
				sendTo(player, new PacmanStartInfo(spawn.x, spawn.y));
			} else if (Constants_Pacman.GHOST.equals(player.getType()) && ghosts.size() < ghostSpawns.size()) {
				Vector2 spawn = ghostSpawns.get(ghosts.size());
				ghosts.add(new Ghost(spawn.x, spawn.y, level, player));
			}
		}
		turn = 0;
	}

	@Override
	protected void tick() throws Exception {
		turn++;
		for (Pacman pacman : pacmans) {
			if (pacman.isDead()) {
				continue;
			}
			Player player = pacman.getOwner();
			// The order is percept, then last effect, then one reply. A reply that names no
			// PacmanAction makes valueOf throw IllegalArgumentException, which ends tick.
			sendTo(player, pacman.perceive());
			sendTo(player, actionEffects.get(pacman));
			// Ein JSON-Agent antwortet mit dem Namen der Aktion als Text.
			PacmanActionEffect effect = pacman.act(PacmanAction.valueOf(String.valueOf(receiveFrom(player))));
			actionEffects.put(pacman, effect);
			// A power pill eaten by any pacman resets every ghost's timer to the full duration.
			if (effect == PacmanActionEffect.ATE_POWERPILL || effect == PacmanActionEffect.ATE_GHOST_AND_POWERPILL) {
				for (Ghost ghost : ghosts) {
					ghost.setPowerPillDuration(pacmanConfig.getPowerPillDuration());
				}
			}
		}
		if (turn % Constants_Pacman.GHOST_SPEED == 0) {
			for (Ghost ghost : ghosts) {
				if (ghost.isDead()) {
					continue;
				}
				Player player = ghost.getOwner();
				sendTo(player, ghost.perceive());
				sendTo(player, actionEffects.get(ghost));
				actionEffects.put(ghost, ghost.act(GhostAction.valueOf(String.valueOf(receiveFrom(player)))));
			}
		}
		// This runs every turn: dead ghosts respawn, then each timer drops by one. For example, a
		// duration of 10 set in turn 5 reads 9 after that turn and reaches 0 after turn 14.
		for (Ghost ghost : ghosts) {
			if (ghost.isDead()) {
				ghost.respawn();
			}
			if (ghost.getPowerPillDuration() > 0) {
				ghost.setPowerPillDuration(ghost.getPowerPillDuration() - 1);
			}
		}
	}

	@Override
	protected boolean isGameover() {
		// Any of the four conditions ends the round. allMatch is true on an empty list, so a round
		// without pacmans ends at once.
		return pacmans.stream().allMatch(Pacman::isDead)
				|| pacmans.stream().anyMatch(p -> actionEffects.get(p) == PacmanActionEffect.GAME_OVER)
				|| remainingDots() == 0
				|| turn >= pacmanConfig.getMaxTurns();
	}

	/** @return die Anzahl der Felder mit DOT oder POWERPILL */
	private int remainingDots() {
		int dots = 0;
		for (Tile[] column : level.getTiles()) {
			for (Tile tile : column) {
				if (tile.getType() == PacmanTileType.DOT || tile.getType() == PacmanTileType.POWERPILL) {
					dots++;
				}
			}
		}
		return dots;
	}

	@Override
	protected PacmanGameResult calcResult() {
		// The result holds the current percept of the first pacman in join order.
		return new PacmanGameResult(turn, remainingDots(), pacmans.get(0).perceive());
	}

	@Override
	protected IConverter getConverter() {
		return converter;
	}

	@Override
	public void onGameEvent(GameEvent event) {
		// Every player receives the result, ghost players included. A failed send is logged and
		// the loop goes on.
		if (event.getType() == GameEventType.GAME_OVER) {
			PacmanGameResult result = calcResult();
			for (Player player : playerManager.getPlayers()) {
				try {
					sendTo(player, result);
				} catch (Exception e) {
					System.err.println("Could not send the result to " + player.getName() + ": " + e);
				}
			}
		}
	}

	public PacmanLevel getLevel() {
		return level;
	}

	public PacmanConfig getPacmanConfig() {
		return pacmanConfig;
	}
}
