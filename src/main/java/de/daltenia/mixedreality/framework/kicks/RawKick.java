package de.daltenia.mixedreality.framework.kicks;

import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.commands.KickCommand;

/**
 * Special kick implementation which ignores current world state and returns a deterministic kick command instead.
 */
public class RawKick extends AbstractKick {

	/**
	 * Angle and Strength
	 */
	private double mAngle, mStrength;

	/**
	 * Constructor of RawKick
	 * @param angle
	 * @param strength
	 */
	public RawKick(double angle, double strength) {
		this.mAngle = angle;
		this.mStrength = strength;
	}
	
	
	@Override
	public IKickCommand kick(IWorldState currentState) {
		// The stored angle and strength are returned unchanged on every call, so the state is
		// ignored and init is not required.
		return new KickCommand(mAngle, mStrength);
	}

}
