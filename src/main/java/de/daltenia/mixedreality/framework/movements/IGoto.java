package de.daltenia.mixedreality.framework.movements;

import de.daltenia.mixedreality.client.IView;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.targets.ITarget;

/**
 * An IGoto implementation defines a strategy how to move to a certain target. The detail of the target is
 * specified in the "init" call.
 * <p>
 * Every IGoto implementation needs to define one method that will return an IGotoCommand, which will be translated
 * into physical movements of the robot. 
 *  
 *
 */
public interface IGoto {
	
	/**
	 * Returns a goto command.
	 * 
	 * @param currentState
	 * @return command to do the "goto" movement
	 */
	public IGotoCommand goTo(IWorldState currentState);

	/**
	 * Specify the target for the goto method.
	 * 
	 * @param target where should you go?
	 */
	public void init(ITarget target, IWorldState startState, IView view);
	

}
