/*
 * A Properties subclass whose defaults the subclass registers in setupConfig. setupConfig runs
 * from this constructor, before any subclass field initializer. setDefault writes each value into
 * both the defaults and the live settings, so restoreDefault can put them back; keys without a
 * default survive a restore. loadConfigFromXML overlays a file only when its version entry
 * matches, so a missing, unreadable or mismatched file leaves the defaults.
 */
package de.fh.kiServer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Settings with defaults, stored as XML.
 */
public abstract class Config extends Properties {
	private static final long serialVersionUID = 1L;

	private final Properties defaultValues = new Properties();

	public Config() {
		setupConfig();
	}

	protected abstract void setupConfig();

	protected void setDefault(String key, Object value) {
		defaultValues.setProperty(key, String.valueOf(value));
		set(key, value);
	}

	public void restoreDefault() {
		putAll(defaultValues);
	}

	public String get(String key) {
		return getProperty(key);
	}

	public void set(String key, Object value) {
		setProperty(key, String.valueOf(value));
	}

	public void storeToXML(String fileName) throws IOException {
		try (OutputStream out = new FileOutputStream(fileName)) {
			storeToXML(out, null);
		}
	}

	/**
	 * Puts the values of the file over the defaults of config, if the file exists, is readable and
	 * has the given version.
	 */
	public static <T extends Config> T loadConfigFromXML(String fileName, String version, T config) {
		Properties stored = new Properties();
		if (new File(fileName).isFile()) {
			try (InputStream in = new FileInputStream(fileName)) {
				stored.loadFromXML(in);
				// For example, a file saved with another version is ignored as a whole; its keys
				// are not merged one by one.
				if (version.equals(stored.getProperty("version"))) {
					config.putAll(stored);
				}
			} catch (IOException e) {
				System.err.println("Could not read " + fileName + ": " + e.getMessage());
			}
		}
		return config;
	}
}
