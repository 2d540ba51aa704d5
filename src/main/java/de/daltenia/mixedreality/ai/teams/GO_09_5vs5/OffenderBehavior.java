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

/**
 * Kicks at goal when it can and chases the ball when no teammate is strictly nearer. Otherwise odd
 * IDs hold a spot and even IDs follow the ball.
 */
public class OffenderBehavior implements IBehavior
{

    private AbstractFrameworkBot mBot; 
    
    private Vector MaxFreeAngle1;
    private Vector MaxFreeAngle2;
    private double MaxAngleValue;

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
        return "Offender behavior";
    }

	@Override
	public BehaviorResult process(AbstractFrameworkBot bot,
			IWorldState state, BehaviorData behaviour)
	{
		// Stored on every tick because the position helpers read the internal ID.
		mBot = bot;
		
		if (mBot.canKick(state)) {
            mBot.kick(new OpGoalTarget());
        } else if (amInearestToBall(state)) {
        	mBot.goTo(new BallTarget());
        } else {
        	
        	mBot.goTo(defensivAndAttackPosition(state));
        	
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
		
		// Teammates are ranked against a BallTarget here, not a StaticTarget.
		Vector mitspieler = state.teammate(state.closestTeammateTo(new BallTarget()));
		
		boolean hasBall;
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

		int friend_id = state.closestTeammateTo(new BallTarget());
		Vector friend = state.teammate(friend_id);

		// The ball vector is relative to this bot, so its length is our distance. A tie counts as
		// us being nearest.
		if (friend.subtract(ball).getLength() < ball.getLength()) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Returns a kick direction towards the biggest free angle of the opponent goal
	 * if the bot can kick and is near enough to the goal, otherwise null
	 * @param state IWorldState
	 * @return kick direction or null 
	 */
	private Vector posGoalKick(AbstractFrameworkBot bot, IWorldState state) {
		// An eighth of the corner-to-corner length along the field, e.g. 800 gives 100, so it
		// scales with field size.
		double MAX_KICK_DISTANCE= (state.opCornerFlag1().subtract(state.myCornerFlag1()).getLength())/8.0;
		// π/32 is about 5.6°.
		double MIN_FREE_ANGLE= (Math.PI/32.0);
				
		// One pole in range is enough.
		if (bot.canKick(state) && (state.opGoalPole1().getLength()<MAX_KICK_DISTANCE || state.opGoalPole2().getLength()<MAX_KICK_DISTANCE)){
			MaxFreeAngle1=null;
			MaxAngleValue=0;
			if (maxFreeAngle(state, state.opGoalPole1(), state.opGoalPole2())>MIN_FREE_ANGLE){
				// Keeps only the angle of MaxFreeAngle1 + MaxFreeAngle2, which lies inside the free
				// gap, with unit length.
				Vector kickVector=new Vector(MaxFreeAngle1.sum(MaxFreeAngle2).getAngle(),1.0);
				return kickVector;
			} else {
				return null;
			}
		}
		return null;		
	}
	
	/**
	 * Returns the biggest free angle towards opponent goal 
	 * @param state IWorldState
	 * @param v1 Vector 
	 * @param v2 Vector 
	 * @return biggest free angle 
	 */
	private double maxFreeAngle(IWorldState state, Vector v1, Vector v2){
		// posGoalKick resets these fields before each search, so the outermost call seeds them
		// from the poles and MaxAngleValue starts at 0.
		if (MaxFreeAngle1==null){
			MaxFreeAngle1=v1;
			MaxFreeAngle2=v2;
		}
		
		for (int i = 0; i < state.getMaxAgents(); i++) {
			Vector op = state.opponent(i);
			if ((op.getAngle()<v1.getAngle() && op.getAngle()>v2.getAngle()) || (op.getAngle()>v1.getAngle() && op.getAngle()<v2.getAngle())){
				double m1= maxFreeAngle(state, v1, op);
				double m2= maxFreeAngle(state, op, v2);
				if (m1>m2){
					if (m1>MaxAngleValue){
						MaxFreeAngle1=v1;
						MaxFreeAngle2=op;
						MaxAngleValue=m1;
					}
					return m1;
				} else {
					if (m2> MaxAngleValue){
						MaxFreeAngle1=v2;
						MaxFreeAngle2=op;
						MaxAngleValue=m2;						
					}
					return m2;
				}
			}
		}
		// The plain angle difference of the two bounds: 0.3 and −0.2 rad give 0.5.
		double m= Math.abs(v1.getAngle()-v2.getAngle());
		return m;

	}
	
	/**
	 * Returns a position in the middle of the field on the bot's side
	 * @param state IWorldState
	 * @return position target 
	 */
	private ITarget middlePosition( IWorldState state) {
		Vector target;
		// Halfway along the field, a quarter of the width in from this bot's corner. Odd IDs use
		// corner 1 and even IDs use corner 2.
		if (mBot.getInternalID() % 2 > 0) {
			Vector v1= state.opCornerFlag1().subtract(state.myCornerFlag1());
			Vector v2= state.myCornerFlag2().subtract(state.myCornerFlag1());
			Vector v3= v2.scale(0.25);
			Vector v4= v1.scale(0.5);
			target = state.myCornerFlag1().sum(v4).sum(v3);
		} else {
			Vector v1= state.opCornerFlag2().subtract(state.myCornerFlag2());
			Vector v2= state.myCornerFlag1().subtract(state.myCornerFlag2());
			Vector v3= v2.scale(0.25);
			Vector v4= v1.scale(0.5);
			target = state.myCornerFlag2().sum(v4).sum(v3);	
		}
		return new StaticTarget(target);
	}
	
	
	/**
	 * Returns an attack position near the opponent corner on the bot's side
	 * @param state IWorldState
	 * @return position target 
	 */
	private ITarget attackPosition( IWorldState state) {
		Vector target;
		// 8% of the field length back from the opponent corner and 35% of the width inward: with a
		// length of 800, that is 64 units back.
		if (mBot.getInternalID() % 2 > 0) {
			Vector v1= state.opCornerFlag1().subtract(state.myCornerFlag1());
			Vector v2= state.myCornerFlag2().subtract(state.myCornerFlag1());
			Vector v3= v1.scale(-0.08);
			Vector v4= v2.scale(0.35);
			target = state.opCornerFlag1().sum(v3).sum(v4);
		} else {
			Vector v1= state.opCornerFlag2().subtract(state.myCornerFlag2());
			Vector v2= state.myCornerFlag1().subtract(state.myCornerFlag2());
			Vector v3= v1.scale(-0.08);
			Vector v4= v2.scale(0.35);
			target = state.opCornerFlag2().sum(v3).sum(v4);	
		}
		return new StaticTarget(target);
	}

	/**
	 * simpleGoalKick
	 * @param state IWorldState
	 * @return Target 
	 */
	private ITarget simpleGoalKick( IWorldState state) {
		// Has the same angle as the goal centre at twice its distance.
		Vector target= state.opGoalPole1().sum(state.opGoalPole2());
		
		return new StaticTarget(target);
	}
	

	private ITarget defensivAndAttackPosition(IWorldState state) {

		Vector target;
		// Odd ID (5) holds mid-width at 25% of the field length from our corner-flag line. Even ID
		// (4) follows the ball.
		if (mBot.getInternalID() % 2 > 0) {
			Vector v1 = state.myCornerFlag1().subtract(state.myCornerFlag2()).scale(0.5);
			Vector v2 = state.myCornerFlag1().subtract(state.opCornerFlag1()).scale(0.75);
			target = state.opCornerFlag1().sum(v2).subtract(v1);
		} else {
			target = state.ball();
		}

		return new StaticTarget(target);
	}

}
