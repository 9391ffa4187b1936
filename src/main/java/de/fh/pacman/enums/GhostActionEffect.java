/*
 * Lists the outcomes of a ghost's move, each serializable as a small JSON object that carries its
 * constant name under "value".
 */
package de.fh.pacman.enums;

import de.fh.kiServer.interfaces.JSONAble;

public enum GhostActionEffect implements JSONAble
{
  BUMPED_INTO_WALL, BUMPED_INTO_GHOST, ATE_PACMAN, MOVED_ON_TILE, GAME_OVER, DIED;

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
