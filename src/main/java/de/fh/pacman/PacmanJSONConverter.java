/*
 * Turns game objects into JSON text when JSON is the requested format, and otherwise returns them
 * unchanged. convert checks the format, then toJSON picks a builder method by the object's runtime
 * type. Percepts serialize themselves, game results embed the last percept's JSON, start infos
 * carry the start position, action effects become a tagged object, and ghost and tile types become
 * bare JSON strings. Types it does not recognize give null.
 */
package de.fh.pacman;

import de.fh.kiServer.Constants;
import de.fh.kiServer.annotations.Unused;
import de.fh.kiServer.interfaces.IConverter;
import de.fh.pacman.enums.GhostType;
import de.fh.pacman.enums.PacmanActionEffect;
import de.fh.pacman.enums.PacmanTileType;

@Unused
public class PacmanJSONConverter implements IConverter
{

  @Override
  public Object convert(Object object, String desiredDataFormat)
  {
    // desiredDataFormat must not be null, because equals is called on it.
    if (desiredDataFormat.equals(Constants.DATAFORMAT_JSON))
    {
      return toJSON(object);
    }

    return object;
  }

  private Object toJSON(Object object)
  {
    // The instanceof checks are tried in order and the first match wins. A null object matches
    // none of them and falls through to the null return.
    if (object instanceof PacmanPercept)
    {
      return pacmanPerceptToJSON((PacmanPercept) object);
    }
    if (object instanceof GhostType)
    {
      // Enum names hold only identifier characters, so wrapping them in quotes is enough to make a
      // valid JSON string without escaping.
      return "\"" + ((GhostType) object).name() + "\"";
    }
    if (object instanceof PacmanGameResult)
    {
      return pacmanGameResultToJSON((PacmanGameResult) object);
    }
    if (object instanceof PacmanStartInfo)
    {
      return pacmanStartInfoToJSON((PacmanStartInfo) object);
    }
    if (object instanceof PacmanActionEffect)
    {
      return pacmanActionEffectToJSON((PacmanActionEffect) object);
    }
    if (object instanceof PacmanTileType)
    {
      return pacmanTileTypeToJSON((PacmanTileType) object);
    }

    return null;
  }

  private Object pacmanPerceptToJSON(PacmanPercept pp)
  {
    return pp.toJSON();
  }

  /**
   * For example, 12 turns and 3 remaining dots give
   * {"class":"PacmanGameResult","turns":12,"remainingDots":3,"lastPercept":…} with the percept's
   * own JSON inlined.
   */
  private Object pacmanGameResultToJSON(PacmanGameResult pgr)
  {
    int turns = pgr.getTurns();
    int remainingDots = pgr.getRemainingDots();
    PacmanPercept lastPercept = pgr.getLastPercept();

    StringBuilder builder = new StringBuilder();
    builder.append("{");
    builder.append("\"class\":\"PacmanGameResult\"");
    builder.append(",\"turns\":").append(turns);
    builder.append(",\"remainingDots\":").append(remainingDots);
    // The percept's JSON is appended raw, not quoted, so it nests as an object. The last percept
    // must be non-null because toJSON is called on it.
    builder.append(",\"lastPercept\":").append(pacmanPerceptToJSON(lastPercept));
    builder.append("}");

    return builder.toString();
  }

  private Object pacmanStartInfoToJSON(PacmanStartInfo psi)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("{");
    builder.append("\"class\":\"PacmanStartInfo\"");
    builder.append(",\"startX\":").append(psi.getStartX());
    builder.append(",\"startY\":").append(psi.getStartY());
    builder.append("}");

    return builder.toString();
  }

  private Object pacmanActionEffectToJSON(PacmanActionEffect pae)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("{");
    builder.append("\"class\":\"PacmanActionEffect\"");
    builder.append(",\"value\":").append("\"" + pae.name() + "\"");
    builder.append("}");

    return builder.toString();
  }

  /**
   * Emits the short acronym, not the enum name, matching PacmanTileType.toJSON. For example,
   * POWERPILL becomes "PP".
   */
  private String pacmanTileTypeToJSON(PacmanTileType object)
  {
    return "\"" + object.getAcronym() + "\"";
  }

}
