/*
 * Behavior that steers the bot toward the ball. Each call to process reads the ball position from
 * the world state, draws it, and issues a goTo to that spot. Activation and deactivation are never
 * refused.
 */
package de.daltenia.mixedreality.framework.demo;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorData;
import de.daltenia.mixedreality.framework.components.behaviors.IBehavior;
import de.daltenia.mixedreality.framework.targets.StaticTarget;

public class DemoBehavior implements IBehavior{

	public DemoBehavior() {
	}

	/* (non-Javadoc)
	 * @see de.daltenia.mixedreality.framework.components.behaviors.IBehavior#activate(de.daltenia.mixedreality.framework.components.behaviors.BehaviorData)
	 */
	@Override
	public boolean activate(BehaviorData behaviour) {
		return true;	//Ist immer freigegeben
	}

	/* (non-Javadoc)
	 * @see de.daltenia.mixedreality.framework.components.behaviors.IBehavior#deactivate(de.daltenia.mixedreality.framework.components.behaviors.BehaviorData)
	 */
	@Override
	public boolean deactivate(BehaviorData behaviour) {
		return true;	//Darf immer deaktiviert werden
	}

	/* (non-Javadoc)
	 * @see de.daltenia.mixedreality.framework.components.behaviors.IBehavior#getName()
	 */
	@Override
	public String getName() {
		return "Run to ball behavior";
	}

	/* (non-Javadoc)
	 * @see de.daltenia.mixedreality.framework.components.behaviors.IBehavior#process(de.daltenia.mixedreality.framework.AbstractFrameworkBot, de.daltenia.mixedreality.framework.IWorldState, de.daltenia.mixedreality.framework.components.behaviors.BehaviorData)
	 */
	@Override
	public BehaviorResult process(AbstractFrameworkBot bot, IWorldState state, BehaviorData behaviour) {
		// The ball position may be null, and then nothing is drawn or commanded in this call.
		Vector v = state.ball();
		if(v != null) {
			bot.getAgentView().drawVectorFromMe(v);
			// A new StaticTarget is built from the ball position read in this call.
			bot.goTo(new StaticTarget(v));
		}
		// This result is returned whether or not the ball was seen.
		return BehaviorResult.CONTINUE_PROCESSING;
	}
}
