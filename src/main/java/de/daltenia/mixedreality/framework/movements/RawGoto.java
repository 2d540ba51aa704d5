package de.daltenia.mixedreality.framework.movements;

import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.commands.TwoWheelCommand;
import de.daltenia.mixedreality.framework.commands.ValueOutOfRangeException;

/**
 * Special goto implementation which ignores current world state and returns a deterministic IGotoCommand instead.
 * <p>
 * Famous instance is the stop instance returned by stop().
 * 
 *
 */
public class RawGoto extends AbstractGoto {

	/**
	 * IGotoCommand arguments
	 */
	private double mLeft, mRight;

	/**
	 * Constructor of RawGoto
	 * @param left
	 * @param right
	 */
	public RawGoto(double left, double right) {
		this.mLeft = left;
		this.mRight = right;
	}
	
	
	@Override
	public IGotoCommand goTo(IWorldState currentState) {
		// The range is checked only here, so an invalid pair given to the constructor produces a
		// logged stack trace and null on every call.
		try {
			return new TwoWheelCommand(mLeft, mRight);
		} catch (ValueOutOfRangeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Stop bot.
	 * 
	 * @return RawGoto stopping the bot
	 */
	public static RawGoto stop() {
		// Both wheels stay at zero regardless of target or state, so init is not needed.
		return new RawGoto(0, 0);
	}
	
	@Override
	public String toString(){
		return "RawGoto < " + mLeft + ", " + mRight + " >";
	}
	
}
