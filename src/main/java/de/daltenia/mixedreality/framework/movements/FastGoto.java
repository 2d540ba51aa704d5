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
 *
 */
public class FastGoto extends AbstractGoto {

	private static final int ZERO_DEGREE = 0;

	/**
	 * These thresholds must stay ordered SMALL < MID < BIG, because the bands are tested from the
	 * largest down.
	 */
	private static final int CURSE_CORRECTION_DEGREE_SMALL = 12;

	private static final int CURSE_CORRECTION_DEGREE_MID = 28;

	private static final int CURSE_CORRECTION_DEGREE_BIG = 45;
	
	private static final double DISTANCE_THRESHOLD_NEAR = 20;
	private static final double DISTANCE_THRESHOLD_MID = 80;
	private static final double DISTANCE_THRESHOLD_FAR = 150;
	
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

		// Bounded after the optional PI shift, so the shifted angle is back in range before it is
		// compared with the thresholds.
		target.boundAngle();
		
		// Degrees are truncated toward zero. 44.9 degrees becomes 44 and stays below the 45 band,
		// and -0.7 degrees becomes 0.
		int targetAngle = (int) Math.toDegrees(target.getAngle());
		int absTargetAngle = Math.abs(targetAngle);
		// Each band covers its threshold up to the next larger one. Within a band, distances of 80
		// or more keep both wheels fast.
		double distance = target.getLength();
		
		//High curse adjustments from 45 degrees on for target angle cause big curse ahead
		if (absTargetAngle >= CURSE_CORRECTION_DEGREE_BIG) {
			// High adjustement to compensate target angle
			if(distance >= DISTANCE_THRESHOLD_MID) {
				if (targetAngle < ZERO_DEGREE){
					// A negative angle slows the left wheel to curve toward it. Positive angles
					// use the mirrored pair.
					return goToRightDirection(currentState, 0.65, 1);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 1, 0.65);
				}
			}
			else {
				if (targetAngle < ZERO_DEGREE){
					// Close to the target and far off-angle, one wheel stops so the robot pivots
					// instead of overshooting.
					return goToRightDirection(currentState, 0, 0.4);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 0.4, 0);
				}
			}
		}
		
		//Mid curse adjustments around 28 to 45 degrees for target angle
		if (absTargetAngle >= CURSE_CORRECTION_DEGREE_MID) {
			// Mid adjustement to compensate target angle
			if(distance >= DISTANCE_THRESHOLD_MID) {
				if (targetAngle < ZERO_DEGREE){
					return goToRightDirection(currentState, 0.84, 1);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 1, 0.84);
				}
			}
			else {
				if (targetAngle < ZERO_DEGREE){
					return goToRightDirection(currentState, 0.63, 0.8);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 0.8, 0.63);
				}
			}
		}
		

		//Minor adjustments around 12 to 28 degrees for target angle
		if (absTargetAngle >= CURSE_CORRECTION_DEGREE_SMALL){
			// Minor adjustement to compensate target angle
			if(distance >= DISTANCE_THRESHOLD_MID) {
				// Use maximum speed
				if (targetAngle < ZERO_DEGREE){
					return goToRightDirection(currentState, 0.92, 1);
				}
				else if(targetAngle > ZERO_DEGREE){
					return goToRightDirection(currentState, 1, 0.92);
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
		
		// Below 12 degrees only distance decides. 150 or more and 80 or more both give full speed,
		// 20 to 80 gives 0.7, and closer stops.
		if (target.getLength() >= DISTANCE_THRESHOLD_FAR)
			return goToRightDirection(currentState, 1, 1);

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
				// example (1, 0.65) becomes (-0.65, -1).
				if(StateAnalyzer.isTargetBehindMe(mTarget, currentState)){
					return setVelocity(-rightWheel, -leftWheel);
				}
				else {
					return setVelocity(leftWheel, rightWheel);
				}
		}
		

}
