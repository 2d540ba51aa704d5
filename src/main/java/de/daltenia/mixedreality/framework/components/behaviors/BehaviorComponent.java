/*
 * Keeps behaviors in a list and runs them on each world state through the inherited processing
 * loop. initialize registers with the bot, resets the list and lets the subclass fill it from
 * addBehaviors through addBehaviour, which activates active entries at once. Each pass calls
 * process on the active entries in insertion order and stops at the first STOP_PROCESSING. The
 * priority value does not affect this order. finalize unregisters from the bot and deactivates
 * every entry that is still active.
 */
package de.daltenia.mixedreality.framework.components.behaviors;

import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.ComponentData;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.components.WorldStateProcessingComponent;

import java.util.LinkedList;

public abstract class BehaviorComponent extends WorldStateProcessingComponent {

	private LinkedList<BehaviorData> mBehaviors;
	
	public BehaviorComponent() {
		mBehaviors = new LinkedList<BehaviorData>();		
	}
	
	@Override
	public boolean initialize(AbstractFrameworkBot bot, ComponentData component) {
		super.initialize(bot, component);
		System.out.println("[BehaviorComponent] Adding behaviors...");
		mBehaviors = new LinkedList<BehaviorData>();
		addBehaviors(bot.getInternalID());
		
		return true;
	}
	
	public abstract void addBehaviors(int botId);

	protected void addBehaviour(int priority, IBehavior behavior, boolean active) {
		// getBot is only set once super.initialize has run, so this call works from addBehaviors
		// but not before initialize.
		BehaviorData entry = new BehaviorData(behavior, getBot(), priority, active, behavior.getName(), getBot().getInternalID());
		mBehaviors.add(entry);

		if (active) {
			activateBehavior(entry);
		}
	}

	private void activateBehavior(BehaviorData behavior) {
		System.out.println("[BehaviorComponent] activateBehavior: Activating '" + behavior.getName() + "'...");
		behavior.enable();
		behavior.getBehavior().activate(behavior);
	}

	public boolean processWorldState(AbstractFrameworkBot bot,
			IWorldState state) {
		
		IBehavior.BehaviorResult result = IBehavior.BehaviorResult.CONTINUE_PROCESSING; 
		
		for (BehaviorData job : mBehaviors) {
			result = IBehavior.BehaviorResult.CONTINUE_PROCESSING;
			
			// Aktive processen.
			if (job.isActive()) {
				result = job.getBehavior().process(bot, state, job);
			}
			
			// Behavior-Prozess wird abgebrochen wenn eines der Behaviors dies fordert.
			if (result == IBehavior.BehaviorResult.STOP_PROCESSING) {
				// FAILED does not stop the loop; only STOP_PROCESSING skips the remaining
				// behaviors.
				break;
			}
		}

		// Returns true whatever the behaviors return.
		return true;
	}

	public boolean finalize(AbstractFrameworkBot bot, ComponentData component) {
		super.finalize(bot, component);

		for (BehaviorData job : mBehaviors) {
			if (job.isActive()) {
				deactivateBehavior(job);
			}
		}

		return true;
	}

	private void deactivateBehavior(BehaviorData behaviour) {
		behaviour.disable();
		behaviour.getBehavior().deactivate(behaviour);
	}

}
