package de.fh.kiServer;

import de.fh.kiServer.annotations.Unused;
import de.fh.kiServer.game.GameConfig;
import de.fh.kiServer.util.Config;
import de.fh.kiServer.util.Range;

import java.io.File;
import java.util.Calendar;
import java.util.Random;

public class Constants {
	/**
	 * The current version of the server.
	 */
	public static final String VERSION = "4.0.2";
	/**
	 * The about message of the server.
	 */
	public static final String ABOUT_MESSAGE = "Copyright 2017-2021 Example Lab. All rights reserved.";
	
	// Debug constants
	public static final boolean DEBUG = false;
	public static final boolean DEBUG_PLAYER_MANAGER = false;
	public static final boolean DEBUG_EVENTS = false;

	// Paths
	public static final String SERVER_CONFIG_NAME = "server.cfg";

	// Standard settings
	public static final int DEFAULT_TIMELIMIT = 60 * 1000;// in ms
	public static final int DEFAULT_PORT_OBJECT_CLIENT = 5000;
	public static final int DEFAULT_PORT_BYTE_CLIENT = 6000;

	/**
	 * Ports for accepting object connections are in this range.
	 */
	@Unused
	public static final Range objectClientPortRange = new Range(5000, 5999);
	/**
	 * Player client ports for accepting byte connections are in this range.
	 * Range: 6000-6999 (1000 Ports)
	 */
	@Unused
	public static final Range byteClientPortRange = new Range(6000, 6999);

	public static boolean TOURNAMENT_MODE = false;
	public static final boolean ENABLE_PLAYER_MANAGEMENT_PANE = false;

	/**
	 * The version of the game configuration file.
	 */
	public static final String GAME_CONFIG_VERSION = VERSION;
	/**
	 * The default name of the game configuration file.
	 */
	public static final String GAME_CONFIG_NAME = "game.cfg";
	public static final int DEFAULT_SLEEP_TIME = 800;
	public static final int MAX_SLEEP_TIME = 1000;
	
	public static long rngFlag = 0;
	/**
	 * Seed is drawn from 0 to Integer.MAX_VALUE - 1, so a drawn seed is never negative and stays
	 * printable as a plain number.
	 */
	public static long currentRNGSeed = new Random().nextInt(Integer.MAX_VALUE);

	/**
	 * Shared generator for the whole server; every game draws from this one instance, so replays
	 * depend on nothing else consuming from it.
	 */
	public static Random random = new Random(currentRNGSeed);
	public static final int DEFAULT_MAX_NR_OF_PLAYERS = 6;
	public static final String CSS_FILE_NAME = "server.css";

	public static final String SYSTEM_IMAGE_PATH = "data" + File.separatorChar + "system" + File.separatorChar
			+ "images" + File.separatorChar;
	/**
	 * First line in the agent configuration file.
	 * <br><br>
	 * Syntax:<br>
	 * {@code agentClass=<fully qualified class name>}
	 */
	public static final String AGENTCONFIG_AGENT_CLASS = "agentClass";
	/**
	 * Second line in the agent configuration file.
	 * <br><br>
	 * Syntax:<br>
	 * {@code name=AngryBot1}
	 */
	public static final String AGENTCONFIG_AGENT_NAME = "name";
	/**
	 * Third line in the agent configuration file.
	 * <br><br>
	 * Syntax:<br>
	 * {@code dataformat=JSON/BINARY}.<br>
	 * Sets the dataformat of the data an agent will receive.
	 */
	public static final String AGENTCONFIG_DATAFORMAT = "dataformat";
	public static final String DATAFORMAT_JSON = "JSON";

	/**
	 * Read once when the class loads, by parsing the game config file; a change to the events
	 * setting needs a restart to take effect.
	 */
	public static final boolean ALLOW_EVENTS = allowEvents();

	public static final String EASTER_IDENTIFIER = "et_";
	public static final String SUMMER_IDENTIFIER = "sm_";
	public static final String HALLOWEEN_IDENTIFIER = "hw_";
	public static final String CHRISTMAS_IDENTIFIER = "cm_";
	
	private static boolean allowEvents() {
		GameConfig cfg = Config.loadConfigFromXML(GAME_CONFIG_NAME, GAME_CONFIG_VERSION, new GameConfig());
		return cfg.isAllowEvents();
	}

	/**
	 * With rngFlag 0 a fresh seed is drawn on every reset; any other value reseeds with the fixed
	 * seed, so each round repeats the same sequence.
	 */
	public static void resetRandomNumberGenerator() {
		/**
		 * Take a seed.
		 */
		if (rngFlag == 0) {
			currentRNGSeed = new Random().nextInt(Integer.MAX_VALUE);
			random.setSeed(currentRNGSeed);
		} else {
			random.setSeed(currentRNGSeed);
		}
	}

	/**
	 * Zero means "random seed"; any other value is used as the fixed seed. Replacing the Random
	 * instance drops references that callers held to the old one.
	 */
	public static void setRandomNumberGeneratorSeed(long val) throws NumberFormatException {
		rngFlag = val;
		if (rngFlag == 0) {
			currentRNGSeed = new Random().nextInt(Integer.MAX_VALUE);
			random.setSeed(currentRNGSeed);
		} else {
			random = new Random();
			random.setSeed(val);
			currentRNGSeed = val;
		}

	}
	
	/**
	 * Calendar months are 0-based: 2 is March, 3 is April. True from 19 March through 26 April.
	 */
	public static boolean isEaster() {
		if (((Calendar.getInstance().get(Calendar.MONTH) == 2) && (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 18))
				|| (Calendar.getInstance().get(Calendar.MONTH) == 3) && (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 27)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Months 5 to 7 are June, July and August.
	 */
	public static boolean isSummer() {
		if (Calendar.getInstance().get(Calendar.MONTH) == 5 || Calendar.getInstance().get(Calendar.MONTH) == 6
				|| Calendar.getInstance().get(Calendar.MONTH) == 7) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Month 9 with day 31 is 31 October only.
	 */
	public static boolean isHalloween() {
		if ((Calendar.getInstance().get(Calendar.MONTH) == 9) && (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 31)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isChristmas() {
		// Month 11 is December; true for 1 to 26 December.
		if ((Calendar.getInstance().get(Calendar.MONTH) == 11) && (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 27)) {
			return true;
		} else {
			return false;
		}
	}
}
