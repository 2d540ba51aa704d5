package de.daltenia.mixedreality.ai.components.behaviors;

import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorData;

/**
 * Implements the AntiLost behavior that replays the last recent
 * issued commands when the bot is lost.
 *
 */
public class BehaviorAntiLost extends AbstractReplayingBehavior {

	/**
	 * Num. of times a replayTrigger() has to be true.
	 */
	protected static final int TRIGGER_THRESHOLD = 20;	
	
	/**
	 * Delay in processing cycles before a new random command is offered.
	 */
	protected static final int RANDOM_COMMAND_DELAY = 10;
	
	public BehaviorAntiLost() {
		super();
		TRIGGER_NAME = "LOST";
	}

	
	@Override
	public String getName() {
		return "Backtraces the last commands when the bot gets lost";
	}

	
	@Override
	public boolean activate(BehaviorData behaviour) {
		boolean ret = super.activate(behaviour);
		
		// The prefix uses the bot name, or its ID when the name is empty.
		if (!behaviour.getBot().getClient().getBotName().equals(""))
			CLASS = "[BehaviourAntiLost] (" + behaviour.getBot().getClient().getBotName() + ") ";
		else
			CLASS = "[BehaviourAntiLost] (Bot " + behaviour.getBot().getClient().myID() + ") ";
		
		return ret;
	}
		
	@Override
	protected boolean replayTrigger(AbstractFrameworkBot bot) {
		// The lost state comes straight from the client; more than 20 consecutive lost cycles
		// during a game start the replay, or random moves if nothing was buffered.
		return bot.getClient().iAmLost();
	}
}
