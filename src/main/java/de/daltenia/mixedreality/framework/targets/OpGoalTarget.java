/*
 * Targets the midpoint between the two opGoalPole vectors of the world state, computed by
 * Geom.median.
 */
package de.daltenia.mixedreality.framework.targets;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.util.Geom;

public class OpGoalTarget implements ITarget{

	@Override
	public Vector getTarget(IWorldState state) {
		return Geom.median(state.opGoalPole1(), state.opGoalPole2());
	}

}
