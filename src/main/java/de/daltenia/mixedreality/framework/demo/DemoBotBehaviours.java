/*
 * Behavior component whose only behavior is DemoBehavior, added with the value 1 and the flag
 * true.
 */
package de.daltenia.mixedreality.framework.demo;

import de.daltenia.mixedreality.framework.components.behaviors.BehaviorComponent;

public class DemoBotBehaviours extends BehaviorComponent {

	@Override
	public void addBehaviors(int internalID) {
		/* Einziges Behaviour: Lauf zum Ball! */
		addBehaviour(1, new DemoBehavior(), true);
	}
}
