/*
 * Strategy interface that maps the current world state to a target Vector of angle and length.
 */
package de.daltenia.mixedreality.framework.targets;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;

public interface ITarget {
	
	Vector getTarget(IWorldState currentState);
}
