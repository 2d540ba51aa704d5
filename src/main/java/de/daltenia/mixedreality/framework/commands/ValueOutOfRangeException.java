/*
 * Checked exception carrying a message; TwoWheelCommand throws it for values beyond ±1.
 */
package de.daltenia.mixedreality.framework.commands;

public class ValueOutOfRangeException extends Exception {

	private static final long serialVersionUID = 1047463861549105557L;

	public ValueOutOfRangeException(String msg) {
		super(msg);
	}
}
