/*
 * Decides whether a target lies behind by checking whether its angle is at least π/2 away from
 * straight ahead, on either side.
 */
package de.daltenia.mixedreality.framework.util;

import static java.lang.Math.PI;

import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.targets.ITarget;

public class StateAnalyzer {
	
	public static boolean isTargetBehindMe(ITarget target, IWorldState state) {
		if(target.getTarget(state).getAngle() >= PI/2  ||
				target.getTarget(state).getAngle() <= -PI/2) {
			return true;
		}
		
		return false;
	}

}
