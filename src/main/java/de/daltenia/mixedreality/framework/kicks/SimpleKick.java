package de.daltenia.mixedreality.framework.kicks;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.commands.KickCommand;

/**
 * Kick without ball-orientation consideration.
 * Simply kick in the direction of the target.
 * 
 *
 */
public class SimpleKick extends AbstractKick {

	@Override
	public IKickCommand kick(IWorldState currentState) {
		Vector target = super.getAdjustedCurrentTarget(currentState);
		
		// Full power straight at the target as seen from the ball. The ball's angle to the robot
		// is not considered.
		return new KickCommand(target.getAngle(), MAX_POWER);
	}

}
