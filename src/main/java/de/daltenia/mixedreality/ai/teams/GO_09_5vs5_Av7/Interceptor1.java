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

/**
 * Interceptor for the corner-1 half of the field. It plays the ball when it is nearest or the ball
 * is on the corner-1 side, and otherwise waits at a spot on that side. Positions are treated as
 * relative to this bot, so getLength() is the distance from it.
 */
public class Interceptor1 implements IBehavior
{
	private AbstractFrameworkBot mBot;


	public boolean activate(BehaviorData behaviour)
	{
		return true;
	}

	public boolean deactivate(BehaviorData behaviour)
	{
		return true;
	}

	public String getName()
	{
		return "Interceptor1";
	}


	/**
	 * Every path ends in STOP_PROCESSING, and each path issues at most one kick or goTo per call.
	 */
	public BehaviorResult process(AbstractFrameworkBot bot, IWorldState state, BehaviorData behaviour)
	{

		// mBot is refreshed on every call, before any branch uses it.
		mBot = bot;
		
		// A lost bot issues no move or kick this cycle.
		if(state.iAmLost())
			return BehaviorResult.STOP_PROCESSING;
		
		
		
		if(this.isBallInTeamSide(state)){	//Ball is in Team Side
			
			if(this.amInearestToBall(state) || this.isBallInLeftSide(state)){	//I am the nearest to ball || ball is in left side
				
				if(mBot.canKick(state)){
					Vector midOfMyGoal = Geom.median(state.myGoalPole1(), state.myGoalPole2());
					
					// Within 150 of my goal the ball is cleared toward my own sideline on the
					// nearer corner's side, not toward the opponent goal.
					if(midOfMyGoal.getLength() < 150){	//close to my goal
						if(state.myCornerFlag1().getLength() < state.myCornerFlag2().getLength()){	//flag 1 is closer
							Vector leftMiddle = Geom.median(state.myCornerFlag1(), state.opCornerFlag1());	//middle between myCorner and op Corner 
							// Lands three quarters toward my corner: with my corner at 0 and the
							// op corner at 400 along the sideline, leftMiddle is 200 and the kick
							// point is 100.
							Vector leftKickPosition = Geom.median(leftMiddle, state.myCornerFlag1());	//middle between leftMiddle and my Corner
							mBot.kick(new StaticTarget(leftKickPosition));
						} else {	//flag 2 is closer
							Vector rightMiddle = Geom.median(state.myCornerFlag2(), state.opCornerFlag2());	//middle between myCorner and op Corner 
							Vector rightKickPosition = Geom.median(rightMiddle, state.myCornerFlag2());	//middle between rightMiddle and my Corner
							mBot.kick(new StaticTarget(rightKickPosition));
						}
						
					} else {	//far from my goal
						// Far from my goal, every kick goes to op corner flag 1, whichever side
						// the bot is on.
						mBot.kick(new StaticTarget(state.opCornerFlag1()));
					}
				} else {	// I can't kick
					mBot.goTo(new BallTarget(), new FastGotoAggressive());
				}
				
			} else {	//Ball is in right side && i'm not the nearest to ball 
				Vector middleLine1 = Geom.median(state.opCornerFlag1(), state.myCornerFlag1());	//middle between myCorner and op Corner 
				Vector myLeftSidePosition = Geom.median(middleLine1, state.myGoalPole2());	//middle between middleline and goal pole 2

				// Within 20 of the spot, the target is built from the ball's angle and 0, so the
				// bot turns toward the ball without running to the spot again.
				if(myLeftSidePosition.getLength() < 20){	//Already in position
					mBot.goTo(new StaticTarget(new Vector(state.ball().getAngle(),0)), new RotateFirstGoto());
				} else {	//Not in position
					mBot.goTo(new StaticTarget(myLeftSidePosition), new FastGotoAggressive());
				}
				
			}
			
			
		} else {	//Ball is on the opponent side

			if(this.isBallInOpThird(state)){	//Ball is in opponent third
				
				// The 90 radius lets this bot also take a ball on the corner-2 side when it is
				// close by.
				if(this.isBallInLeftSide(state) || state.ball().getLength() < 90){	//Ball is in halfleft side || Ball is closer to me
					
					Vector middleOfOpGoal = Geom.median(state.opGoalPole1(), state.opGoalPole2());	//middle of op Goal

					if(mBot.canKick(state)){

							// Distance bands are tested in ascending order (under 200, 200 to 280,
							// 280 to 350, beyond), so changing or reordering one limit shifts the
							// neighbouring band.
							if(middleOfOpGoal.getLength() < 200){	//Close to op Goal

								Vector leftMiddleOfOpGoal = Geom.median(middleOfOpGoal, state.opGoalPole1());
								Vector rightMiddleOfOpGoal = Geom.median(middleOfOpGoal, state.opGoalPole2());
								
								// Aims at the nearer half of the goal first, falls back to the
								// other half if that is free, and shoots at the centre only when
								// both are blocked.
								if(leftMiddleOfOpGoal.getLength() < rightMiddleOfOpGoal.getLength()){ //leftside is shorter
									
									if(Utils.isLeftOpGoalSideFree(state)){			//left side is free
										mBot.kick(new StaticTarget(leftMiddleOfOpGoal));
									} else if (Utils.isRightOpGoalSideFree(state)){		//right side is free
										mBot.kick(new StaticTarget(rightMiddleOfOpGoal));
									} else {		//neither side is free
										mBot.kick(new StaticTarget(middleOfOpGoal));
									}
									
									
								} else {	//Rightside is shorter
									
									if(Utils.isRightOpGoalSideFree(state)){			//right side is free
										mBot.kick(new StaticTarget(rightMiddleOfOpGoal));
									} else if (Utils.isLeftOpGoalSideFree(state)){		//left side is free
										mBot.kick(new StaticTarget(leftMiddleOfOpGoal));
									} else {		//neither side is free
										mBot.kick(new StaticTarget(middleOfOpGoal));
									}
									
									
								}

							} else if(middleOfOpGoal.getLength() < 280){	//Medium distance to op Goal

								// At medium range the ball is dribbled toward the goal pole on the
								// nearer corner's side rather than shot.
								if(state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()){	//corner 1 is closer
									mBot.kick(new StaticTarget(state.opGoalPole1()), new DribbleKick());
								} else {	//corner 2 is closer
									mBot.kick(new StaticTarget(state.opGoalPole2()), new DribbleKick());
								}
								
							} else if(middleOfOpGoal.getLength() < 350){	//Far away from op Goal
								if(state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()){	//flag 1 is closer
									// In this band corner 1 is paired with pole 2, while the band
									// beyond pairs corner 1 with pole 1, so the two bands aim at
									// different points.
									Vector leftMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag1(), state.opGoalPole2());	//middle between opcorner and op goal
									mBot.kick(new StaticTarget(leftMiddleOfOpGoalAndCorner));
								} else {	//flag 2 is closer
									Vector rightMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag2(), state.opGoalPole1());	//middle between opcorner und op goal
									mBot.kick(new StaticTarget(rightMiddleOfOpGoalAndCorner));
								}
								
							} else {	//Very far away from op Goal
								if(state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()){	//flag 1 is closer
									Vector leftMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag1(), state.opGoalPole1());	//middle between opcorner and op goal
									mBot.kick(new StaticTarget(leftMiddleOfOpGoalAndCorner));
								} else {	//flag 2 is closer
									Vector rightMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag2(), state.opGoalPole2());	//middle between opcorner und op goal
									mBot.kick(new StaticTarget(rightMiddleOfOpGoalAndCorner));
								}
							}

					} else {	// I can't kick

						
						mBot.goTo(new BallTarget(), new FastGotoAggressive());
						
					}
					
					
					
				} else {	//Ball is in halfright side && Ball is far from me

					Vector middleLine1 = Geom.median(state.myCornerFlag1(), state.opCornerFlag1());
					Vector leftAttackerPosition = Geom.median(middleLine1, state.opGoalPole2());
					
					if(leftAttackerPosition.getLength() < 20){	//Already in position
						mBot.goTo(new StaticTarget(new Vector(state.ball().getAngle(),0)), new RotateFirstGoto());
					} else {	//Not in position
						mBot.goTo(new StaticTarget(leftAttackerPosition), new FastGotoAggressive());
					}
					
					
				}
				
				

				
			} else {	//Ball isn't in opponent third
			
				
				// The kicking logic below matches the opponent-third branch; only the waiting spot
				// differs, so a change to kick choices has to be made in both places.
				if(this.isBallInLeftSide(state) || state.ball().getLength() < 90){	//Ball is in leftside of the field || Ball is closer to me
					
					Vector middleOfOpGoal = Geom.median(state.opGoalPole1(), state.opGoalPole2());	//middle of op Goal

					if(mBot.canKick(state)){

							if(middleOfOpGoal.getLength() < 200){	//Close to op Goal

								Vector leftMiddleOfOpGoal = Geom.median(middleOfOpGoal, state.opGoalPole1());
								Vector rightMiddleOfOpGoal = Geom.median(middleOfOpGoal, state.opGoalPole2());
								
								if(leftMiddleOfOpGoal.getLength() < rightMiddleOfOpGoal.getLength()){ //leftside is shorter
									
									if(Utils.isLeftOpGoalSideFree(state)){			//left side is free
										mBot.kick(new StaticTarget(leftMiddleOfOpGoal));
									} else if (Utils.isRightOpGoalSideFree(state)){		//right side is free
										mBot.kick(new StaticTarget(rightMiddleOfOpGoal));
									} else {		//neither side is free
										mBot.kick(new StaticTarget(middleOfOpGoal));
									}
									
									
								} else {	//Rightside is shorter
									
									if(Utils.isRightOpGoalSideFree(state)){			//right side is free
										mBot.kick(new StaticTarget(rightMiddleOfOpGoal));
									} else if (Utils.isLeftOpGoalSideFree(state)){		//left side is free
										mBot.kick(new StaticTarget(leftMiddleOfOpGoal));
									} else {		//neither side is free
										mBot.kick(new StaticTarget(middleOfOpGoal));
									}
									
									
								}

							} else if(middleOfOpGoal.getLength() < 280){	//Medium distance to op Goal

								if(state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()){	//corner 1 is closer
									mBot.kick(new StaticTarget(state.opGoalPole1()), new DribbleKick());
								} else {	//corner 2 is closer
									mBot.kick(new StaticTarget(state.opGoalPole2()), new DribbleKick());
								}
								
							} else if(middleOfOpGoal.getLength() < 350){	//Far away from op Goal
								if(state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()){	//flag 1 is closer
									Vector leftMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag1(), state.opGoalPole2());	//middle between opcorner and op goal
									mBot.kick(new StaticTarget(leftMiddleOfOpGoalAndCorner));
								} else {	//flag 2 is closer
									Vector rightMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag2(), state.opGoalPole1());	//middle between opcorner und op goal
									mBot.kick(new StaticTarget(rightMiddleOfOpGoalAndCorner));
								}
								
							} else {	//Very far away from op Goal
								if(state.opCornerFlag1().getLength() < state.opCornerFlag2().getLength()){	//flag 1 is closer
									Vector leftMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag1(), state.opGoalPole1());	//middle between opcorner and op goal
									mBot.kick(new StaticTarget(leftMiddleOfOpGoalAndCorner));
								} else {	//flag 2 is closer
									Vector rightMiddleOfOpGoalAndCorner = Geom.median(state.opCornerFlag2(), state.opGoalPole2());	//middle between opcorner und op goal
									mBot.kick(new StaticTarget(rightMiddleOfOpGoalAndCorner));
								}
							}

					} else {	// I can't kick

						
						mBot.goTo(new BallTarget(), new FastGotoAggressive());
						
					}
					
					
					
				} else {	//Ball is in rightside of the field && Ball is far from me

					Vector middleLine1 = Geom.median(state.myCornerFlag1(), state.opCornerFlag1());
					Vector middleMiddleLine1 = Geom.median(middleLine1, state.myCornerFlag1());
					// Spot is a quarter of the way along the corner-1 sideline from my corner,
					// then halfway toward op goal pole 1. It sits deeper than the spot used when
					// the ball is in the opponent third.
					Vector leftAttackerPosition = Geom.median(middleMiddleLine1, state.opGoalPole1());
					
					if(leftAttackerPosition.getLength() < 20){	//Already in position
						mBot.goTo(new StaticTarget(new Vector(state.ball().getAngle(),0)), new RotateFirstGoto());
					} else {	//Not in position
						mBot.goTo(new StaticTarget(leftAttackerPosition), new FastGotoAggressive());
					}
					
					
				}
				
			}	
			
			
		}

		return BehaviorResult.STOP_PROCESSING;	//STOP
		
	}


	//#####	END BEHAVIOUR ##### //
	
	
	////////////////START HELPERS/////////////// 
	
	//TEST IF I AM NEAREST TO BALL
	private boolean amInearestToBall(IWorldState state){
		ITarget iBall = new StaticTarget(state.ball());
		
		Vector ball = state.ball();	
		
		// Compares the closest teammate's distance to the ball with my own distance to it.
		int friend_id = state.closestTeammateTo(iBall);
		Vector friend = state.teammate(friend_id);
		
		// On a tie this bot counts as nearest, so both may go for the ball.
		if(friend.subtract(ball).getLength() < ball.getLength()){	//TEAMMATE CLOSER
			return false;
		} else {		//ME
			return true;
		}
		
	}
	
	
	//TEST IF BALL IS AT TEAM SIDE
	private boolean isBallInTeamSide(IWorldState state){
		
		// Only pole 1 of each goal is used. On an exact tie the ball counts as on the opponent
		// side.
		Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(state.ball());
		Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(state.ball());

		if(distanceOwnGoaltoBall.getLength() < distanceOppGoaltoBall.getLength()){	//BALL CLOSER TO MY SIDE
			return true;
		} else {		//BALL CLOSER TO OPPONENT SIDE
			return false;
		}
		
		
	}

	
	//TEST IF BALL IS AT LEFT SIDE
	private boolean isBallInLeftSide(IWorldState state){
		
		Vector distanceMyCorner1ToBall = state.myCornerFlag1().subtract(state.ball());
		Vector distanceMyCorner2ToBall = state.myCornerFlag2().subtract(state.ball());

		if(distanceMyCorner1ToBall.getLength() < distanceMyCorner2ToBall.getLength()){	//BALL CLOSER TO MY LEFT SIDE
			return true;
		} else {		//BALL CLOSER TO MY RIGHT SIDE
			return false;
		}
		
		
	}

	
	//TEST IF BALL IS IN OPPONENT THIRD
	private boolean isBallInOpThird(IWorldState state){
		
		Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(state.ball());
		Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(state.ball());

		// True when the ball is at least twice as far from my pole 1 as from the op pole 1. For
		// example, 300 and 140 give 150 ≥ 140, so true. Along a field of length L this is the part
		// beyond 2L/3.
		if(distanceOwnGoaltoBall.getLength() / 2 < distanceOppGoaltoBall.getLength()){	//BALL NOT FAR ENOUGH FROM MY GOAL
			return false;	//NOT IN OPPONENT THIRD
		} else {		//BALL CLOSE TO OPPONENT GOAL
			return true;	//BALL IS IN OPPONENT THIRD
		}
		
		
	}
	
	
	////////////////END HELPERS/////////////// 
	
}
