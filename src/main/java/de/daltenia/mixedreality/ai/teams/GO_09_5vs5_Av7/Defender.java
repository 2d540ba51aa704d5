/*
 * Free defender role: each process call, if the bot knows its position, it either plays the ball
 * or takes a covering spot chosen by where the ball lies. The helpers read only the world state,
 * whose vectors the code treats as relative to this bot, since ball().getLength() serves as the
 * bot's distance to the ball.
 */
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

// freier Defender
public class Defender implements IBehavior {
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
		return "Defender";
	}

	@Override
	public BehaviorResult process(AbstractFrameworkBot bot, IWorldState state, BehaviorData behaviour) {
		// When lost, the bot gets no command, but STOP_PROCESSING is still returned.
		mBot = bot;
		
		// Nur handeln, wenn der Bot seine Position kennt
		if(!state.iAmLost()){
			// Ist der Defender der Kicker?
			if( amIcloseToBall(state) || amInearestToBall(state) ){
				if(mBot.canKick(state)){
					mBot.kick(new StaticTarget(calculateKickPosition(state)));
				}else{
					mBot.goTo(new BallTarget());
				}
			}else if(isBallInTeamSide(state) || isBallInOpThird(state)){
				// Ball in own half: stand halfway between own goal centre and the ball. Ball deep
				// in the opponent's third: hold a point 3/8 of the way from the middle of own
				// corner flags to the middle of the opponent's, as the medians give 1/2, then 1/4,
				// then (1/4+1/2)/2.
				if (isBallInTeamSide(state)){
					// Zwischen Ball und eigenem Tor positionieren
					Vector middleOfMyGoal = Geom.median(state.myGoalPole1(), state.myGoalPole2());
					Vector defensivePosition = Geom.median(middleOfMyGoal, state.ball());
					
					mBot.goTo(new StaticTarget(defensivePosition));
				}else{
					Vector middleOfOpGoal = Geom.median(state.opCornerFlag1(), state.opCornerFlag2());
					Vector middleOfMyGoal = Geom.median(state.myCornerFlag1(), state.myCornerFlag2());
					Vector middlePoint = Geom.median(middleOfMyGoal, middleOfOpGoal);
					Vector middlePoint1 = Geom.median(middlePoint, middleOfMyGoal);
					Vector middlePoint2 = Geom.median(middlePoint1, middlePoint);
					mBot.goTo(new StaticTarget(middlePoint2));	
				}
							
			}else{
				// Wenn der Ball naeher als 130 am Bot liegt, so fahre zum Ball....
				if(state.ball().getLength()<130){
					// Ball in the opponent's half but outside its last third: chase it only within
					// 130, otherwise fall back to the same 3/8 point.
					mBot.goTo(new BallTarget());
				}else{
					Vector middleOfOpGoal = Geom.median(state.opCornerFlag1(), state.opCornerFlag2());
					Vector middleOfMyGoal = Geom.median(state.myCornerFlag1(), state.myCornerFlag2());
					Vector middlePoint = Geom.median(middleOfMyGoal, middleOfOpGoal);
					Vector middlePoint1 = Geom.median(middlePoint, middleOfMyGoal);
					Vector middlePoint2 = Geom.median(middlePoint1, middlePoint);
					mBot.goTo(new StaticTarget(middlePoint2));
				}
			}
		} // end of if(!isLost)
		
		return BehaviorResult.STOP_PROCESSING;
	}
	/**
	 * Methode zum Errechnen des Kick-Ziels.
	 */
	private Vector calculateKickPosition(IWorldState state){

		Vector midOfMyGoal = Geom.median( state.myGoalPole1(), state.myGoalPole2() );

		// Near own goal (its centre within 140): kick toward the nearer sideline, to a point a
		// quarter of the way from own corner flag toward the opposing corner on that side.
		if ( midOfMyGoal.getLength()< 140 ){
		// Bot steht nahe am eigenen Tor: zur naeheren Seite wegkicken
		Vector leftMiddle = Geom.median( state.opCornerFlag1(), state.myCornerFlag1() );
		Vector rightMiddle = Geom.median( state.opCornerFlag2(), state.myCornerFlag2() );
		if ( leftMiddle.getLength()<rightMiddle.getLength() ){
			Vector leftKickPosi = Geom.median( leftMiddle, state.myCornerFlag1() );
			return leftKickPosi;
		}
		Vector rightKickPosi = Geom.median( rightMiddle, state.myCornerFlag2() );
		return rightKickPosi;
		}
		// Ball not in own half: aim 3/4 of the way up the side whose opposing corner flag is
		// nearer; e.g. own corner (-200,100) and opposing corner (200,100) give middle (0,100) and
		// target (100,100).
		if(!isBallInTeamSide(state)){
			if (state.opCornerFlag1().getLength()<state.opCornerFlag2().getLength()){
				Vector middleL = Geom.median(state.opCornerFlag1(), state.myCornerFlag1());
				Vector middlePL = Geom.median(middleL, state.opCornerFlag1());
					return middlePL;
			}
			Vector middleR = Geom.median(state.opCornerFlag2(), state.myCornerFlag2());
			Vector middlePR = Geom.median(middleR, state.opCornerFlag2());
			return middlePR;
		}
		// Ball in own half with the bot away from goal: the same 3/4 targets, but the side is
		// picked by which sideline midpoint is nearer.
		Vector leftMiddle = Geom.median( state.opCornerFlag1(), state.myCornerFlag1() );
		Vector middleLeftMiddle = Geom.median( leftMiddle, state.opCornerFlag1() );
		Vector rightMiddle = Geom.median( state.opCornerFlag2(), state.myCornerFlag2() );
		Vector middleRightMiddle = Geom.median( rightMiddle, state.opCornerFlag2() );
		if ( leftMiddle.getLength()<rightMiddle.getLength() ){
			return middleLeftMiddle;
		}
		return middleRightMiddle;
	}
	/**
	 * Wenn dieser Bot am nächsten am Ball dran ist, ist "true" zurückliefern.
	 */
	private boolean amInearestToBall(IWorldState state){
		ITarget iBall = new StaticTarget(state.ball());
		Vector ball = state.ball();
		int friend_id = state.closestTeammateTo(iBall);
		Vector friend = state.teammate( friend_id );

		// False only when the closest teammate is strictly nearer the ball than this bot; a tie
		// counts as nearest.
		if ( friend.subtract(ball).getLength() < ball.getLength() ) return false;
		return true;
	}
	/**
	 *	Wenn der Bot < 85 vom Ball ist, ist "true" zurückliefern.
	 */
	private boolean amIcloseToBall(IWorldState state){
		Vector ball = state.ball();

		if ( ball.getLength() < 85 ) return true;
		return false;
	}
	/**
	 *  Regelt ob sich der Spielball in eigener Spielfelhälfte befindet.
	 *  Wenn ja,: "true"
	 *  wenn nein, false
	 */
	private boolean isBallInTeamSide(IWorldState state){
		// Only pole 1 of each goal is used, so the split is the perpendicular bisector between
		// those two poles.
		Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(state.ball());
		Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(state.ball());

		if(	distanceOwnGoaltoBall.getLength() < distanceOppGoaltoBall.getLength() ){
			return true;
		}
		return false;
	}
	
	/**
	 *  "true", wenn der Ball vom eigenen Tor mindestens doppelt so weit
	 *  entfernt ist wie vom gegnerischen Tor.
	 */
	private boolean isBallInOpThird(IWorldState state){
		Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(state.ball());
		Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(state.ball());

		// E.g. own 300, opponent 140: 150 < 140 fails, so true; own 300, opponent 160: 150 < 160,
		// so false.
		if(	distanceOwnGoaltoBall.getLength() / 2 < distanceOppGoaltoBall.getLength() ){
			return false;
		}
		return true;
	}
}
