package de.daltenia.mixedreality.framework;

import java.util.EventObject;

/**
 * Kapselt das Spiel.
 */
public class WorldEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * The snapshot taken at the start of the cycle that raised this event. Each cycle creates a
	 * new one.
	 */
	private IWorldState mWorld;

	public WorldEvent(Object source, IWorldState world) {
		super(source);
		mWorld = world;
	}

	/**
	 * Ruft den aktuellen Welt-Zustand ab
	 * 
	 * @return der aktuelle Welt-Zustand
	 */
	public IWorldState getWorld() {
		return mWorld;
	}
}
