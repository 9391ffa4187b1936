package de.fh.pacman;

import de.fh.kiServer.util.Config;

public class PacmanConfig extends Config {
  private static final long serialVersionUID = 1L;

  @Override
  public void setupConfig() {
    // Defaults apply only when the config gives no value; maxTurns matches DEFAULT_MAX_TURNS and
    // powerPillDuration matches POWERPILL_DURATION.
    setDefault("version", "4.0.2");
    setDefault("maxTurns", Integer.toString(1000));
    setDefault("powerPillDuration", Integer.valueOf(10));
  }

  public int getMaxTurns() {
    // Throws NumberFormatException if the stored value is not an integer string.
    return Integer.valueOf(get("maxTurns"));
  }

  public void setMaxTurns(int maxTurns) {
    set("maxTurns", Integer.valueOf(maxTurns));
  }

  public int getPowerPillDuration() {
    return Integer.valueOf(get("powerPillDuration"));
  }

  public void setPowerPillDuration(int powerPillDuration) {
    set("powerPillDuration", Integer.valueOf(powerPillDuration));
  }
}
