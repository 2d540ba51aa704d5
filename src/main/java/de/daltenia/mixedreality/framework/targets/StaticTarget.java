/*
 * Returns one fixed Vector whatever the world state; myPosition builds one with zero angle and
 * zero length, the origin of these vectors.
 */
package de.daltenia.mixedreality.framework.targets;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;

public class StaticTarget implements ITarget {
	
	private Vector mTarget;
	
	public StaticTarget(Vector target) {
		mTarget = target;
	}
	
	@Override
	public Vector getTarget(IWorldState state) {
		return mTarget;
	}
	
	public static StaticTarget myPosition() {
		return new StaticTarget(new Vector(0, 0));
	}
	
	
}
