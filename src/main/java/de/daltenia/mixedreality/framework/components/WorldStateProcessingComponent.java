/*
 * Passes each world state from the bot's listener callback to a loop that calls the subclass's
 * processWorldState. worldChanged stores the state, sets a volatile flag and notifies on this
 * object's monitor, and run consumes the flag. initialize must come before run, because it
 * registers the listener and sets the bot that run passes along. States that arrive during one
 * pass overwrite each other, so only the latest one is processed.
 */
package de.daltenia.mixedreality.framework.components;

import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.ComponentData;
import de.daltenia.mixedreality.framework.IComponent;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.WorldEvent;
import de.daltenia.mixedreality.framework.WorldListener;

public abstract class WorldStateProcessingComponent implements IComponent, WorldListener {

	private AbstractFrameworkBot mBot;	
	private IWorldState mWorldState;
	private volatile boolean mWorldStateChanged = false;

	@Override
	public boolean initialize(AbstractFrameworkBot bot, ComponentData component) {
		bot.addWorldListener(this);
		mBot = bot;
		return true;
	}

	public boolean finalize(AbstractFrameworkBot bot, ComponentData component) {
		bot.removeWorldListener(this);
		mBot = null;
		return true;
	}

	/**
	 * Processes the newest world state, then blocks until worldChanged notifies, unless a newer
	 * world arrived meanwhile. Interrupts are ignored, so the loop never ends.
	 */
	public void run() {
		while (true) {
			try {
				if (mWorldStateChanged) {
					// The flag is cleared before processing, so a state that arrives meanwhile
					// sets it again and forces another pass.
					mWorldStateChanged = false;
					processWorldState(mBot, mWorldState);
				}

				synchronized (this) {
					if (!mWorldStateChanged) {
						wait();
					}
				}
				
			} catch (InterruptedException e) {

			}
		}
	}
	
	public abstract boolean processWorldState(AbstractFrameworkBot bot, IWorldState ws);
	
	public AbstractFrameworkBot getBot() {
		return mBot;
	}
	
	@Override
	public void worldChanged(WorldEvent e) {
		mWorldState = e.getWorld();
		mWorldStateChanged = true;
		
		synchronized(this) {
			notify();
		}
	}
}
