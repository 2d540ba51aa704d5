package de.daltenia.mixedreality.ai.teams.GO_09_5vs5_Av7;

import de.daltenia.mixedreality.ai.movements.RotateFirstGoto;
import de.daltenia.mixedreality.ai.utils.Utils;
import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorData;
import de.daltenia.mixedreality.framework.components.behaviors.IBehavior;
import de.daltenia.mixedreality.framework.kicks.DribbleKick;
import de.daltenia.mixedreality.framework.movements.FastGotoAggressive;
import de.daltenia.mixedreality.framework.targets.BallTarget;
import de.daltenia.mixedreality.framework.targets.ITarget;
import de.daltenia.mixedreality.framework.targets.StaticTarget;
import de.daltenia.mixedreality.framework.util.Geom;

public class Interceptor2 implements IBehavior {
	/**
	 * Stays null until process has run once.
	 */
	private AbstractFrameworkBot mBot;
	
    public boolean activate(BehaviorData behaviour) {
        return true;
    }

    public boolean deactivate(BehaviorData behaviour) {
        return true;
    }

    public String getName() {
        return "Interceptor2";
    }

    /**
     * Positions from state are relative to this bot, so getLength() is its distance to that point.
     * With the ball in the own half, the bot either guards a fixed spot or takes the ball and
     * clears it to a side. Otherwise the distance to the opponent goal centre picks the play:
     * under 200 a shot at a free goal half, under 280 a dribble at the nearer pole, beyond that
     * kicks toward points between a corner flag and a pole.
     */
    @Override
    public BehaviorResult process(final AbstractFrameworkBot bot, IWorldState state, BehaviorData behaviour) {
    	// Reassigned on each call, so the helpers always act on the bot passed in now.
    	mBot = bot;
    	// While lost, no command is issued for this call.
    	if (!state.iAmLost()) {
	    	// liegt der Ball in der eigenen Hälfte?
    		if (isBallInTeamSide(state)) {
    			// wenn du nicht am nächsten zum Ball bist und der Ball sich auf der linken Seite befindet
    			if (!amInearestToBall(state) && isBallInLeftSide(state)) {
    				// Vector berechnen, liegt auf der Mittellinie des Spielfeldes
    				Vector middleLine2 = Geom.median(state.myCornerFlag2(), state.opCornerFlag2());
    				// Halfway between the midline point on the flag-2 side line and own goal pole
    				// 1. A midline point (200,0) and a pole (0,120) give (100,60).
    				Vector myRightSidePosition = Geom.median(middleLine2, state.myGoalPole1());
    				// liegt die Position in meiner Nähe?
    				if (myRightSidePosition.getLength() < 20.0) {
    					// ja, drehe dich in Richtung Ball
        				mBot.goTo(new StaticTarget(new Vector(state.ball().getAngle(), 0.0)), new RotateFirstGoto());
    				} else {
    					// nein, gehe in Richtung Position
    					mBot.goTo(new StaticTarget(myRightSidePosition), new FastGotoAggressive());
    				}
    			} else {
    	    		// habe ich den Ball?
    				if (mBot.canKick(state)) {
    					// Vektor zur Mitte des eigenen Tors
    		    		Vector midOfMyGoal = Geom.median(state.myGoalPole1(), state.myGoalPole2());
    		    		// liegt die Tormitte in meiner Nähe?
    		    		if (midOfMyGoal.getLength() < 150.0) {
    		    			// ist meine Eckfahne 1 näher als meine Eckfahne 2?
    		    			if (state.myCornerFlag1().getLength() < state.myCornerFlag2().getLength()) {
    		    				// ja, Punkt auf der linken Seitenlinie
    		    				Vector leftMiddle = Geom.median(state.myCornerFlag1(), state.opCornerFlag1());
    		    				// Kickziel zwischen diesem Punkt und Eckfahne 1
    		    				Vector leftKickPosition = Geom.median(leftMiddle, state.myCornerFlag1());
    		    				// kicke nach links
    		    				mBot.kick(new StaticTarget(leftKickPosition));
    		    			} else {
    		    				// nein, Punkt auf der rechten Seitenlinie
    		    				Vector rightMiddle = Geom.median(state.myCornerFlag2(), state.opCornerFlag2());
    		    				// Kickziel zwischen diesem Punkt und Eckfahne 2
    		    				Vector rightKickPosition = Geom.median(rightMiddle, state.myCornerFlag2());
    					    	// kicke nach rechts
    		    				mBot.kick(new StaticTarget(rightKickPosition));
    		    			}
    		    		} else {
    		    			// mein Tor ist weit genug entfernt
    		    			// kicke zur gegnerischen Eckfahne 2
    		    			mBot.kick(new StaticTarget(state.opCornerFlag2()));
    		    		}
    		    	} else {
    		    		// bring dich in Ballbesitz
    		    		mBot.goTo(new BallTarget(), new FastGotoAggressive());
    		    	}
    			}
    		} else {
    			// Ball in der gegnerischen Hälfte
    			if (isBallInOpThird(state)) {
    				// The spot is held only while the ball is on the flag-1 side and at least 90
    				// away. Any nearer and the bot plays the ball itself.
    				if (isBallInLeftSide(state) && !(state.ball().getLength() < 90.0)) {
    					// bring dich rechts neben den Gegnerspieler, damit der es nicht so leicht hat an dir vorbei zu dribbeln
    					
    					// Vector berechnen, liegt auf der Mittellinie des Spielfeldes
        				Vector middleLine2 = Geom.median(state.myCornerFlag2(), state.opCornerFlag2());
        				// Same construction as in the own half but toward opponent goal pole 1, so
        				// the spot lies in the opponent half.
        				Vector rightAttackerPosition = Geom.median(middleLine2, state.opGoalPole1());
        				// liegt die Position in meiner Nähe?
    					if (rightAttackerPosition.getLength() < 20.0) {
    						// ja, drehe dich in Richtung Ball
        					mBot.goTo(new StaticTarget(new Vector(state.ball().getAngle(), 0.0)), new RotateFirstGoto());
    					} else {
    						// nein, gehe in Richtung Position
    						mBot.goTo(new StaticTarget(rightAttackerPosition), new FastGotoAggressive());
    					}
    				} else {
    					// Vektor zur Mitte des gegnerischen Tors
    		    		Vector middleOfOpGoal = Geom.median(state.opGoalPole1(), state.opGoalPole2());
	    	    		// habe ich den Ball?
	    	    		if (mBot.canKick(state)) {
	    	    			// liegt die Tormitte in Schussweite?
	    	    			if (middleOfOpGoal.getLength() < 200.0) {
		    	    			// Mitte der linken Torhälfte
		    	    			Vector leftMiddleOfOpGoal = Geom.median(middleOfOpGoal, state.opGoalPole1());
		    	    			// Mitte der rechten Torhälfte
		    	    			Vector rightMiddleOfOpGoal = Geom.median(middleOfOpGoal, state.opGoalPole2());
		    	    	    		
		    	    			// Equal distances fall to the right half. The nearer half is tried
		    	    			// first, then the other, and the centre only when neither is free.
		    	    			if (leftMiddleOfOpGoal.getLength() < rightMiddleOfOpGoal.getLength()) {
		    	    				// linke Torhälfte ist näher, bevorzuge links
		    			    		if (Utils.isLeftOpGoalSideFree(state)) {
		    			    		    mBot.kick(new StaticTarget(leftMiddleOfOpGoal));
		    			    		} else if (Utils.isRightOpGoalSideFree(state)) {
		    			    		    mBot.kick(new StaticTarget(rightMiddleOfOpGoal));
		    			    		} else {
		    			    		    mBot.kick(new StaticTarget(middleOfOpGoal));
		    			    		}
		    	    			} else {
		    	    				// rechte Torhälfte ist näher, bevorzuge rechts
		    	    				if (Utils.isRightOpGoalSideFree(state)) {
		    			    			mBot.kick(new StaticTarget(rightMiddleOfOpGoal));
		    			    		} else if (Utils.isLeftOpGoalSideFree(state)) {
		    			    			mBot.kick(new StaticTarget(leftMiddleOfOpGoal));
		    			    		} else {
		    			    			mBot.kick(new StaticTarget(middleOfOpGoal));
		    			    		}
		    	    			}
	    	    			} else if (middleOfOpGoal.getLength() < 280.0) {
	    	    				// Tormitte zu weit für einen direkten Schuss, mit Dribbeln machbar
	    	    				
	    	    				// ist die linke Eckfahne näher als die rechte?
	    	    				if (state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()) {
	    							// ja
	    	    					mBot.kick(new StaticTarget(state.opGoalPole1()), new DribbleKick());
	    						} else {
	    							// nein
	    							mBot.kick(new StaticTarget(state.opGoalPole2()), new DribbleKick());
	    						}
	    			    		
	    	    			} else if (middleOfOpGoal.getLength() < 350.0) {
	    	    				// ist die linke Eckfahne näher als die rechte?
	    	    				if (state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()) {
	    							// ja
	    	    					Vector leftMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag1(), state.opGoalPole2());
	    	    					
	    	    					// kicke nach links
	    	    					mBot.kick(new StaticTarget(leftMiddleOfOpGoalAndCorner));
	    						} else {
	    							// nein
	    							Vector rightMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag2(), state.opGoalPole1());
	    	    					
	    	    					// kicke nach rechts
	    	    					mBot.kick(new StaticTarget(rightMiddleOfOpGoalAndCorner));
	    						}
	    			    		
	    	    			} else {
	    						// nein, das gegnerische Tor ist zu weit weg, um direkt zu schießen
	    	    				// ist Eckfahne 1 näher als Eckfahne 2?
	    	    				if (state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()) {
	    							// ja
	    	    					Vector leftMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag1(), state.opGoalPole1());
	    	    					
	    	    					// kicke nach links
	    	    					mBot.kick(new StaticTarget(leftMiddleOfOpGoalAndCorner));
	    						} else {
	    							// nein
	    							Vector rightMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag2(), state.opGoalPole2());
	    	    					// kicke nach rechts
	    							mBot.kick(new StaticTarget(rightMiddleOfOpGoalAndCorner));
	    						}
	    	    			}
	    	    				
    	    			} else {
    	    				// nein, geh zum Ball
    	    				mBot.goTo(new BallTarget(), new FastGotoAggressive());
    	    			}				
    				}
    			} else {
    				// Same test as in the opponent third; only the spot differs.
    				if (isBallInLeftSide(state) && !(state.ball().getLength() < 90.0)) {
    					// bring dich mittig neben den Gegnerspieler, damit der es nicht so leicht hat an dir vorbei zu dribbeln
    					
    					// Vector berechnen, liegt auf der Mittellinie des Spielfeldes
        				Vector middleLine2 = Geom.median(state.myCornerFlag2(), state.opCornerFlag2());
        				// A quarter of the way along the flag-2 side line, measured from the own
        				// corner flag.
        				Vector middleMiddleLine2 = Geom.median(middleLine2, state.myCornerFlag2());
        				// Midpoint of that quarter point and opponent pole 2. With flag 2 at (0,0)
        				// and opponent flag 2 at (400,0), the midline point is (200,0) and the
        				// quarter point (100,0); with the pole at (400,120) the spot is (250,60).
        				Vector rightAttackerPosition = Geom.median(middleMiddleLine2, state.opGoalPole2());
        				// liegt die Position in meiner Nähe?
    					if (rightAttackerPosition.getLength() < 20.0) {
    						// ja, drehe dich in Richtung Ball
        					mBot.goTo(new StaticTarget(new Vector(state.ball().getAngle(), 0.0)),  new RotateFirstGoto());
    					} else {
    						// nein, gehe in Richtung Position
    						mBot.goTo(new StaticTarget(rightAttackerPosition), new FastGotoAggressive());
    					}
    				} else {
    					// Vektor zur Mitte des gegnerischen Tors
    		    		Vector middleOfOpGoal = Geom.median(state.opGoalPole1(), state.opGoalPole2());
	    	    		// habe ich den Ball?
	    	    		if (mBot.canKick(state)) {
	    	    			// liegt die Tormitte in Schussweite?
	    	    			if (middleOfOpGoal.getLength() < 200.0) {
	    	    				
	    	    				// Mitte der linken Torhälfte
	    	    				Vector leftMiddleOfOpGoal = Geom.median(middleOfOpGoal, state.opGoalPole1());
	    	    				// Mitte der rechten Torhälfte
	    	    				Vector rightMiddleOfOpGoal = Geom.median(middleOfOpGoal, state.opGoalPole2());
	    	    				
		    	    			// Separate copy of the choice in the opponent-third branch; a
		    	    			// change here does not carry over there.
		    	    			if (leftMiddleOfOpGoal.getLength() < rightMiddleOfOpGoal.getLength()) {
		    	    				// linke Torhälfte ist näher, bevorzuge links
		    				    	if (Utils.isLeftOpGoalSideFree(state)) {
		    				    	    mBot.kick(new StaticTarget(leftMiddleOfOpGoal));
		    				    	} else if (Utils.isRightOpGoalSideFree(state)) {
		    				    	    mBot.kick(new StaticTarget(rightMiddleOfOpGoal));
		    				    	} else {
		    				    	    mBot.kick(new StaticTarget(middleOfOpGoal));
		    				    	}
		    				    } else {
		    				    	// rechte Torhälfte ist näher, bevorzuge rechts
		    				    	if (Utils.isRightOpGoalSideFree(state)) {
		    				    		mBot.kick(new StaticTarget(rightMiddleOfOpGoal));
		    				    	} else if (Utils.isLeftOpGoalSideFree(state)) {
		    				    		mBot.kick(new StaticTarget(leftMiddleOfOpGoal));
		    				    	} else {
		    				    		mBot.kick(new StaticTarget(middleOfOpGoal));
		    				    	}
		    	    			}
	    	    				
	    	    			} else if (middleOfOpGoal.getLength() < 280.0) {
	    	    				
		    	    			// Tormitte zu weit für einen direkten Schuss, mit Dribbeln machbar
	    	    				
	    	    				// ist die linke Eckfahne näher als die rechte?
	    	    				if (state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()) {
	    							// ja
	    	    					mBot.kick(new StaticTarget(state.opGoalPole1()), new DribbleKick());
	    						} else {
	    							// nein
	    							mBot.kick(new StaticTarget(state.opGoalPole2()), new DribbleKick());
	    						}
	    			    		
	    	    			} else if (middleOfOpGoal.getLength() < 350.0) {
	    	    					// ist die linke Eckfahne näher als die rechte?
	    	    					if (state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()) {
	    								// ja
	    	    						Vector leftMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag1(), state.opGoalPole2());
	    	    						
	    	    						// kicke nach links
	    	    						mBot.kick(new StaticTarget(leftMiddleOfOpGoalAndCorner));
	    							} else {
	    								// nein
	    								Vector rightMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag2(), state.opGoalPole1());
	    								
		    							// kicke nach rechts
	    								mBot.kick(new StaticTarget(rightMiddleOfOpGoalAndCorner));
	    							}
		    			    		
	    	    			} else {
	    						// ist Eckfahne 1 näher als Eckfahne 2?
	    						if (state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()) {
	    							// Beyond 350 the near flag is paired with the near pole (1
	    							// with 1), whereas the 280 to 350 band pairs it with the far
	    							// pole.
	    							Vector leftMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag1(), state.opGoalPole1());
	    	    					
	    	    					// kicke nach links
	    	    					mBot.kick(new StaticTarget(leftMiddleOfOpGoalAndCorner));
	    						} else {
	    							// Mirror of the flag-1 case, using flag 2 with pole 2.
	    							Vector rightMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag2(), state.opGoalPole2());
			    					
			    					// kicke nach rechts
			    					mBot.kick(new StaticTarget(rightMiddleOfOpGoalAndCorner));
	    						}
	    	    			}
	    				} else {
	    					// nein, geh zum Ball
	    	    			mBot.goTo(new BallTarget());
		    			}
    				}
	    		}
	    	}
	    }
		// Returned on every path, including when the bot is lost.
		return IBehavior.BehaviorResult.STOP_PROCESSING;
    }

    private boolean amInearestToBall(IWorldState state){
    	ITarget iBall = new StaticTarget(state.ball());
    	Vector ball = state.ball();
    	// Teammitglied, das am nächsten zum Ball ist
    	int friend_id = state.closestTeammateTo(iBall);
    	Vector friend = state.teammate(friend_id);

    	// ist der Mitspieler näher am Ball als ich, bin ich nicht am nächsten dran
    	if (friend.subtract(ball).getLength() < ball.getLength()) {
    		// Only a strictly closer teammate makes this false; on equal distance this bot counts
    		// as nearest.
    		return false;
    	}
		return true;
    }

    private boolean isBallInTeamSide(IWorldState state) {
    	// Abstände der Torpfosten zum Ball
    	Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(state.ball());
    	// Only pole 1 of each goal is measured. Equal distances count as the opponent half.
    	Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(state.ball());
    	
    	if (distanceOwnGoaltoBall.getLength() < distanceOppGoaltoBall.getLength()) {
    		return true;
    	}
    	
		return false;
    }

    private boolean isBallInLeftSide(IWorldState state) {
    	// Abstände der eigenen Eckfahnen zum Ball
    	Vector distanceMyCorner1ToBall = state.myCornerFlag1().subtract(state.ball());
    	Vector distanceMyCorner2ToBall = state.myCornerFlag2().subtract(state.ball());
    	
    	// Equal distances count as the flag-2 side.
    	if (distanceMyCorner1ToBall.getLength() < distanceMyCorner2ToBall.getLength()) {
    		return true;
    	}
    	
		return false;
    }

    private boolean isBallInOpThird(IWorldState state) {
    	// Abstände der Torpfosten zum Ball
    	Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(state.ball());
    	Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(state.ball());
    	// Ball liegt im gegnerischen Drittel, wenn er mindestens doppelt so weit vom eigenen wie vom gegnerischen Tor entfernt ist
    	
    	if (distanceOwnGoaltoBall.getLength() / 2.0 < distanceOppGoaltoBall.getLength()) {
    		// The own distance is halved before comparing. Own 300 with opponent 150 gives 150 <
    		// 150, false, so the ball counts as in the third; with opponent 160 it does not.
    		return false;
    	} else {
    		return true;
    	}
    }
}
