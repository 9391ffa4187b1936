/*
 * A finished round's result, which can print itself.
 */
package de.fh.kiServer.game.interfaces;

public interface IGameResult {
	void print();
}
