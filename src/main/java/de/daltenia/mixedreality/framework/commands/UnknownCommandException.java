/*
 * Unchecked exception carrying only a message, because it extends UnsupportedOperationException.
 */
package de.daltenia.mixedreality.framework.commands;

public class UnknownCommandException extends UnsupportedOperationException {

	private static final long serialVersionUID = 3441231701574286530L;

	public UnknownCommandException(String msg) {
		super(msg);
	}
}
