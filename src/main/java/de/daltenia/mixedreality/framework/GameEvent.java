package de.daltenia.mixedreality.framework;

import java.util.EventObject;

/**
 * Kapselt das Spielereignis.
 */
public class GameEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * HALTED and CONTINUED come from process, QUITTED from terminate.
	 */
	public enum GAME_EVENT {
		GAME_HALTED, GAME_CONTINUED, GAME_QUITTED
	};

	private GAME_EVENT mEvent;

	public GameEvent(Object source, GAME_EVENT event) {
		super(source);
		mEvent = event;
	}

	/**
	 * Gibt das Spielereignis zurück.
	 * 
	 * @return das Spielereignis
	 */
	public GAME_EVENT getEvent() {
		return mEvent;
	}
}
