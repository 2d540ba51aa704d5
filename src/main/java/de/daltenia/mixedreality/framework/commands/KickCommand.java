/*
 * Stores the angle and strength given to the constructor and returns them unchanged, with no range
 * check and no setters.
 */
package de.daltenia.mixedreality.framework.commands;

public class KickCommand implements IKickCommand {
	private double mAngle;
	private double mStrength;

	public KickCommand(double angle, double strength) {
		mAngle = angle;
		mStrength = strength;
	}
	
	// Inherited Function(s)
	public double getAngle() {
		return mAngle;
	}
	
	public double getStrength() {
		return mStrength;
	}
}
