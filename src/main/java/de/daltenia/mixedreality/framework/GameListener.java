package de.daltenia.mixedreality.framework;

import java.util.EventListener;

/**
 * Callbacks run synchronously inside the bot's process or terminate call.
 */
public interface GameListener extends EventListener {

	/**
	 * Wird aufgerufen wenn sich der Spielezustand ändert (z.B. Pause).
	 * 
	 * @param event das Spielereignis
	 */
	public void gameStateChanged(GameEvent event);

	/**
	 * Wird aufgerufen wenn sich der Spielestand ändert (z.B. 1:0).
	 * @param event das Spielereignis
	 */
	public void gameScoreChanged(GameEvent event);
}
