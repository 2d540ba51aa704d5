/*
 * Wraps one fixed goto command and returns it on every goTo call, ignoring the world state, so the
 * same stored command is replayed each cycle.
 */
package de.daltenia.mixedreality.ai.movements;

import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.movements.AbstractGoto;

public class ReplayGoto extends AbstractGoto
{
    private IGotoCommand mCmd;

    public ReplayGoto(IGotoCommand command)
    {
        this.mCmd = command;
    }

    @Override
    public IGotoCommand goTo(IWorldState currentState)
    {
        return mCmd;
    }

    @Override
    public String toString()
    {
        return "ReplayGoto < " + mCmd + " >";
    }
}
