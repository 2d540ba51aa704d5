package de.daltenia.mixedreality.framework.movements;

import de.daltenia.mixedreality.client.IView;
import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.commands.TwoWheelCommand;
import de.daltenia.mixedreality.framework.commands.ValueOutOfRangeException;
import de.daltenia.mixedreality.framework.targets.ITarget;
import de.daltenia.mixedreality.framework.targets.StaticTarget;

/**
 *	Abstract IGoto implementation which provides the field for the target and the three parameters
 *  to be supplied for init() plus utility methods creating TwoWheelCommands for common
 *  wheel speed combinations.<p>
 * 
 *
 */
public abstract class AbstractGoto implements IGoto {
	

	/**
	 * Target is stored for later access.
	 */
	protected ITarget mTarget = new StaticTarget(new Vector(0,0));
	
	/**
	 * World state is stored during init for later access.
	 */
	protected IWorldState mStartState;
	
	/**
	 * View is stored for later debug output purpose. 
	 */
	protected IView mView;

    @Override
    public abstract IGotoCommand goTo(IWorldState currentState);

	/* (non-Javadoc)
	 * @see de.daltenia.mixedreality.framework.movements.IGoto#init(de.daltenia.mixedreality.framework.targets.ITarget, de.daltenia.mixedreality.framework.IWorldState, de.daltenia.mixedreality.client.IView)
	 */
	@Override
	public void init(ITarget target, IWorldState startState, IView view) {
		mTarget = target;
		mStartState = startState;
		mView = view;
	}


	/**
	 * Returns the target considering my own rotation
	 * @return target in the view of our robot, adjusted for our rotation
	 */
	protected Vector getCurrentTarget(IWorldState currentState) {
		// If init has not run or a state is missing, a zero vector is returned, and subclasses
		// read angle and length 0 from it.
		if (currentState != null && mStartState != null && mView != null) {
			double deltaAngle = getRotationAngle(currentState);
			
			Vector target = mTarget.getTarget(currentState);
			
			target = new Vector(target.getAngle() + deltaAngle, target.getLength());
	
			
			// Start-state goal pole rotated by the same delta. Its difference to the current pole
			// gives the robot's shift since init.
			Vector sGP = new Vector(mStartState.myGoalPole2().getAngle() + deltaAngle, mStartState.myGoalPole2().getLength());
	
			Vector trans = currentState.myGoalPole2().subtract(sGP);
			
			target = target.sum(trans);
							
			// The debug drawing happens on every call, which is why a view must have been passed
			// to init.
			mView.drawVectorFromMe(target);
			
			return target;
		} else
			return new Vector(0,0);
	}
    
    /**
     * Return the angle between the corner flags 1 und 2 at the start and during current team state.
     * Angle difference of the flags is returned.
     * @return rotation angle since the start state
     */
    private double getRotationAngle(IWorldState currentState) {
    	// Angle change of the flag-2-to-flag-1 line since init. The result is not wrapped into a
    	// range.
    	Vector poleOneTwoStart = mStartState.myCornerFlag1().subtract(mStartState.myCornerFlag2());//Flag 1 - Flag 2
    	Vector poleOneTwoNow = currentState.myCornerFlag1().subtract(currentState.myCornerFlag2()); //Flag 1 - Flag 2
    	
    	return poleOneTwoNow.getAngle() - poleOneTwoStart.getAngle();
    }
	
	/**
	 * Creates a TwoWheelCommand for the given wheel speeds.
	 * @param pLeft left wheel speed
	 * @param pRight right wheel speed
	 * @return the command, or null if a speed is out of range
	 */
	protected TwoWheelCommand setVelocity(double pLeft, double pRight) {
		// Out-of-range speeds are only logged and give null. A null command fails the instanceof
		// check in the shown HALs and is rejected as unknown.
		try {
			return new TwoWheelCommand(pLeft, pRight);
		} catch (ValueOutOfRangeException e) {
			e.printStackTrace();
			return null;
		}
	}

	// Utility methods for common wheel speed combinations
	
	protected TwoWheelCommand goStraight(double pSpeed) {
		return setVelocity(pSpeed, pSpeed);
	}

	/**
	 * Equal and opposite wheel speeds turn on the spot. turnRight mirrors this pair.
	 */
	protected TwoWheelCommand turnLeft() {
		return setVelocity(-0.3, 0.3);
	}

	protected TwoWheelCommand turnRight() {
		return setVelocity(0.3, -0.3);
	}

	/**
	 * Right wheel faster than the left gives the left curve. Each Right variant swaps the pair.
	 */
	protected TwoWheelCommand fastCurveLeft() {
		return setVelocity(0.7, 1);
	}

	protected TwoWheelCommand fastCurveRight() {
		return setVelocity(1, 0.7);
	}

	protected TwoWheelCommand curveLeft() {
		return setVelocity(0.5, 0.7);
	}

	protected TwoWheelCommand curveRight() {
		return setVelocity(0.7, 0.5);
	}

	/**
	 * The inner wheel runs slightly backwards, making a tight, slow curve close to turning in
	 * place.
	 */
	protected TwoWheelCommand slowCurveLeft() {
		return setVelocity(-0.1, 0.3);
	}

	protected TwoWheelCommand slowCurveRight() {
		return setVelocity(0.3, -0.1);
	}
}
