/*
 * Holds a left and a right wheel value; the two-argument constructor rejects magnitudes above 1,
 * so accepted values lie in [-1, 1].
 */
package de.daltenia.mixedreality.framework.commands;

public class TwoWheelCommand implements IGotoCommand {	
	private double mCmdLeft;
	private double mCmdRight;
	

	/**
	 * Skips the range check, so both values stay 0.0.
	 */
	public TwoWheelCommand() {
		
	}
	
	public TwoWheelCommand(double left,  double right) throws ValueOutOfRangeException {
		// The test is strict: (1.0, -1.0) passes, while (1.2, 0) throws.
		if (Math.abs(left) > 1 || Math.abs(right) > 1) { 
			throw new ValueOutOfRangeException("Value of TwoWheelCommand is greater or less then 1");
		} else {
			mCmdLeft  = left;
			mCmdRight = right;
		}
	}
	
	public double getLeft() {
		return mCmdLeft;
	}
	
	public double getRight() {
		return mCmdRight;
	}
	
	public String toString(){
		return mCmdLeft + " " + mCmdRight;
	}
}
