package de.daltenia.mixedreality.framework.hal;

import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.IWorldState;

/**
 * Abstract implementation of IBotHAL which stores the client used by a concrete bot HAL to access the
 * actual hardware device. Concrete bot HALs implement the interface methods.
 * 
 *
 */
public abstract class AbstractBotHAL implements IBotHAL {

	
	/**
	 * Client given at construction. Every process call in the subclasses reaches the hardware
	 * through its movement interface.
	 */
	protected IClient mClient;
	
	public AbstractBotHAL(IClient client) {
		mClient = client;
	}
	
	@Override
	abstract public boolean canKick(IWorldState state); 
	
	
}
