package de.daltenia.mixedreality.framework.kicks;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.commands.KickCommand;

/**
 * Kick with ball-orientation consideration.
 * If ball is at an angle above 45 degrees or below -45 degrees,
 * kick directly towards the target. If ball orientation is between
 * -45 and 45 degrees, adjust the direction a little bit to account
 * for the fact that the kick will turn the ball away from the target.
 * 
 *
 */
public class AdvancedKick extends AbstractKick {

	@Override
	public IKickCommand kick(IWorldState state) {
		Vector target = super.getAdjustedCurrentTarget(state);
		
		double angleBall = state.ball().getAngle();
		
		// At 45 degrees or more to either side, including both boundaries, the kick aims straight
		// at the target.
		if (angleBall >= (Math.PI / 4) || angleBall <= -(Math.PI / 4))
			return new KickCommand(target.getAngle(), MAX_POWER);
		else {
			// Inside ±45 degrees the aim is offset against the ball angle. A ball at 0.6 rad
			// shifts the kick by 0.25 rad.
			double angleModified = target.getAngle() - (angleBall / 2.4);
			return new KickCommand(angleModified, MAX_POWER);
		}
	}

}
