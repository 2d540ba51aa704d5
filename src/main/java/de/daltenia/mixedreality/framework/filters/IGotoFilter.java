/*
 * Hook that receives a goto command together with the current world state and returns the command
 * to use in its place.
 */
package de.daltenia.mixedreality.framework.filters;

import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;

public interface IGotoFilter extends IFilter {

	public IGotoCommand filter(IGotoCommand command, IWorldState currentState);
}
