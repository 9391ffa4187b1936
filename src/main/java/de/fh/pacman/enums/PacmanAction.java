/*
 * The actions a pacman agent may answer with; PacmanGame parses the reply text by constant name.
 */
package de.fh.pacman.enums;

public enum PacmanAction
{
  GO_NORTH, GO_EAST, GO_SOUTH, GO_WEST, WAIT, QUIT_GAME
}
