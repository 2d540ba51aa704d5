/*
 * Holds one registered component with its name, its active flag, the owning bot's internal ID and
 * the thread it runs in.
 */
package de.daltenia.mixedreality.framework;

/**
 * Trägt Informationen über eine Komponente
 */
public class ComponentData {

	/**
	 * Null until activateComponent creates the thread.
	 */
	private Thread mThread;
	private IComponent mComponent;
	private String mName;
	private boolean mActive = false;
	private int mID;
	
	public ComponentData(IComponent component, String name, boolean active, int id) {
		this.mComponent = component;
		this.mName = name;
		this.mActive = active;
		this.mID = id;
	}

	public IComponent getComponent() {
		return mComponent;
	}

	public String getName() {
		return mName;
	}
	
	public void setActive(boolean state) {
		this.mActive = state;
	}
	
	public boolean getActive() {
		return mActive;
	}
	
	public int getID() {
		return mID;
	}

	public Thread getThread() {
		return mThread;
	}

	public void setThread(Thread thread) {
		this.mThread = thread;
	}
}
