package de.fh.pacman.enums;

/**
 * The ghost player types; the game has one.
 */
public enum GhostType
{
  GHOST
}
