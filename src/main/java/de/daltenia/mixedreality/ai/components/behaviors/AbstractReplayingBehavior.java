package de.daltenia.mixedreality.ai.components.behaviors;

import de.daltenia.mixedreality.ai.movements.ReplayGoto;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.commands.TwoWheelCommand;
import de.daltenia.mixedreality.framework.commands.ValueOutOfRangeException;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorData;
import de.daltenia.mixedreality.framework.components.behaviors.IBehavior;
import de.daltenia.mixedreality.framework.targets.StaticTarget;

import java.util.LinkedList;
import java.util.Random;

/**
 * Implements a behavior that saves an num. of last motor commands in a
 * ring buffer and replays them inverted if the belonging replayTrigger()
 * returns true for an defined num. of times (TRIGGER_THRESHOLD).
 * Used to provide anti freeze and anti lost behavior.
 *
 */
public abstract  class AbstractReplayingBehavior implements IBehavior {

	/**
	 * Num. of stored commands.
	 */
	private final static int BACKTRACE_SIZE = 50;
	
	/**
	 * Num. of times a replayTrigger() has to be true.
	 */
	protected final static int TRIGGER_THRESHOLD = 20;
	
	/**
	 * Delay in processing cycles before a new random command is offered.
	 */
	protected final static int RANDOM_COMMAND_DELAY = 10;
	
	/**
	 * Class name for message prefix.
	 */
	protected String CLASS = "UNKNOWN";
	
	/**
	 * Name of the current trigger
	 */
	protected String TRIGGER_NAME = "UNKNOWN";
	
	/**
	 * Flag indicating when the bot should be replaying its command buffer.
	 */
	private boolean mReplaying;
	
	/**
	 * Counts the times a replayTrigger() is true.
	 */
	private int mTriggerCounter = 0;
	
	/**
	 * Ring buffer for stored commands.
	 */
	private LinkedList<IGotoCommand> mCommandBuffer;
	
	/**
	 * Random command
	 */
	private IGotoCommand mRandomCommand;
	
	/**
	 * Random num. generator.
	 */
	private Random mRnd;
	
	/**
	 * New random command wait num.
	 */
	private int mNewCmdWaitCnt;
	

	public AbstractReplayingBehavior() {
		mCommandBuffer = new LinkedList<IGotoCommand>();
		mReplaying = false;
		mRnd = new Random();
		mNewCmdWaitCnt = 0;
		mRandomCommand = null;
	}

	
	@Override
	public abstract String getName();

	
	@Override
	public boolean activate(BehaviorData behaviour) {
		// Reseeded from the clock on each activation, so random escape moves differ between runs.
		mRnd.setSeed(System.currentTimeMillis());
		
		// clear replay info when behavior is activated after other behaviors
		mCommandBuffer.clear();
		mReplaying = false;
		mTriggerCounter = 0;
		
		return true;
	}


	@Override
	public boolean deactivate(BehaviorData behaviour) {
		// clear command buffer when behavior is suspended
		mCommandBuffer.clear();
		return true;
	}

	
	@Override
	public BehaviorResult process(AbstractFrameworkBot bot, IWorldState state, BehaviorData behaviour) {
		// when replaying last commands, give all of them and keep replaying
		if (mReplaying) {								
			if (mCommandBuffer.size() > 0) {
				// The buffer's front holds the newest command, so replay retraces the path
				// newest-first with each command inverted.
				IGotoCommand cmd = invertCommand(mCommandBuffer.removeFirst());
				bot.goTo(StaticTarget.myPosition(), new ReplayGoto(cmd));
				
				System.out.println(CLASS + "work: Replaying last commands, " + mCommandBuffer.size() + " remaining");
				return BehaviorResult.STOP_PROCESSING;
			}
			
			System.out.println(CLASS + "work: Replay done, returning control...");
			mReplaying = false;
		}
		
		// if trigger is active, start replaying of the command buffer
		if (replayTrigger(bot) && bot.getClient().isGameOn()) {
			// do not start replaying at once, because sometimes the bot oscillates between
			// a "trigger on" and "trigger off" state
			mTriggerCounter++;
			
			// Replay or random moves begin only after more than TRIGGER_THRESHOLD consecutive true
			// triggers, so on the 21st. The counter stays above the threshold, so after a replay
			// empties the buffer a still-true trigger moves randomly at once.
			if (mTriggerCounter > TRIGGER_THRESHOLD) {			
				
				// move randomly if no buffered commands are available
				if (mCommandBuffer.size() > 0) {
					// start replay
					mReplaying = true;
					System.out.println(CLASS + "work: Detected " + TRIGGER_NAME + " situation, starting replay...");
				}
				else { // no buffered commands available
					System.out.println(CLASS + "work: Detected " + TRIGGER_NAME + " situation, moving randomly");
					// A random command is held for 12 cycles: the pick, then 11 increments until
					// the count exceeds 10.
					if (mNewCmdWaitCnt > RANDOM_COMMAND_DELAY || mRandomCommand == null) {
						// pick a new random command
						int res = mRnd.nextInt(100);
	
						try {
							// Odds per pick: 15% forward, 15% backward, 20% full spin one way, 25%
							// three-quarter spin each way.
							if (res < 15)
								mRandomCommand = new TwoWheelCommand(1.0, 1.0);
							else if (res < 30)
								mRandomCommand = new TwoWheelCommand(-1.0, -1.0);
							else if (res < 50)
								mRandomCommand = new TwoWheelCommand(1.0, -1.0);
							else if (res < 75)
								mRandomCommand = new TwoWheelCommand(0.75, -0.75);
							else
								mRandomCommand = new TwoWheelCommand(-0.75, 0.75);
						} catch (ValueOutOfRangeException e) { }
		
						mNewCmdWaitCnt = 0;
					}
					else
						mNewCmdWaitCnt++;
					
					bot.goTo(StaticTarget.myPosition(), new ReplayGoto(mRandomCommand));		
					return BehaviorResult.STOP_PROCESSING;
				}
			}
		}
		else
		{
			// backup
			IGotoCommand lastCmd = bot.getLastGotoCmd();
			// Reached when the trigger is false or the game is not on, which also restarts the
			// count. The newest command goes first; beyond BACKTRACE_SIZE (50) the oldest is
			// dropped.
			mCommandBuffer.addFirst(lastCmd);
			if (mCommandBuffer.size() > BACKTRACE_SIZE)
				mCommandBuffer.removeLast();	
			
			mTriggerCounter = 0;
			mReplaying = false;
		}
		
		return BehaviorResult.CONTINUE_PROCESSING;
	}
		
	
	/**
	 * Inverts the given GOTO command.
	 * 
	 * @param command the command
	 * @return inverted command
	 */
	private IGotoCommand invertCommand(IGotoCommand command) {
		// Only a TwoWheelCommand can be inverted; any other command yields null. Negating both
		// wheels reverses the move, e.g. (0.75, -0.75) becomes (-0.75, 0.75).
		if (command instanceof TwoWheelCommand) {
			try {
				double left, right;
				left = ((TwoWheelCommand)command).getLeft();
				right = ((TwoWheelCommand)command).getRight();
				left = -left;
				right = -right;
				
				return new TwoWheelCommand(left, right);				
			} catch (ValueOutOfRangeException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	/**
	 * Checks if the bot needs replay facility.
	 * 
	 * @return true if the bot needs replaying, otherwise false
	 */
	abstract boolean replayTrigger(AbstractFrameworkBot bot);
}
