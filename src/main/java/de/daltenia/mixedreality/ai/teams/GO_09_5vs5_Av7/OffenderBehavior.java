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

import java.awt.Point;

public class OffenderBehavior implements IBehavior {

	private AbstractFrameworkBot mBot;

	/**
	 * Config comes from getInstance once per behavior instance.
	 */
	private Config mConfig = Config.getInstance();

	private Vector MaxFreeAngle1;
	private Vector MaxFreeAngle2;
	private double MaxAngleValue;
    public boolean activate(BehaviorData behaviour) {
        return true;
    }

    public boolean deactivate(BehaviorData behaviour) {
        return true;
    }

    public String getName() {
        return "Offender behavior";
    }

    public BehaviorResult process(final AbstractFrameworkBot bot,
            IWorldState state, BehaviorData behaviour) {
    	// Reassigned on each call so the helpers use the bot passed in now.
    	mBot = bot;
        // The overlay is drawn on every call before any decision, also when the bot can kick. Each
        // config value is looked up by this bot's internal ID.
        mBot.getAgentView().drawCircleAroundBot(state.me(), mConfig.getConfig(mBot.getInternalID(), "Durchschnitt", 100));
        mBot.getAgentView().drawArcCircleAroundBot(state.me(), state.ball(), mConfig.getConfig(mBot.getInternalID(), "Winkel", 150));
        Point p1 = new Point(100,100);
        Point p = mConfig.getConfig(mBot.getInternalID(), "test", p1);
        String s = mConfig.getConfig(mBot.getInternalID(), "text", "Test");
        mBot.getAgentView().drawText(p.x, p.y, s);
    	// habe ich den Ball?
    	if (mBot.canKick(state)) {
    		// ja, führe den Kick direkt aus
    		mBot.kick(new OpGoalTarget());
    	} else {
    		// Ties count as nearest, so two bots at equal distance may both go for the ball.
    		if (amInearestToBall(state)) {
    			mBot.goTo(new BallTarget());
    		} else {
    			// Bots that are not nearest split by internal ID: odd IDs hold a fixed spot, even
    			// IDs still head for the ball.
    			mBot.goTo(defensivAndAttackPosition(state));
    		}
    	}
    	// höre auf die Bearbeitung des behaviors
        return BehaviorResult.STOP_PROCESSING;
    }
    
    // @returns true, wenn der Ball höchstwahrscheinlich in Ballbesitz des Teams sein wird, und false wenn nicht
    private boolean hasTeamBall(IWorldState state){
    	// Vektor mit wahrscheinlichster Ballposition auf dem Spielfeld
    	Vector ball = state.ball();
    	// Gegner, der am nächsten zum Ball ist
    	int gegner_id = state.closestOpponentTo(new StaticTarget(ball));
    	Vector gegner = state.opponent(gegner_id);
    	// Mitspieler, der am nächsten zum Ball ist
    	Vector mitspieler = state.teammate(state.closestTeammateTo(new BallTarget()));
    	// Ballbesitz nur, wenn der Mitspieler näher am Ball ist
    	
    	boolean hasBall;
    	if (gegner.subtract(ball).getLength() <= mitspieler.subtract(ball).getLength()) {
			// der Gegner ist näher
			hasBall = false;
		} else { 
			// der Gegner ist weiter weg
			hasBall = true;
		}
    	return hasBall;
    }
    
    private boolean isBallInTeamSide(IWorldState state){
    	// Abstände der Torpfosten zum Ball
    	Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(state.ball());
    	Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(state.ball());
    	
    	if (distanceOwnGoaltoBall.getLength() < distanceOppGoaltoBall.getLength()) {
    		return false;
    	}
    	
		return true;
    }
    
    private boolean amInearestToBall(IWorldState state){
    	Vector ball = state.ball();
    	// Teammitglied, das am nächsten zum Ball ist
    	int friend_id = state.closestTeammateTo(new BallTarget());
    	Vector friend = state.teammate(friend_id);

    	// ist der Mitspieler näher am Ball als ich, bin ich nicht am nächsten dran
    	if (friend.subtract(ball).getLength() < ball.getLength()) {
    		// Only a teammate strictly closer to the ball makes this false.
    		return false;
    	}
		return true;
    }
    
 	// @return Kickvektor, wenn ein direkter Torschuss möglich ist, sonst null
    private Vector posGoalKick(AbstractFrameworkBot bot, IWorldState state){
    	// MAX_KICK_DISTANCE = legt die maximale Kickdistanz vom Spieler zum Tor fest
    	double MAX_KICK_DISTANCE = state.opCornerFlag1().subtract(state.myCornerFlag1()).getLength()/8.0;
    	double MIN_FREE_ANGLE = Math.PI/32.0;
    	Vector kickVector;
		// die Suche beginnt jedes Mal neu bei den Torpfosten
		MaxFreeAngle1 = null;
		MaxAngleValue = 0;
		if (bot.canKick(state) && (state.opGoalPole1().getLength() < MAX_KICK_DISTANCE || state.opGoalPole2().getLength() < MAX_KICK_DISTANCE) && maxFreeAngle(state, state.opGoalPole1(), state.opGoalPole2()) > MIN_FREE_ANGLE) {
			// berechnet einen besseren Kurs Vector: in die Mitte der freien Lücke
			kickVector = new Vector(MaxFreeAngle1.sum(MaxFreeAngle2).getAngle(), 1.0);
		} else {
			kickVector = null;
		}
		return kickVector;
    }
	
	private double maxFreeAngle(IWorldState state ,Vector v1, Vector v2){
		if (MaxFreeAngle1 == null) {
			MaxFreeAngle1 = v1;
			MaxFreeAngle2 = v2;
		}
		
        for (int i = 0; i < state.getMaxAgents(); i++) {

        	Vector opi = state.opponent(i);
        	if ((opi.getAngle() < v1.getAngle() && opi.getAngle() > v2.getAngle())
        			|| (opi.getAngle() > v1.getAngle() && opi.getAngle() < v2.getAngle())){
        			// liegt opi zwischen v1 und v2, berechne den Winkel von v1 bzw. v2 zu opi

        			double m1 = maxFreeAngle(state, v1, opi);
        			double m2 = maxFreeAngle(state, opi, v2);
		        			
        			if (m1 > m2) {
		        				
						if (m1 > MaxAngleValue) {
			        		MaxFreeAngle1 = v1;
		        			MaxFreeAngle2 = opi;
		        			MaxAngleValue = m1;
						}
						return m1;
		        	} else {
						if (m2 > MaxAngleValue) {
			        		MaxFreeAngle1 = v2;
		        			MaxFreeAngle2 = opi;
		        			MaxAngleValue = m2;
						}
						return m2;
		        	}
        	}
        	
		}
        double m = Math.abs(v1.getAngle() - v2.getAngle());
        return m;
	}
    
    private ITarget middlePosition(IWorldState state){
    	Vector target;
    	if (mBot.getInternalID() % 2 > 0) {
    		Vector v1 = state.opCornerFlag1().subtract(state.myCornerFlag1());
	    	Vector v2 = state.myCornerFlag2().subtract(state.myCornerFlag1());
	    	Vector v3 = v2.scale(0.25);
	    	Vector v4 = v1.scale(0.5);
	    	target = state.myCornerFlag1().sum(v4).sum(v3);
    	} else {
    		Vector v1 = state.opCornerFlag2().subtract(state.myCornerFlag2());
	    	Vector v2 = state.myCornerFlag1().subtract(state.myCornerFlag2());
	    	Vector v3 = v2.scale(0.25);
	    	Vector v4 = v1.scale(0.5);
	    	target = state.myCornerFlag2().sum(v4).sum(v3);
    	}
        return new StaticTarget(target);
    }
    
    private ITarget attackPosition(IWorldState state){
    	Vector target;
    	if (mBot.getInternalID() % 2 > 0) {
	    	Vector v1 = state.opCornerFlag1().subtract(state.myCornerFlag1());
	    	Vector v2 = state.myCornerFlag2().subtract(state.myCornerFlag1());
	    	Vector v3 = v1.scale(-0.08);
	    	Vector v4 = v2.scale(0.35);
	    	target = state.opCornerFlag1().sum(v3).sum(v4);
    	} else {
    		Vector v1 = state.opCornerFlag2().subtract(state.myCornerFlag2());
	    	Vector v2 = state.myCornerFlag1().subtract(state.myCornerFlag2());
	    	Vector v3 = v1.scale(-0.08);
	    	Vector v4 = v2.scale(0.35);
	    	target = state.opCornerFlag2().sum(v3).sum(v4);
    	}
        return new StaticTarget(target);
    }
    
    private ITarget simpleGoalKick(IWorldState state){
    	Vector target = state.opGoalPole1().sum(state.opGoalPole2());
        return new StaticTarget(target);
    }
    
    private ITarget defensivAndAttackPosition(IWorldState state){
    	Vector target;
    	if (mBot.getInternalID() % 2 > 0) {
    		Vector v1 = state.myCornerFlag1().subtract(state.myCornerFlag2()).scale(0.5);
	    	Vector v2 = state.myCornerFlag1().subtract(state.opCornerFlag1()).scale(0.75);
	    	// Three quarters of the way from opponent flag 1 toward own flag 1, then half the
	    	// width toward flag 2. With own flags at (0,0) and (0,200) and opponent flag 1 at
	    	// (400,0), the spot is (100,100): a quarter of the length from the own line, centred
	    	// in width.
	    	target = state.opCornerFlag1().sum(v2).subtract(v1);
    	} else {
    		// zum Ball bewegen
    		target = state.ball();
    	}
    	
        return new StaticTarget(target);
    }
}
