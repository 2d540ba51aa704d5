/*
 * Builds kick commands aimed at the inherited adjusted target. Both methods keep only that
 * target's angle, drop its length, and pair the angle with a strength.
 */
package de.daltenia.mixedreality.ai.kicks;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.commands.KickCommand;
import de.daltenia.mixedreality.framework.kicks.AbstractKick;

public class AdvancedKick extends AbstractKick
{

    @Override
    public IKickCommand kick(IWorldState currentState)
    {
    	
    	Vector target=super.getAdjustedCurrentTarget(currentState);
    	// Full strength 1.0 is fixed here, while kickStrength passes its caller's strength through
    	// unchecked.
    	return new KickCommand(target.getAngle(), 1.0);
    }

    /**
     * Returns an IKickCommand with the given strength.
     * @param currentState IWorldState
     * @return IKickCommand
     */

    public IKickCommand kickStrength(IWorldState currentState, double strength)
    {
    	Vector target=super.getAdjustedCurrentTarget(currentState);
    	return new KickCommand(target.getAngle(), strength);
    }
}
