package de.daltenia.mixedreality.framework;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.targets.ITarget;

/**
 * Die IWorldState Schnittstelle
 * 
 * Ermöglicht das Abfragen der Position aller relevanten Objekte (Ball,
 * Mitspieler, Gegner, ...)
 * 
 * @see IPositionsStorage
 * @see AbstractPositionsStorage
 * 
 */
public interface IWorldState {

	/**
	 * Die "Me"-Position
	 * 
	 * @see IPositionsStorage
	 */
	public Vector me();

	public Vector ball();

	public Vector myGoalPole1();

	public Vector myGoalPole2();

	public Vector opGoalPole1();

	public Vector opGoalPole2();

	public Vector myCornerFlag1();

	public Vector myCornerFlag2();

	public Vector opCornerFlag1();

	public Vector opCornerFlag2();

	public boolean isGameOn();

	public boolean iAmLost();

	/**
	 * id is a slot index from 0 to getMaxAgents() - 1.
	 */
	public boolean isOpponentFound(int id);

	public boolean isTeammateFound(int id);

	public Vector opponent(int id);

	public Vector teammate(int id);

	/**
	 * Number of player slots per team, and so the valid index range for opponent, teammate and the
	 * found queries.
	 */
	public int getMaxAgents();

	public int closestOfTeamTo(ITarget target);

	public int closestTeammateTo(ITarget target);

	public int secondClosestTeammateTo(ITarget target);

	public int closestOpponentTo(ITarget target);

	public int myID();

	/**
	 * Liefert zurück wie viele Tore die eigene Mannschaft schon geschossen hat
	 * 
	 * @return Anzahl der geschossenen Tore
	 */
	public int getTeamGoals();

	/**
	 * Liefert zurück wie viele Tore die gegnerische Mannschaft schon geschossen
	 * hat
	 * 
	 * @return Anzahl der geschossenen Tore
	 */
	public int getOpGoals();
}
