/*
 * Keeps the goalkeeper near its own goal. It kicks when it can, goes for a ball with length under
 * 250, and otherwise steps to a guard point just in front of the goal centre on the line to the
 * ball. When the bot is lost it heads to the point at angle pi and length 100.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorData;
import de.daltenia.mixedreality.framework.components.behaviors.IBehavior;
import de.daltenia.mixedreality.framework.targets.BallTarget;
import de.daltenia.mixedreality.framework.targets.OpGoalTarget;
import de.daltenia.mixedreality.framework.targets.StaticTarget;

public class GoalkeeperBehavior implements IBehavior
{

    @Override
    public boolean activate(BehaviorData behaviour)
    {
        return true;
    }

    @Override
    public boolean deactivate(BehaviorData behaviour)
    {
        return true;
    }

    @Override
    public String getName()
    {
        return "Goalkeeper behavior";
    }

    @Override
    public BehaviorResult process(AbstractFrameworkBot bot,
            IWorldState state, BehaviorData behaviour)
    {

        if (!state.iAmLost()) {
            
            if (bot.canKick(state)) {
                bot.kick(new OpGoalTarget());
            } else if (state.ball().getLength() < 250.0) {
                bot.goTo(new BallTarget());
            } else if (calculateGoalKeepingPos(state).getLength() > (state.myGoalPole1().subtract(state.myGoalPole2()).getLength()/8.0)) {
                bot.goTo(new StaticTarget(calculateGoalKeepingPos(state)));
            }
        } else {
            bot.goTo(new StaticTarget(new Vector(Math.PI, 100.0)));
        }
        
        return BehaviorResult.STOP_PROCESSING;
    }
    
    private Vector calculateGoalKeepingPos(IWorldState state) {
        Vector goalPole1 = state.myGoalPole1();
        Vector goalPole2 = state.myGoalPole2();
        
        Vector midOfGoal = goalPole1.subtract(goalPole2).scale(0.5).sum(goalPole2);
        
        Vector ball = state.ball();
        // The guard point lies 10% of the way from the goal centre to the ball, so a ball 200 away
        // puts it 20 out.
        Vector offSet = ball.subtract(midOfGoal).scale(0.10);
        
        
        
        return offSet.sum(midOfGoal);
    }

}
