package de.daltenia.mixedreality.framework.movements;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;

/**
 * Implementation of IGoto which will make the bot reach the target with a straight line using various speeds depending
 * on the target distance.<p>
 * 
 *
 */
public class SimpleGoto extends AbstractGoto {


	// Curse correction angles in degrees for the near, middle and far distances
	private static final int CURSE_CORRECTION_DEGREE_NEAR = 7;
	private static final int CURSE_CORRECTION_DEGREE_MID = 15;
	private static final int CURSE_CORRECTION_DEGREE_FAR = 20;
	
	//Distances are the close, middle and far thresholds respectively
	private static final double DISTANCE_THRESHOLD_NEAR = 25;
	private static final double DISTANCE_THRESHOLD_MID = 40;
	private static final double DISTANCE_THRESHOLD_FAR = 100;
	
	
	@Override
	public IGotoCommand goTo(IWorldState currentState) {
		Vector target = super.getCurrentTarget(currentState);
		
		// Bounded first, so the ±90 degree and curve thresholds below compare against a
		// range-limited angle.
		target.boundAngle();
		
		// A target more than 90 degrees to either side is first turned toward on the spot.
		// Distance is ignored until then.
		if (target.getAngle() > (Math.PI / 2)) {
			return turnRight();
		} else if (target.getAngle() < -(Math.PI / 2)) {
			return turnLeft();
		} else if (target.getLength() > DISTANCE_THRESHOLD_FAR) {
			// Degree thresholds are converted to radians, so 20 degrees is about 0.349 rad.
			// Distances use strict comparison, so exactly 100 falls into the middle band.
			if (target.getAngle() > (CURSE_CORRECTION_DEGREE_FAR * Math.PI / 180)) {
				return fastCurveRight();
			} else if (target.getAngle() < -(CURSE_CORRECTION_DEGREE_FAR * Math.PI / 180)) {
				return fastCurveLeft();
			} else {
				return goStraight(1);
			}
		} else if (target.getLength() > DISTANCE_THRESHOLD_MID) {
			if (target.getAngle() > (CURSE_CORRECTION_DEGREE_MID * Math.PI / 180)) {
				return curveRight();
			} else if (target.getAngle() < -(CURSE_CORRECTION_DEGREE_MID * Math.PI / 180)) {
				return curveLeft();
			} else {
				return goStraight(0.7);
			}
		} else if (target.getLength() > DISTANCE_THRESHOLD_NEAR) {
			// The 7 degree threshold, about 0.122 rad, makes the near band the most sensitive to
			// heading.
			if (target.getAngle() > (CURSE_CORRECTION_DEGREE_NEAR * Math.PI / 180)) {
				return slowCurveRight();
			} else if (target.getAngle() < -(CURSE_CORRECTION_DEGREE_NEAR * Math.PI / 180)) {
				return slowCurveLeft();
			} else {
				return goStraight(0.4);
			}
		} else { // target is within the near threshold
			// At 25 or less, including exactly 25, the robot stops.
			return setVelocity(0, 0);
        }
	}
		
}
