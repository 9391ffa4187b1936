/*
 * Runs a game's main loop on a daemon thread. start checks canStart, marks the game running,
 * announces GAME_STARTED and launches run. run repeatedly calls initialize, then sleeps and calls
 * tick until isGameover, prints calcResult, stores the seed just used in the game config file and
 * waits for a restart. running and paused are volatile because control calls set them while the
 * game thread polls them. stop clears both flags, interrupts and briefly joins the thread, reseeds
 * the shared generator in Constants and may kick all players. Every state change is broadcast
 * through the event source, which the game itself also listens to.
 */
package de.fh.kiServer.game;

import de.fh.kiServer.Constants;
import de.fh.kiServer.game.event.GameEvent;
import de.fh.kiServer.game.event.GameEventListener;
import de.fh.kiServer.game.event.GameEventSource;
import de.fh.kiServer.game.event.GameEventType;
import de.fh.kiServer.game.interfaces.AGame;
import de.fh.kiServer.game.interfaces.IGameResult;
import de.fh.kiServer.util.Config;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Abstract class that implements a game.
 */
public abstract class Game extends AGame implements GameEventListener {
	private final String name;

	private final GameConfig gameConfig;
	
	private volatile boolean running;
	private volatile boolean paused;
	
	private int sleepTime = Constants.DEFAULT_SLEEP_TIME;
	
	protected final PlayerManager playerManager;
	protected final GameEventSource gameEventSource;
	
	private Thread gameThread;
	
	/**
	 * Creates an abstract game.
	 * 
	 * @param name the name of the game
	 */
	public Game(String name) {
		this.name = name;
		
		gameConfig = Config.loadConfigFromXML(Constants.GAME_CONFIG_NAME, Constants.GAME_CONFIG_VERSION, new GameConfig());
		// The configured seed becomes Constants.rngFlag: 0 makes the shared generator draw a fresh
		// random seed, and any other value fixes it so every game sees the same random sequence.
		Constants.setRandomNumberGeneratorSeed(gameConfig.getRNGSeed());

		playerManager = new PlayerManager(this);
		
		gameEventSource = new GameEventSource();
		// The game registers as a listener of its own event source, so it also receives the events
		// it sends.
		gameEventSource.addListener(this);	
	}

	@Override
	public final void start() {
		if (!canStart()) {
			return;
		}
		
		try {
			System.out.println("Starting game");
			
			running = true;
			paused = false;
			
			gameEventSource.notifyListeners(new GameEvent(GameEventType.GAME_STARTED));
			
			gameThread = new Thread(() -> {
				run();
				System.out.println("GameThread terminated");
			});
			
			// Daemon, so a still-running game thread does not keep the JVM alive on exit.
			gameThread.setDaemon(true);
			gameThread.start();
		} catch (Exception e) {
			System.err.println("Stopped game - Error during initialization");
			e.printStackTrace();
			// running was set before anything here could throw, so stop does tear down the
			// half-started game.
			stop();
		}
	}
	
	@Override
	public final void stop() {
		if(!running) {
			/**
			 * Can't stop a game that is not running
			 */
			return;
		}
		
		running = false;
		paused = false;
		// The interrupt wakes the game thread out of its sleeps in run and waitForRestart.
		gameThread.interrupt();
		
		// Skipped when stop runs on the game thread itself, as from run's finally block, since a
		// thread joining itself would just wait out the full 1000 ms.
		if(Thread.currentThread() != gameThread) {
			try {
				gameThread.join(1000);
			} catch (InterruptedException e) { }
		}
		
		// With rngFlag 0 a new seed is drawn; otherwise the fixed seed is set again, so the next
		// game repeats the same numbers.
		Constants.resetRandomNumberGenerator();
		
		if (gameConfig.isKickPlayersOnGameStopped()) {
			playerManager.kickAllPlayers();
		}
		
		gameEventSource.notifyListeners(new GameEvent(GameEventType.GAME_STOPPED));
	}
	
	@Override
	public final void restart() {
		Constants.resetRandomNumberGenerator();
		gameEventSource.notifyListeners(new GameEvent(GameEventType.GAME_RESTARTED));
		// Clearing paused releases waitForRestart, so the outer loop in run calls initialize again
		// with the reseeded generator.
		this.paused = false;
	}
	
	/**
	 * Send event and resume the game with recent rng seed. Can be used to watch a replay of the recently played game again.
	 */
	public final void replay() {
		// Reuses the seed saved when the last game ended, so tick gets the same random sequence
		// again; currentRNGSeed is updated too so the next save keeps it.
		Constants.random.setSeed(gameConfig.getLastRNGSeed());
		Constants.currentRNGSeed = this.gameConfig.getLastRNGSeed();
		gameEventSource.notifyListeners(new GameEvent(GameEventType.GAME_RESTARTED));
		// A game thread waiting for restart resumes once paused is cleared; with no running game a
		// new thread is started.
		if(isRunning()) {
			this.paused = false;
		} else start();
	}
	
	@Override
	public final void toggleStart() {
		if(this.isRunning()) stop();
		else start();
	}
	
	@Override
	public final void togglePause() {
		if(this.isPaused()) unpause();
		else pause();
	}
	
	/**
	 * Runs the game until it is completed.
	 */
	private void run() {
		try {
			while (isRunning()) {
				System.out.println("Current random number generator seed: " + Constants.currentRNGSeed);
				initialize();
				
				gameEventSource.notifyListeners(new GameEvent(GameEventType.RENDERING_REQUESTED));
				
				while (isRunning() && !isGameover()) {
					// An interrupt during the sleep skips straight to the loop condition, so a
					// stop ends the game without another tick.
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) { continue; }
					
					//Wait here as long as the game is paused
					while (isPaused()) Thread.sleep(100);
					
					tick();
					
					// With a sleep time of 0 rendering is requested only at the start and end of a
					// game, not after each tick.
					if(sleepTime != 0) {
						gameEventSource.notifyListeners(new GameEvent(GameEventType.RENDERING_REQUESTED));
					}
				}
				
				IGameResult result = calcResult();
				if(result != null) {
					result.print();
				}

				// lastRNGSeed is what replay reads back to repeat this game.
				gameConfig.setLastRNGSeed(Constants.currentRNGSeed);
				// createNewFile only creates the file when it is absent; storeToXML then writes
				// the current config into it.
				new File(Constants.GAME_CONFIG_NAME).createNewFile();
				gameConfig.storeToXML(Constants.GAME_CONFIG_NAME);

				gameEventSource.notifyListeners(new GameEvent(GameEventType.RENDERING_REQUESTED));
				gameEventSource.notifyListeners(new GameEvent(GameEventType.GAME_OVER));
				
				if (isRunning()) {
					// A false result leaves run, and the finally block then stops the game.
					boolean restarted = waitForRestart();
					if(!restarted) {
						return;
					}
				}
			}
		} catch (InterruptedException e) {	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs however the loop ended; if stop already ran, it returns at once because running
			// is false.
			stop();
		}
	}
	
	/**
	 * Waits until the game is unpaused.
	 * @return false if the game can no longer be started, true otherwise
	 */
	private boolean waitForRestart() {
		// paused doubles as the waiting flag here; unpause, restart or replay clear it.
		paused = true;
		gameEventSource.notifyListeners(new GameEvent(GameEventType.WAITING_FOR_RESTART));
		
		while(paused) {
			// canStart is polled every 100 ms, and once it fails the wait ends and the game is
			// stopped.
			if(!canStart()) return false;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) { }
		}
		return true;
	}
	
	@Override
	public final void sendTo(Player player, Object object) throws Exception {
		// With a desired format set, the object is first converted through getConverter; otherwise
		// it is written unchanged.
		if (player.getDesiredDataFormat() != null) {
			player.getInputSource()
					.write(getConverter().convert(object, player.getDesiredDataFormat()));
		} else {
			player.getInputSource().write(object);
		}
	}
	
	@Override
	public final Object receiveFrom(Player player) throws Exception {
		return player.getInputSource().read();
	}
	
	@Override
	public final List<String> getNonBotPlayerNames() {
		List<String> nonBotPlayers = new LinkedList<>();
		for(Player p : playerManager.getPlayers()) {
			if(!p.isBotPlayer()) {
				nonBotPlayers.add(p.getName());
			}
		}
		return nonBotPlayers;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final GameConfig getGameConfig() {
		return gameConfig;
	}

	@Override
	public final boolean isRunning() {
		return running;
	}
	
	@Override
	public final boolean isPaused() {
		return paused;
	}
	
	@Override
	public final void pause() {
		paused = true;
		gameEventSource.notifyListeners(new GameEvent(GameEventType.GAME_PAUSED));
	}
	
	@Override
	public final void unpause() {
		paused = false;
		gameEventSource.notifyListeners(new GameEvent(GameEventType.GAME_UNPAUSED));
	}
	
	/**
	 * Returns the delay between two game logic loop iterations.
	 * @return the sleep time
	 */
	public final int getSleepTime() {
		return sleepTime;
	}
	
	/**
	 * Sets the delay between two game logic loop iterations.
	 * @param sleepTime the sleep time
	 */
	public final void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	@Override
	public final PlayerManager getPlayerManager() {
		return playerManager;
	}

	@Override
	public final GameEventSource getGameEventSource() {
		return gameEventSource;
	}
	
	public final Thread getGameThread() {
		return gameThread;
	}
}
