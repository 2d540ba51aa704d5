/*
 * Marker subtype of ICommand that adds no methods; TwoWheelCommand implements it.
 */
package de.daltenia.mixedreality.framework.commands;

public interface IGotoCommand extends ICommand {

}
