/*
 * Registers the Pacman game's config defaults for version, turn limit and power-pill length, and
 * reads the two numbers back as ints.
 */
package de.fh.pacman;

import de.fh.kiServer.Constants;
import de.fh.kiServer.util.Config;

public class PacmanConfig extends Config {
  private static final long serialVersionUID = 1L;

  @Override
  public void setupConfig() {
    // Defaults apply only when the config gives no value.
    setDefault("version", Constants.VERSION);
    setDefault("maxTurns", Integer.toString(Constants_Pacman.DEFAULT_MAX_TURNS));
    setDefault("powerPillDuration", Constants_Pacman.POWERPILL_DURATION);
  }

  public int getMaxTurns() {
    // Integer.valueOf throws NumberFormatException unless the stored text is a whole number, so
    // "1000" yields 1000.
    return Integer.valueOf(get("maxTurns"));
  }

  public void setMaxTurns(int maxTurns) {
    set("maxTurns", maxTurns);
  }

  public int getPowerPillDuration() {
    return Integer.valueOf(get("powerPillDuration"));
  }

  public void setPowerPillDuration(int powerPillDuration) {
    set("powerPillDuration", powerPillDuration);
  }
}
