/*
 * Picks one action for a defender each cycle, tried in order. It kicks toward the opponent goal
 * when a kick is possible, otherwise chases the ball when no teammate is closer to it, and
 * otherwise walks to a fixed defensive spot laid out from the corner flags. process stores the bot
 * in mBot first, because defensivPosition reads its internal ID.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorData;
import de.daltenia.mixedreality.framework.components.behaviors.IBehavior;
import de.daltenia.mixedreality.framework.targets.BallTarget;
import de.daltenia.mixedreality.framework.targets.ITarget;
import de.daltenia.mixedreality.framework.targets.OpGoalTarget;
import de.daltenia.mixedreality.framework.targets.StaticTarget;

public class DefenderBehavior implements IBehavior
{

    private AbstractFrameworkBot mBot; 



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
        return "Defender behavior";
    }

	@Override
	public BehaviorResult process(AbstractFrameworkBot bot,
			IWorldState state, BehaviorData behaviour)
	{
		mBot = bot;
		
		if (mBot.canKick(state)) {
            mBot.kick(new OpGoalTarget());
        } else if (amInearestToBall(state)) {
        	mBot.goTo(new BallTarget());
        } else {
        	mBot.goTo(defensivPosition(state));
        }
		return BehaviorResult.STOP_PROCESSING;
	}
	
	
	/**
	 * Checks whether the closest player of the own team is nearer to the ball than the nearest opponent player is
	 * @param state IWorldSate
	 * @return boolean
	 */
	private boolean hasTeamBall( IWorldState state) {
		Vector ball= state.ball();
		int gegner_id = state.closestOpponentTo(new StaticTarget(ball));
		Vector gegner = state.opponent(gegner_id);
		
		Vector mitspieler = state.teammate(state.closestTeammateTo(new StaticTarget(ball)));
		
		boolean hasBall;
		// A tie in distance counts as the opponent having the ball.
		if (gegner.subtract(ball).getLength()<=mitspieler.subtract(ball).getLength()){
			hasBall=false;
		} else {
			hasBall=true;
		}
		
		return hasBall;
	}

	/**
	 * Returns whether the ball lies in the own or the opponent goal-area
	 * @param state IWorldState
	 * @return boolean 
	 */
	private boolean isBallInTeamSide( IWorldState state) {
		Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(state.ball());
		Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(state.ball());
		
		// Only pole 1 of each goal is measured, and a tie returns true.
		if (distanceOwnGoaltoBall.getLength()<distanceOppGoaltoBall.getLength()){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Tests whether you are the agent nearest to the ball
	 * @param state IWorldState
	 * @return boolean 
	 */

	private boolean amInearestToBall(IWorldState state)
	{
		Vector ball = state.ball();

		int friend_id = state.closestTeammateTo(new StaticTarget(ball));
		Vector friend = state.teammate(friend_id);

		// Ties count as nearest. The method returns false only when the closest teammate is
		// strictly closer to the ball than the ball vector's own length.
		if (friend.subtract(ball).getLength() < ball.getLength()) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * manMarking
	 * @param state IWorldState
	 * @return Target 
	 */
	private ITarget defensivePositionManMarking( IWorldState state) {
		int idNearToGoal= state.closestOpponentTo(new StaticTarget(state.myGoalPole1()));
		Vector v1= state.opponent(idNearToGoal);
		Vector v2= state.teammate(state.closestTeammateTo(new StaticTarget(v1)));
		Vector target;
		// The goal-side opponent is kept when its length exceeds its distance to the closest
		// teammate. Otherwise the opponent with the smallest length, other than that one, is
		// chosen.
		if (v1.getLength()>v2.subtract(v1).getLength()){
			// The mark point sits 20% of the way from the opponent toward the ball: an opponent at
			// (100, 0) and a ball at (200, 0) give (120, 0).
			Vector v3= state.ball().subtract(v1).scale(0.2);
			target = v1.sum(v3);
		} else {
			int nextBest=idNearToGoal;
			double nextBestDist=Double.MAX_VALUE;
			for (int i = 0; i < state.getMaxAgents(); i++) {
				if (i!=idNearToGoal){
					if (state.opponent(i).getLength()<nextBestDist){
						nextBest=i;
						nextBestDist=state.opponent(i).getLength();
					}
				}
			}
			v1=state.opponent(nextBest);
			Vector v3= state.ball().subtract(v1).scale(0.2);
			target = v1.sum(v3);
			
		}
		return new StaticTarget(target);
	}
	
	/**
	 * defensivePosition
	 * @param state IWorldState
	 * @return Target 
	 */
	private ITarget defensivPosition(IWorldState state) {
		Vector target;
		// Odd IDs (3) take the lane a third of the way from own flag 1 toward own flag 2, and even
		// IDs (2) take the lane two thirds of the way.
		if (mBot.getInternalID() % 2 > 0) {
			Vector v1 = state.myCornerFlag1().subtract(state.myCornerFlag2()).scale(0.33);
			Vector v2 = state.myCornerFlag1().subtract(state.opCornerFlag1()).scale(0.75);
			// Starts at opponent flag 1 and moves 75% of the way toward own flag 1, then shifts
			// toward own flag 2 by the scaled baseline.
			target = state.opCornerFlag1().sum(v2).subtract(v1);
		} else {
			Vector v1 = state.myCornerFlag1().subtract(state.myCornerFlag2()).scale(0.66);
			Vector v2 = state.myCornerFlag1().subtract(state.opCornerFlag1()).scale(0.75);
			target = state.opCornerFlag1().sum(v2).subtract(v1);
		}

		return new StaticTarget(target);
	}

	/**
	 * simpleGoalKick
	 * @param state IWorldState
	 * @return Target 
	 */
	private ITarget simpleGoalKick( IWorldState state) {
		// The sum is twice the midpoint of the poles, so it points at the goal centre with doubled
		// length.
		Vector target= state.opGoalPole1().sum(state.opGoalPole2());
		
		return new StaticTarget(target);
	}
	

}
