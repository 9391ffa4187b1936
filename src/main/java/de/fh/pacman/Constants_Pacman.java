package de.fh.pacman;

import java.io.File;

/** Diese Klasse beinhaltet spielspezifische Konstanten */
public class Constants_Pacman {

  /** Der Dateiname der Config-Datei */
  public static final String PACMAN_CONFIG_NAME = "pacman.cfg";

  /** Nur jeder GHOST_SPEED-te Zug darf ein Geist gehen. */
  public static final int GHOST_SPEED = 5;

  /** Die Anzahl an Zügen, die der Effekt einer Power-Pill anhält */
  public static final int POWERPILL_DURATION = 10;

  /** Der Ordner, in dem die Bilder der Spielspezifischen Komponenten sind */
  public static final String PACMAN_IMAGE_PATH = "data" + File.separatorChar + "pacman" + File.separatorChar + "images" + File.separatorChar;

  /** Standardwert für die maximale Anzahl an Zügen */
  public static final int DEFAULT_MAX_TURNS = 1000;

  /** Der Player-Type von Pacman */
  public static final String PACMAN = "pacman";

  /** Der Agent-Name von Pacman */
  public static final String PACMANAGENT = "PacmanAgent";

  /** Der Player-Type von Geistern */
  public static final String GHOST = "ghost";

  /** Der Agent-Name von Geistern */
  public static final String GHOSTAGENT = "GhostAgent";

  /** Der Dateiname des Bildes, das ein leeres Feld darstellt */
  public static final String EMPTY_TILE_IMAGE = "empty";

  /** Der Dateiname des Bildes, das Mauern darstellt */
  public static final String WALL_IMAGE = "pacman_wall";

  /** Der Dateiname des Bildes, das die Geister darstellt */
  public static final String GHOST_TEMPLATE_IMAGE = "ghost_template";

  /** Der Dateiname des Bildes, das Pacman darstellt */
  public static final String PACMAN_TEMPLATE_IMAGE = "pacman_template";
}
