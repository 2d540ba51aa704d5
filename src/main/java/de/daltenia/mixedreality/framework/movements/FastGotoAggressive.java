package de.daltenia.mixedreality.framework.movements;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.util.StateAnalyzer;

/**
 * Variant of the Simple Goto in that it uses more speed to reach the target.
 * Thresholds are lowered but differ still depending if goal is more in front of the
 * player or when it's behind of the player. Has also a new goToRightDirection which
 * considers the players facing.<p>
 * 
 * Get the ball!
 * 
 *
 */
public class FastGotoAggressive extends AbstractGoto {

	private static final int ZERO_DEGREE = 0;

	/**
	 * These thresholds must stay ordered SMALL < MID < BIG, because the bands are tested from the
	 * largest down.
	 */
	private static final int CURSE_CORRECTION_DEGREE_SMALL = 15;

	private static final int CURSE_CORRECTION_DEGREE_MID = 30;

	private static final int CURSE_CORRECTION_DEGREE_BIG = 45;
	
	private static final double DISTANCE_THRESHOLD_NEAR = 20;
	/**
	 * Full-speed curving starts from 55 onward. There is no separate far band.
	 */
	private static final double DISTANCE_THRESHOLD_MID = 55;
	
	@Override
	public IGotoCommand goTo(IWorldState currentState) {
		Vector target = super.getCurrentTarget(currentState);
		
		//It might seem silly to check if it's behind me now, as the target direction has
		//already been adjusted. However, the angle has not been adjusted and the situation
		//that the angle inside getCurrentTarget is not adjusted appears to be the norm.
		//Therefore I need to call this here again and cannot ask the target if it was behind me
		//before I got it.
		if (StateAnalyzer.isTargetBehindMe(mTarget, currentState))
			target = new Vector(target.getAngle() - Math.PI, target.getLength());

		target.boundAngle();
		
		// Degrees are truncated toward zero. 14.9 degrees becomes 14 and falls below the smallest
		// band.
		int targetAngle = (int) Math.toDegrees(target.getAngle());
		int absTargetAngle = Math.abs(targetAngle);
		double distance = target.getLength();
		
		//High curse adjustments from 45 degrees on for target angle cause big curse ahead
		if (absTargetAngle >= CURSE_CORRECTION_DEGREE_BIG) {
			// High adjustement to compensate target angle
			if(distance >= DISTANCE_THRESHOLD_MID) {
				if (targetAngle < ZERO_DEGREE){
					return goToRightDirection(currentState, 0.6, 1);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 1, 0.6);
				}
			}
			else {
				if (targetAngle < ZERO_DEGREE){
					// Close and far off-angle, the inner wheel slows to 0.22, so the robot turns
					// sharply without stopping.
					return goToRightDirection(currentState, 0.22, 0.6);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 0.6, 0.22);
				}
			}
		}
		
		//Mid curse adjustments around 30 to 45 degrees for target angle
		if (absTargetAngle >= CURSE_CORRECTION_DEGREE_MID) {
			// Mid adjustement to compensate target angle
			if(distance >= DISTANCE_THRESHOLD_MID) {
				if (targetAngle < ZERO_DEGREE){
					return goToRightDirection(currentState, 0.8, 1);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 1, 0.8);
				}
			}
			else {
				if (targetAngle < ZERO_DEGREE){
					return goToRightDirection(currentState, 0.6, 0.8);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 0.8, 0.6);
				}
			}
		}
		

		//Minor adjustments around 15 to 30 degrees for target angle
		if (absTargetAngle >= CURSE_CORRECTION_DEGREE_SMALL){
			// Minor adjustement to compensate target angle
			if(distance >= DISTANCE_THRESHOLD_MID) {
				// Use maximum speed
				if (targetAngle < ZERO_DEGREE){
					return goToRightDirection(currentState, 0.9, 1);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 1, 0.9);
				}
				
			}
			else {
				if (targetAngle < ZERO_DEGREE){
					return goToRightDirection(currentState, 0.7, 0.8);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 0.8, 0.7);
				}
			}
		}
		
		// Below 15 degrees only distance decides. 55 or more is full speed, 20 to 55 gives 0.7,
		// and closer stops.
		if (target.getLength() >= DISTANCE_THRESHOLD_MID)
			return goToRightDirection(currentState, 1, 1);

		if (target.getLength() >= DISTANCE_THRESHOLD_NEAR)
			return goToRightDirection(currentState, 0.7, 0.7);

		return goToRightDirection(currentState, 0, 0);
		}
		
		/**
		 * This method is needed due to the facing of the players: when the target is behind the player,
		 * the wheel speeds are swapped and inverted so the player drives backwards
		 * @param currentState
		 * @param leftWheel 
		 * @param rightWheel
		 * @return command with the wheel speeds for the current facing
		 */
		public IGotoCommand goToRightDirection(IWorldState currentState, double leftWheel, double rightWheel){
				// Swapping and negating keeps the turning sense while driving backwards. For
				// example (1, 0.6) becomes (-0.6, -1).
				if(StateAnalyzer.isTargetBehindMe(mTarget, currentState)){
					return setVelocity(-rightWheel, -leftWheel);
				}
				else {
					return setVelocity(leftWheel, rightWheel);
				}
		}

}
