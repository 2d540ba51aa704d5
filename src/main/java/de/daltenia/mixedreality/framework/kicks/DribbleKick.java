package de.daltenia.mixedreality.framework.kicks;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.commands.KickCommand;

/**
 * Weak kick just to advance ball a little bit. Use this only for testing or
 * when you find yourself in a situation where your bot cannot kick the ball
 * directly. <p>
 * 
 *
 */
public class DribbleKick extends AbstractKick {

	
	
	@Override
	public IKickCommand kick(IWorldState currentState) {
		Vector target = super.getAdjustedCurrentTarget(currentState);
		
		// The fixed strength 0.3 is below MAX_POWER, so the ball only advances a little. The
		// direction is the target as seen from the ball.
		return new KickCommand(target.getAngle(), 0.3);
	}
}
