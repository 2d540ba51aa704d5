package de.daltenia.mixedreality.framework.kicks;

import de.daltenia.mixedreality.client.IView;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.targets.ITarget;

/**
 * Defines a kick.
 *
 */
public interface IKick {

	/**
	 * Returns the kick to be executed kicking the ball to a target within the current team state
	 * The method returns the appropriate IKickCommand to be executed by the robot
	 * @param currentState Current state to derive kick command from.
	 * @return Kick command describing the planned kick movement
	 */
	public IKickCommand kick(IWorldState currentState);

	/**
	 * Is used to pass init infos to the Kick.
	 * Warning: Modifying the target results in an undocumented sideeffect.
	 * If necessary, implement clone in all ITarget implementations instead.
	 * @param target
	 * @param startState
	 * @param view
	 */
	public void init(ITarget target, IWorldState startState, IView view);

}
