package de.daltenia.mixedreality.framework.hal;

import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.commands.IKickCommand;

/**
 * Interface for the Hardware Abstraction Layer. The HAL makes an abstraction of the physical
 * hardware used in this project.<p>
 * 
 * The most important abstraction made with regards to the physical hardware is removing coordinate-specific 
 * hardware features. I.e. in our hardware setup, the robot is unable to move to a coordinate absolutely. I.e.
 * whenever the orientation angle is not 0, going forward, i.e. increasing the x-coordinate 1 inch, will never 
 * be successful ending on (x+1, y): the robot will diverge from it's path and jam into the wall.<p>
 * 
 * Implementations exist for the EcoBe platforms which use a two-wheel steering assembly.
 * 
 *
 */
public interface IBotHAL {
	
	/**
	 * Processes an IGotoCommand and leads to the robot performing the desired movements.
	 * @param igc
	 */
	public void process(IGotoCommand igc);
	
	/**
	 * Processes an IKickCommand and leads to the robot kicking the ball in the desired angle.
	 * @param ikc
	 */
	public void process(IKickCommand ikc);

	/**
	 * Returns whether the robot is able to kick the ball.
	 * 
	 * @return Whether the robot is able to kick the ball.
	 */
	public boolean canKick(IWorldState state);
	

}
