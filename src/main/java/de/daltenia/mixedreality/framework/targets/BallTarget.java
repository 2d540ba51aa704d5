/*
 * Targets the ball by copying its angle and length from the world state into a new Vector.
 */
package de.daltenia.mixedreality.framework.targets;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;

public class BallTarget implements ITarget {
	
	@Override
	public Vector getTarget(IWorldState state) {
		return new Vector(state.ball().getAngle(), state.ball().getLength());
	}

}
