/*
 * Tests whether any found opponent's angle falls inside an angular slice bounded by two vectors,
 * and applies this to the left or right half of the opponent goal. The goal halves are split at
 * Geom.median of the two opponent goal poles.
 */
package de.daltenia.mixedreality.ai.utils;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.util.Geom;

/**
 * Utility functions for Mixed Reality football
 *
 */
public class Utils {

  public static boolean isObjectInSlice(Vector object, Vector leftVector, Vector rightVector) {
    // Is the left vector angle lower than the right vector angle?
    if (leftVector.getAngle() < rightVector.getAngle()) {
      // Both bounds are strict, so an object exactly on an edge angle is outside. In the wrap
      // case, with left 300 and right 20, an angle of 350 counts as inside and 100 does not. If
      // left equals right, every angle except that one counts as inside.
      if (object.getAngle() > leftVector.getAngle() && object.getAngle() < rightVector.getAngle())
        return true;
      else
        return false;
    } else {
      // No: the slice wraps around
      if (object.getAngle() < rightVector.getAngle() || object.getAngle() > leftVector.getAngle())
        return true;
      else
        return false;
    }
  }

  public static boolean isSliceOpFree(IWorldState state, Vector leftVector, Vector rightVector) {
    Vector o = null;

    // Checks opponent ids 0 to 5 inclusive and skips any not found. The first opponent inside the
    // slice returns false.
    for (int i = 0; i <= 5; i++) {
      if (state.isOpponentFound(i)) {
        o = state.opponent(i);

        if (isObjectInSlice(o, leftVector, rightVector))
          return false;
      }
    }

    return true;
  }

  public static boolean isRightOpGoalSideFree(IWorldState state) {
    // The right half runs from the median to pole 2.
    Vector mid = Geom.median(state.opGoalPole1(), state.opGoalPole2());
    return isSliceOpFree(state, mid, state.opGoalPole2());
  }

  public static boolean isLeftOpGoalSideFree(IWorldState state) {
    // The left half runs from pole 1 to the median.
    Vector mid = Geom.median(state.opGoalPole1(), state.opGoalPole2());
    return isSliceOpFree(state, state.opGoalPole1(), mid);
  }
}
