package de.daltenia.mixedreality.framework.kicks;

import de.daltenia.mixedreality.client.IView;
import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.targets.ITarget;

/**
 * Abstract IKick implementation which provides a constant for the maximum kick power, the three parameters
 * which need to be supplied for init() and two utility methods to be used in subclasses.
 * <p>
 * The two utility methods return a vector pointing to the position the current target has taken at the time given by
 * the IWorldState argument.
 * For getCurrentTarget(), the vector is relative to my robot.
 * For getAdjustedCurrentTarget(), the vector is relative to the ball instead of my robot.
 * 
 *
 */
public abstract class AbstractKick implements IKick {
	
	/**
	 * Maximum kick power. Always use this constant to provide power to the kick command.
	 */
	protected final static double MAX_POWER = 1.0;
	
	/**
	 * Target of the kick provided in init()
	 */
	protected ITarget mTarget;
	
	/**
	 * World state is stored during init for later access.
	 */
	protected IWorldState mStartState;
	
	/**
	 * The view used for debug output provided by init().
	 */
	protected IView mView;
	
	/* (non-Javadoc)
	 * @see de.daltenia.mixedreality.framework.kicks.IKick#kick(de.daltenia.mixedreality.framework.IWorldState)
	 */
	@Override
	public abstract IKickCommand kick(IWorldState currentState);

	/* (non-Javadoc)
	 * @see de.daltenia.mixedreality.framework.kicks.IKick#init(de.daltenia.mixedreality.framework.targets.ITarget, de.daltenia.mixedreality.framework.IWorldState, de.daltenia.mixedreality.client.IView)
	 */
	@Override
	public void init(ITarget target, IWorldState startState, IView view) {
		mTarget = target;
		mStartState = startState;
		mView = view;
	}
	
	/**
	 * Returns the current target relative to my robot.
	 * 
	 * @return Current target relative to my robot
	 */
	protected Vector getCurrentTarget(IWorldState currentState) {
		// With no current state, or if init has not stored a start state and a view, a zero vector
		// is returned. The view must be set even though this method never draws with it.
		if (currentState != null && mStartState != null && mView != null) {
			// Rotation of the corner-flag line between init and now. It is used to express the
			// target and the start goal pole in the current frame.
			double deltaAngle = getRotationAngle(currentState);
			
			Vector target = mTarget.getTarget(currentState);
			
			target = new Vector(target.getAngle() + deltaAngle, target.getLength());
	
			
			// Start-state goal pole rotated by the same delta. Its difference to the current pole
			// gives how far this robot has moved since init.
			Vector sGP = new Vector(mStartState.myGoalPole2().getAngle() + deltaAngle, mStartState.myGoalPole2().getLength());
	
			Vector trans = currentState.myGoalPole2().subtract(sGP);
			
			// The target is shifted by the same offset the goal pole moved, so it stays fixed on
			// the field.
			target = target.sum(trans);
							
			return target;
		} else
			return new Vector(0,0);
	}

	/**
	 * Returns the current target relative to the ball.
	 * 
	 * @return Current target relative to the ball.
	 */
	protected Vector getAdjustedCurrentTarget(IWorldState currentState) {
		return adjustAngle(getCurrentTarget(currentState), currentState);
	}
    
    /**
     * Return the angle between the corner flags 1 und 2 at the start and during current team state.
     * Angle difference of the flags is returned.
     * @return rotation angle since the start state
     */
    private double getRotationAngle(IWorldState currentState) {
    	// Direction of the line from flag 2 to flag 1. If its angle goes from 0.5 to 0.7 rad, the
    	// rotation is 0.2 rad. The result is not wrapped into a range.
    	Vector poleOneTwoStart = mStartState.myCornerFlag1().subtract(mStartState.myCornerFlag2());//Flag 1 - Flag 2
    	Vector poleOneTwoNow = currentState.myCornerFlag1().subtract(currentState.myCornerFlag2()); //Flag 1 - Flag 2
    	
    	return poleOneTwoNow.getAngle() - poleOneTwoStart.getAngle();
    }
	

	protected Vector adjustAngle(Vector target, IWorldState currentState) {
		// Subtracting the ball vector turns a robot-relative vector into one relative to the ball.
		return target.subtract(currentState.ball());
	}
	
	

}
