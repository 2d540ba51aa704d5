/*
 * Adds all three role behaviours at priority 10 and enables exactly one by internal ID: 1 is
 * goalkeeper, 2 or 3 defender, 4 or 5 offender.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5;

import de.daltenia.mixedreality.framework.components.behaviors.BehaviorComponent;

public class BehaviorBotBehaviours extends BehaviorComponent
{

    @Override
    public void addBehaviors(int internalID)
    {

        // An ID out of range only prints a warning, and every behaviour is then added disabled.
        if (internalID < 1 || internalID > 5) {
            System.err.println("Es wurde kein Behavior gestartet: internal ID < 1 oder ID > 5");
        }

        addBehaviour(10, new GoalkeeperBehavior(), (internalID == 1));
        addBehaviour(10, new DefenderBehavior(), (internalID == 2) | (internalID == 3));
        addBehaviour(10, new OffenderBehavior(), (internalID == 4) | (internalID == 5));
    }

}
