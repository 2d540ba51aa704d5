/*
 * Hook that receives a kick command together with the current world state and returns the command
 * to use in its place.
 */
package de.daltenia.mixedreality.framework.filters;

import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IKickCommand;

public interface IKickFilter extends IFilter {

	public IKickCommand filter(IKickCommand command, IWorldState currentState);
}
