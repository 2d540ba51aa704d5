package de.daltenia.mixedreality.framework.components.behaviors;

import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.IWorldState;

/**
 * activate is called after the entry is enabled, and deactivate after it is disabled.
 * BehaviorComponent ignores both booleans.
 */
public interface IBehavior {

	/**
	 * Only STOP_PROCESSING ends a BehaviorComponent pass; FAILED lets later behaviors run just
	 * like CONTINUE_PROCESSING.
	 */
	public static enum BehaviorResult {
		FAILED, // Behavior showed an error
		CONTINUE_PROCESSING,
		STOP_PROCESSING,
		
	}
	/**
	 * Called in order to activate and initialize this Behavior
	 * 
	 * 
	 * @param behaviourData
	 * 			The BehaviorData Object containing all meta information on the behavior
	 * 			to activate.
	 * 
	 * @return True, if Behvior could be activated.
	 */
	boolean activate(BehaviorData behaviourData);

	/**
	 * Called in order to deactive and de-initialize this Behavior
	 * 
	 *
	 * @param behaviourData
	 * 			The BehaviorData Object containing all meta information on the behavior
	 * 			to deactivate.
	 
	 * @return True, if Behavior could be deactivated.
	 */
	boolean deactivate(BehaviorData behaviourData);
	
	/**
	 * 
	 * @param bot The bot instance to control
	 * @param ws The current IWorldState Object
	 * @param behaviourData	The BehaviorData Object containing all meta information on the behavior
	 * 			to process.
	 * @return The result of the called behavior. Depending to the result, the BehaviorComponent
	 * 			may execute further behaviors
	 */
	BehaviorResult process(AbstractFrameworkBot bot, IWorldState ws, BehaviorData behaviourData);
	
	/**
	 * 
	 * @return Returns the name of the behaviour
	 */
	String getName();
}
