package de.daltenia.mixedreality.ai.components.behaviors;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.commands.TwoWheelCommand;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorData;

/**
 * Implements the AntiFreeze behavior that replays the last recent
 * issued commands when the bot does not move anymore.
 *
 */
public class BehaviorAntiFreeze extends AbstractReplayingBehavior {

	/**
	 * Max. angle diff. in rad.
	 */
	private static final double THRESHOLD_ANGLE = Math.toRadians(8);
	
	/**
	 * Max. length diff.
	 */
	private static final double THRESHOLD_LENGTH = 12;
	
	/**
	 * Min. distance to my corner flag below which a freeze is ignored
	 */
	private static final int CORNER_FLAG_MIN_DISTANCE = 200;

	protected static final int TRIGGER_THRESHOLD = 100;
	
	
	/**
	 * Last angle and length for the position vector of my corner flag
	 */
	private double mLastAngle;
	private double mLastLength;
	
	
	public BehaviorAntiFreeze() {
		super();
		TRIGGER_NAME = "FREEZE";
		mLastAngle = 0;
		mLastLength = 0;
	}
	
	
	@Override
	public String getName() {
		return "Backtraces the last commands when bots get stuck";
	}

	
	@Override
	public boolean activate(BehaviorData behaviour) {
		boolean ret = super.activate(behaviour);
		
		// The prefix uses the bot name, or its ID when the name is empty.
		if (!behaviour.getBot().getClient().getBotName().equals(""))
			CLASS = "[BehaviourAntiFreeze] (" + behaviour.getBot().getClient().getBotName() + ") ";
		else
			CLASS = "[BehaviourAntiFreeze] (Bot " + behaviour.getBot().getClient().myID() + ") ";
		
		return ret;
	}
	

	@Override
	protected boolean replayTrigger(AbstractFrameworkBot bot) {
		// A flag vector that barely changes between cycles is read as the bot not moving.
		Vector v = bot.getWorldState().myCornerFlag1();
		
		if (v != null) {
			// 8 degrees is about 0.14 rad; both the angle and the length change must stay under
			// their limits.
			double deltaAngle = Math.abs(v.getAngle() - mLastAngle);
			double deltaLength = Math.abs(v.getLength() - mLastLength);
			
			// compare distance vector of my corner flag with the one of the last framework cycle
			if (deltaAngle < THRESHOLD_ANGLE && deltaLength < THRESHOLD_LENGTH) {
				// exclude simulated bots and bots that were told to stand still
				if ( bot.getClient().isSimulated() || (bot.getLastGotoCmd() instanceof TwoWheelCommand && ((TwoWheelCommand)bot.getLastGotoCmd()).getLeft() == 0.0 && ((TwoWheelCommand)bot.getLastGotoCmd()).getRight() == 0.0) )
					return false;
				// exclude bots standing close to my corner flag
				if (bot.getWorldState().myCornerFlag1() != null && bot.getWorldState().myCornerFlag1().getLength() < CORNER_FLAG_MIN_DISTANCE)
					return false;
				return true;
			}
			
			// The reference is only updated on movement, so a slow creep is measured against the
			// last moving position and eventually exceeds the limits.
			mLastAngle = v.getAngle();				
			mLastLength = v.getLength();				
		}	
		
		return false;
	}
}
