/*
 * Turns framework commands into calls on the client's movement interface. Two-wheel goto commands
 * become raw wheel speeds scaled by 130, and kick commands pass their angle and strength through
 * unchanged. Any other command implementation throws UnknownCommandException. canKick allows a
 * kick once the ball is at most 39 units away.
 */
package de.daltenia.mixedreality.framework.hal;

import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.commands.KickCommand;
import de.daltenia.mixedreality.framework.commands.TwoWheelCommand;
import de.daltenia.mixedreality.framework.commands.UnknownCommandException;

/**
 * Implementation of IBotHAL for the EcoBe2008 gears. 
 *
 */
public class BotHALEcoBe2008 extends AbstractBotHAL {

	protected static final double MIN_KICK_DISTANCE = 39;
	private static final double FRAMERATE_SCALE = 130.0;

	public BotHALEcoBe2008(IClient client) {
		super(client);
	}

	
	@Override
	public void process(IGotoCommand cmd) {
		if (cmd instanceof TwoWheelCommand) {
			TwoWheelCommand twc = (TwoWheelCommand) cmd;
			
			// The cast truncates toward zero, so a wheel value of 0.5 becomes 65 and -0.999
			// becomes -129 rather than -130.
			int left = (int) (twc.getLeft() * FRAMERATE_SCALE); 
			int right = (int) (twc.getRight() * FRAMERATE_SCALE);
			
			mClient.getMovements().setRawSpeed(left, right);		
		} else {
			throw new UnknownCommandException("Only TwoWheelCommand supported");
		}
	}

	

	/**
	 * Maps the IKickCommand to the platform-specific implementation of the kick functionality present in 
	 * this operating system. This mapping is essentially trivial. 
	 */
	@Override
	public void process(IKickCommand cmd) {
		if (cmd instanceof KickCommand) {
			KickCommand kc = (KickCommand) cmd;
			
			mClient.getMovements().kick(kc.getAngle(), kc.getStrength());
		} else {
			throw new UnknownCommandException("Only KickCommand supported");
		}
	}
	/* (non-Javadoc)
	 * @see de.daltenia.mixedreality.framework.hal.IBotHAL#canKick(de.daltenia.mixedreality.framework.IWorldState)
	 */
	@Override
	public boolean canKick(IWorldState state) {
		// The comparison is inclusive, so a ball exactly 39 units away still counts as kickable.
		if(state.ball().getLength()<=MIN_KICK_DISTANCE){
			return true;
		}
		else{
			return false;
		}
	}
}
