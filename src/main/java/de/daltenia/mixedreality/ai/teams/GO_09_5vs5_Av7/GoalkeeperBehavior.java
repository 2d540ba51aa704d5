package de.daltenia.mixedreality.ai.teams.GO_09_5vs5_Av7;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorData;
import de.daltenia.mixedreality.framework.components.behaviors.IBehavior;
import de.daltenia.mixedreality.framework.targets.BallTarget;
import de.daltenia.mixedreality.framework.targets.ITarget;
import de.daltenia.mixedreality.framework.targets.StaticTarget;
import de.daltenia.mixedreality.framework.util.Geom;

// Torwart
public class GoalkeeperBehavior implements IBehavior {
	private AbstractFrameworkBot mBot;

	@Override
	public boolean activate(BehaviorData behaviour) {
		return true;
	}

	@Override
	public boolean deactivate(BehaviorData behaviour) {
		return true;
	}

	@Override
	public String getName() {
		return "Goalkeeper behavior";
	}

	@Override
	public BehaviorResult process(AbstractFrameworkBot bot, IWorldState state, BehaviorData behaviour) {
		// Kicks when possible. Otherwise chases a ball within 80 if no teammate is strictly
		// closer, or else holds the keeping spot. Nothing happens while lost.
		mBot = bot;
		
		// Nur handeln, wenn der Bot seine Position kennt
		if(!state.iAmLost()){
			// Kicke, wenn der Ball innerhalb der Kickreichweite ist.
			if (mBot.canKick(state)){
				//Kicke immer zur näheren Seite...	
				
				Vector middleLine1 = Geom.median( state.opCornerFlag1(), state.myCornerFlag1() );
				Vector middleLine2 = Geom.median( state.opCornerFlag2(), state.myCornerFlag2() );
				
				// Kicks to the point a quarter field out on the touchline whose midpoint is
				// nearer, away from the goal centre.
				if ( middleLine1.getLength()<middleLine2.getLength() ){
					Vector leftMiddleLine = Geom.median( middleLine1, state.myCornerFlag1() );
					mBot.kick( new StaticTarget(leftMiddleLine));
				}else{
					Vector rightMiddleLine = Geom.median( middleLine2, state.myCornerFlag2() );
					mBot.kick( new StaticTarget(rightMiddleLine));
				}
			}else{
				// Wenn der Ball innerhalb eines gewissen Umkreises ist und ich sein nächster bin dann fahre zum Ball. 
				if (state.ball().getLength()<80 && grantAmInearestToBall(state) ){		
					mBot.goTo( new BallTarget() );
				}else{
					// Vektor, wohin der Torwart zu fahren hat
					Vector goalkeeperPosition = calculateGoalKeepingPos(state);
					// Offsets of 20 or less become (0,0), the bot's own position, so the keeper
					// stays where it is.
					if (goalkeeperPosition.getLength() > 20 ){
						mBot.goTo( new StaticTarget( goalkeeperPosition ) );
					}else{
						// Auf der aktuellen Position bleiben
						mBot.goTo( new StaticTarget( new Vector(0,0) ) );
					}
				}
			}
		}

		return BehaviorResult.STOP_PROCESSING;
	}
	/**
	 * Rechnet aus, wo der Torwart hinfahren soll.
	 * @param state
	 * @return calculatedGoalkeepPosition
	 */
	private Vector calculateGoalKeepingPos( IWorldState state){	
		// M is the own goal-line centre. Half the flag spacing sets how close to a corner the ball
		// must be for a corner position.
		Vector middleOfMyGoal = Geom.median(state.myCornerFlag1(), state.myCornerFlag2());
		Vector leftMiddleOfMyGoal = Geom.median(middleOfMyGoal, state.myGoalPole1());
		Vector ballToLeftCorner = state.ball().subtract( state.myCornerFlag1() );
		Vector ballToRightCorner = state.ball().subtract( state.myCornerFlag2() );
		Vector lenghtForPosition = state.myCornerFlag1().subtract(middleOfMyGoal);
		
		// Ball in the opponent half: stand a quarter of the way from M to the field centre, an
		// eighth of the field length. Example: an 800 long field gives 100 from the line.
		if(!isBallInTeamSide(state)){ // Wenn Ball nicht in eigener Spielfeldhälfte
			Vector middleOfOpGoal = Geom.median( state.opCornerFlag1(), state.opCornerFlag2() );
			Vector middlePoint = Geom.median(middleOfMyGoal, middleOfOpGoal);
			Vector middleOfMPandMyGoal = Geom.median(middlePoint, middleOfMyGoal);
			Vector goalKeeperPosition = Geom.median(middleOfMPandMyGoal, middleOfMyGoal);
			return goalKeeperPosition;
		}else if(ballToLeftCorner.getLength()<lenghtForPosition.getLength()){ //Wenn der Ball näher an der linken Ecke ist als die halbe Torlinienbreite
			// The anchor is a quarter of the way from M toward pole 1. From there the keeper steps
			// toward the ball by a sixth of the distance. Example: a ball 300 away gives a step of
			// 50.
			Vector leftMiddleOfMyGoal2 = Geom.median( leftMiddleOfMyGoal, middleOfMyGoal );	
			Vector leftMiddleOfMyGoalToBall = state.ball().subtract( leftMiddleOfMyGoal2 );
			Vector leftDefenderPosition = leftMiddleOfMyGoal2.sum(new Vector(leftMiddleOfMyGoalToBall.getAngle(),leftMiddleOfMyGoalToBall.getLength()/6));
			return leftDefenderPosition;
		}else if(ballToRightCorner.getLength()<lenghtForPosition.getLength()){ //Wenn der Ball näher an der rechten Ecke ist als die halbe Torlinienbreite
			Vector rightMiddleOfMyGoal = Geom.median( middleOfMyGoal, state.myGoalPole2());
			Vector rightMiddleOfMyGoal2 = Geom.median( rightMiddleOfMyGoal, middleOfMyGoal );	
			Vector rightMiddleOfMyGoalToBall = state.ball().subtract( rightMiddleOfMyGoal2 );
			Vector rightDefenderPosition = rightMiddleOfMyGoal2.sum(new Vector(rightMiddleOfMyGoalToBall.getAngle(),rightMiddleOfMyGoalToBall.getLength()/6));
			return rightDefenderPosition;
		}else{ // mitte
			// In the middle case the anchor is M itself, with the same one-sixth step toward the
			// ball.
			Vector middleOfMyGoalToBall = state.ball().subtract( middleOfMyGoal );
			Vector defenderPosition = middleOfMyGoal.sum(new Vector(middleOfMyGoalToBall.getAngle(),middleOfMyGoalToBall.getLength()/6));
			return defenderPosition;
		}		
	}

	private boolean isBallInTeamSide(IWorldState state){
		Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(state.ball());
		Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(state.ball());

		if(	distanceOwnGoaltoBall.getLength() < distanceOppGoaltoBall.getLength() ){
			return true;
		}
		return false;
	}
	/**
	 * Wenn dieser Bot am nächsten am Ball dran ist, dann "true" zurückliefern.
	 */
	private boolean grantAmInearestToBall(IWorldState state){
		Vector ball = state.ball();
		int friend_id = state.closestTeammateTo(new StaticTarget(ball));
		Vector friend = state.teammate( friend_id );

		if( friend.subtract(ball).getLength() < ball.getLength()) return false;
		
		return true;
	}

}
