/*
 * Lists the outcomes of a Pacman move or game event, each serializable as a JSON object that holds
 * a class tag and its constant name under "value".
 */
package de.fh.pacman.enums;

import de.fh.kiServer.interfaces.JSONAble;

public enum PacmanActionEffect implements JSONAble
{
  GAME_INITIALIZED, BUMPED_INTO_WALL, BUMPED_INTO_PACMAN, ATE_DOT, ATE_POWERPILL, ATE_GHOST, ATE_GHOST_AND_DOT, ATE_GHOST_AND_POWERPILL, MOVED_ON_EMPTY_TILE, GAME_OVER;

  @Override
  public String toJSON()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("{");
    builder.append("\"class\":\"PacmanActionEffect\"");
    builder.append(",\"value\":").append("\"" + name() + "\"");
    builder.append("}");

    return builder.toString();

  }
}
