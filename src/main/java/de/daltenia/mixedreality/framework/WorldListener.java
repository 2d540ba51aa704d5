/*
 * Listener that process notifies each cycle with a fresh world snapshot.
 */
package de.daltenia.mixedreality.framework;

import java.util.EventListener;

public interface WorldListener extends EventListener {
	public void worldChanged(WorldEvent event);
}
