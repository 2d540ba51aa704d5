/*
 * Record of one registered behavior together with its bot and metadata. Only the active flag
 * changes after construction, through enable and disable, and BehaviorComponent reads it to choose
 * which behaviors to process.
 */
package de.daltenia.mixedreality.framework.components.behaviors;

import de.daltenia.mixedreality.framework.AbstractFrameworkBot;

public class BehaviorData {
		
	private AbstractFrameworkBot mBot;
	private IBehavior mBehavior;
	private int mPriority;
	private boolean mActive;
	private String mName;
	/**
	 * BehaviorComponent fills this with the bot's internal ID, so all entries of one component
	 * share the same value.
	 */
	private int mID;

	public BehaviorData(IBehavior behavior, AbstractFrameworkBot bot,
			int priority, boolean active, String name, int id) {
		mBehavior = behavior;
		mBot = bot;
		mPriority = priority;
		mActive = active;
		mName = name;
		mID = id;
	}

	public IBehavior getBehavior() {
		return mBehavior;
	}
	
	public AbstractFrameworkBot getBot() {
		return mBot;
	}

	public String getName() {
		return mName;
	}

	public int getPriority() {
		return mPriority;
	}
	
	public int getID() {
		return mID;
	}

	public boolean isActive() {
		return mActive;
	}
	
	// Instanz zur Behavior aktivieren
	public void enable() {
		mActive = true;
	}
	
	// Instanz zur Behavior deaktivieren
	public void disable() {
		mActive = false;
	}
}
