/*
 * Command that describes a kick by an angle and a strength, both doubles.
 */
package de.daltenia.mixedreality.framework.commands;

public interface IKickCommand extends ICommand {
	double getAngle();
	
	double getStrength();
}
