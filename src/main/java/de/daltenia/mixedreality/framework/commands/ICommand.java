/*
 * Marker interface with no methods, giving all command types one shared supertype.
 */
package de.daltenia.mixedreality.framework.commands;

public interface ICommand {

}
