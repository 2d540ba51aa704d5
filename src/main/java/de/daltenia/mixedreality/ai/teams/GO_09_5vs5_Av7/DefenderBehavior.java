package de.daltenia.mixedreality.ai.teams.GO_09_5vs5_Av7;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorData;
import de.daltenia.mixedreality.framework.components.behaviors.IBehavior;
import de.daltenia.mixedreality.framework.config.Config;
import de.daltenia.mixedreality.framework.targets.BallTarget;
import de.daltenia.mixedreality.framework.targets.ITarget;
import de.daltenia.mixedreality.framework.targets.OpGoalTarget;
import de.daltenia.mixedreality.framework.targets.StaticTarget;

public class DefenderBehavior implements IBehavior {
	private AbstractFrameworkBot mBot;
	private Config mConfig;
	
	public DefenderBehavior(){
		// Config
		mConfig = Config.getInstance();
	}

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
		return "Defender behavior";
	}

	@Override
	public BehaviorResult process(AbstractFrameworkBot bot, IWorldState state, BehaviorData behaviour) {
		mBot = bot;
		// Zum Testen...
		
		mBot.getAgentView().drawCircleAroundBot(state.me(), mConfig.getConfig(mBot.getInternalID(), "Durchschnitt", 100));
		// The circle uses config "Durchschnitt" (default 100) and this arc uses "Winkel" (default
		// 150). Both are per bot and read on every call.
		mBot.getAgentView().drawArcCircleAroundBot(state.me(), state.ball(), mConfig.getConfig(mBot.getInternalID(), "Winkel", 150));
		
		if( mBot.canKick(state)){
			// Wenn kickbereit zum GegnerTor Kicken.
			mBot.kick( new OpGoalTarget() );
		}else if( amInearestToBall(state) ){
			// Wenn er am nächsten zum Ball ist, zum Ball fahren.
			mBot.goTo( new BallTarget() );
		}else{
			// Defensive Position einnehmen.
			mBot.goTo( defensivPosition(state) );
		}

		
		return BehaviorResult.STOP_PROCESSING;
	}

	
	private boolean hasTeamBall(IWorldState state){
		boolean hasBall;
		Vector ball = state.ball();
        int gegner_id = state.closestOpponentTo(new StaticTarget(ball));
        Vector gegner = state.opponent( gegner_id );
        Vector mitspieler = state.teammate( state.closestTeammateTo(new StaticTarget(ball)) );
		
		// Ties go to the opponent. The team has the ball only if its closest player is strictly
		// closer than the closest opponent.
		if( gegner.subtract(ball).getLength() <= mitspieler.subtract(ball).getLength()){
			hasBall = false;
		}else{
			hasBall = true;
		}
		return hasBall;
	}
	
	/**
	 *  Regelt ob sich der Spielball auf der gegnerschen Spielfelhälfte befindet.
	 *  Wenn ja, "true"
	 *  wenn nein, "false"
	 */
	private boolean isBallInTeamSide(IWorldState state){
		Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(state.ball());
		Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(state.ball());

		if(	distanceOwnGoaltoBall.getLength() < distanceOppGoaltoBall.getLength() ){
			return false;
		}
		return true;
	}
	
	/**
	 * Wenn dieser Bot am nächsten am Ball dran ist, ist "true" zurückliefern.
	 */
	private boolean amInearestToBall(IWorldState state){
		Vector ball = state.ball();
		int friend_id = state.closestTeammateTo(new StaticTarget(ball));
		Vector friend = state.teammate( friend_id );

		if( friend.subtract(ball).getLength() < ball.getLength()) return false;
		
		return true;
	}

	/**
	 * Marks the opponent closest to own pole 1. If that opponent is not farther from this bot than
	 * from the teammate closest to it, marks instead the opponent nearest this bot.
	 */
	private ITarget defensivePositionManMarking(IWorldState state){

		// Berechne den Gegner, der dem eigenen Tor am nächsten ist...
		int idNearToGoal = state.closestOpponentTo(new StaticTarget(state.myGoalPole1()));
		Vector v1 = state.opponent( idNearToGoal );
		Vector v2 = state.teammate(state.closestTeammateTo(new StaticTarget(v1)));
		
		Vector target;
		if(v1.getLength() > v2.subtract(v1).getLength()){

			// 20% der Strecke vom Gegner zum Ball vor den Gegner fahren
			Vector v3 = state.ball().subtract(v1).scale(0.2);

			target = v1.sum(v3);
			
		}else{
			// Wähle nächstbesten Gegner
			int nextBest = idNearToGoal; double nextBestDist = Double.MAX_VALUE;
			for(int i = 0; i<state.getMaxAgents(); i++ )
				if(i!=idNearToGoal && state.opponent(i).getLength()<nextBestDist){ 
					nextBest = i; 
					nextBestDist = state.opponent(i).getLength(); 
				}
			
			// 20% der Strecke vom Gegner zum Ball vor den Gegner fahren
			v1 = state.opponent(nextBest);
			
			Vector v3 = state.ball().subtract(v1).scale(0.2);

			
			target = v1.sum(v3);
		}
		
		return new StaticTarget(target);
	}
	
	private ITarget defensivPosition( IWorldState state){
		Vector target;
		//Defensive Position einnehmen, je nach ID auf einem Drittel der eigenen Torlinienbreite.
		if (mBot.getInternalID()%2>0){
			Vector v1 = state.myCornerFlag1().subtract(state.myCornerFlag2()).scale(0.33);
			Vector v2 = state.myCornerFlag1().subtract(state.opCornerFlag1()).scale(0.75);
			
			target = state.opCornerFlag1().sum(v2);
			target = target.subtract(v1);
		} else {
			Vector v1 = state.myCornerFlag1().subtract(state.myCornerFlag2()).scale(0.66);
			Vector v2 = state.myCornerFlag1().subtract(state.opCornerFlag1()).scale(0.75);
			
			target = state.opCornerFlag1().sum(v2);
			target = target.subtract(v1);
		}
		return new StaticTarget(target);
	}
	
	private ITarget simpleGoalKick(IWorldState state){
		Vector target;
		target = state.opGoalPole1().sum( state.opGoalPole2() );
				
		return new StaticTarget(target);
	}
}
