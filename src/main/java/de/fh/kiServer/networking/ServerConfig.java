/*
 * Server settings with defaults for version, port and time limit. The getters parse the stored
 * strings, so a non-numeric value loaded from the file throws NumberFormatException.
 */
package de.fh.kiServer.networking;

import de.fh.kiServer.Constants;
import de.fh.kiServer.util.Config;

public class ServerConfig extends Config {
	private static final long serialVersionUID = 1L;

	@Override
	protected void setupConfig() {
		setDefault("version", Constants.VERSION);
		setDefault("Port", Constants.DEFAULT_PORT_OBJECT_CLIENT);
		// in ms
		setDefault("Zeitlimit", Constants.DEFAULT_TIMELIMIT);
	}

	public int getPort() {
		return Integer.valueOf(get("Port"));
	}

	public void setPort(int port) {
		set("Port", port);
	}

	public int getTimeLimit() {
		return Integer.valueOf(get("Zeitlimit"));
	}

	public void setTimeLimit(int timeLimit) {
		set("Zeitlimit", timeLimit);
	}
}
