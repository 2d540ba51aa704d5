package de.daltenia.mixedreality.framework.hal;

import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.commands.KickCommand;
import de.daltenia.mixedreality.framework.commands.TwoWheelCommand;
import de.daltenia.mixedreality.framework.commands.UnknownCommandException;

/**
 * Implementation of IBotHAL for the EcoBe2007 gears. 
 *
 */
public class BotHALEcoBe2007 extends AbstractBotHAL {

	/**
	 * Ball distance at or below which canKick reports true. Exactly 80 still counts as kickable.
	 */
	protected static final double MIN_KICK_DISTANCE = 80;
	
	
	public BotHALEcoBe2007(IClient client) {
		super(client);
	}

	/**
	 * Maps the IGotoCommand to the platform-specific implementation of the two-wheel setVelocity
	 * functionality present in this operating system
	 */
	@Override
	public void process(IGotoCommand cmd) throws UnknownCommandException {
		// Any other IGotoCommand type, including null, fails this check and is rejected.
		if (cmd instanceof TwoWheelCommand) {
			TwoWheelCommand twc = (TwoWheelCommand) cmd;
			
			int left = doubleToVel(twc.getLeft()); 
			int right = doubleToVel(twc.getRight());
			
			mClient.getMovements().setVelocity(left, right);		
		} else {
			throw new UnknownCommandException("Only TwoWheelCommand supported");
		}
	}
	
	/**
	 * Converts the floats from TwoWheel command to discrete values used by the operating system of this hardware 
	 * @param speed wheel speed of the TwoWheel command
	 * @return discrete velocity
	 */
	private int doubleToVel(double speed) {
		// Only exactly -1.0 and 1.0 reach the ends of the -4..4 range. For example 0.9 gives 3,
		// 0.5 gives 1, -0.5 gives -1 and -0.7 gives -3. The steps 2 and -2 are never produced, and
		// NaN falls through to 0.
		if (speed == -1.0) {
			return -4;
		} else if (speed < -0.5) {
			return -3;
		} else if (speed < 0.0) {
			return -1;
		} else if (speed == 1.0) {
			return 4;
		} else if (speed > 0.5) {
			return 3;
		} else if (speed > 0.0) {
			return 1;
		} else
			return 0;
	}

	/**
	 * Maps the IKickCommand to the platform-specific implementation of the kick functionality present in 
	 * this operating system. This mapping is essentially trivial. 
	 */
	@Override
	public void process(IKickCommand cmd) throws UnknownCommandException {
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
		// The length of the ball vector is used as the distance, with no check of the ball's
		// angle.
		if(state.ball().getLength()<=MIN_KICK_DISTANCE){
			return true;
		}
		else{
			return false;
		}
	}
}
