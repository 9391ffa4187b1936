/*
 * Defines the kinds of board tiles, each with a short acronym that is used as its JSON form. It
 * also supplies the tooltip text and icon name that the grid editor shows for each tile.
 */
package de.fh.pacman.enums;

import de.fh.kiServer.gridBasedGame.interfaces.ITileType;
import de.fh.kiServer.interfaces.JSONAble;

public enum PacmanTileType implements ITileType, JSONAble
{
  EMPTY("E"), WALL("W"), DOT("D"), POWERPILL("PP"), PACMAN("P"), GHOST_AND_DOT("GD"), GHOST_AND_POWERPILL("GP"), GHOST("G");

  private String acronym;

  private PacmanTileType(String acronym)
  {
    this.acronym = acronym;
  }

  @Override
  public String getTooltip()
  {
    switch (this)
    {
      case EMPTY:
        return "eraser";
      default:
        // All tiles except EMPTY use their lowercased name; for example, GHOST_AND_DOT gives
        // "ghost_and_dot".
        return this.name().toLowerCase();
    }
  }

  @Override
  public String getIconImageName()
  {
    switch (this)
    {
      case EMPTY:
        return "eraser";
      // WALL is the only tile whose icon name differs from its tooltip.
      case WALL:
        return "iconWall";
      default:
        return this.name().toLowerCase();
    }

  }

  @Override
  public String getAcronym()
  {
    return acronym;
  }

  @Override
  public String toJSON()
  {
    return "\"" + acronym + "\"";
  }

}
