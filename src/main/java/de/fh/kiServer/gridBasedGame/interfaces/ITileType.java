/*
 * A kind of tile that supplies its tooltip, icon image name and acronym.
 */
package de.fh.kiServer.gridBasedGame.interfaces;

public interface ITileType {
	String getTooltip();

	String getIconImageName();

	String getAcronym();
}
