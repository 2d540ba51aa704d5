package de.daltenia.mixedreality.ai.filters;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.commands.KickCommand;
import de.daltenia.mixedreality.framework.filters.IKickFilter;

public class OwnGoalKickFilter implements IKickFilter
{

    @Override
    public IKickCommand filter(IKickCommand cmd, IWorldState currentState)
    {
        // A kick whose angle lies between the angles of our own two corner flags is replaced by a
        // full-strength kick toward the opponent goal. While a corner flag or goal pole is not
        // seen (null), the kick is left as it is.
        if (currentState.myCornerFlag1() != null && currentState.myCornerFlag2() != null
                && currentState.opGoalPole1() != null && currentState.opGoalPole2() != null
                && cmd.getAngle() >= currentState.myCornerFlag1().getAngle() && cmd.getAngle() <= currentState.myCornerFlag2().getAngle()) {
            // The sum of both poles is twice their midpoint, so its angle points at the goal
            // centre.
            Vector opGoal = currentState.opGoalPole1().sum(currentState.opGoalPole2());
            cmd = new KickCommand(opGoal.getAngle(), 1.0);
        }

        return cmd;
    }

}
