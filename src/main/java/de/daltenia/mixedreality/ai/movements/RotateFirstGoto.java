/*
 * Steers a two-wheeled bot toward the inherited target. It first turns in place until the target
 * is within 25 degrees of straight ahead, then drives at a speed picked by distance. A target
 * behind the bot has its angle flipped by pi and is approached driving backward, so the bot
 * reverses instead of turning round. goTo chooses the wheel pair and goToRightDirection applies
 * the flip.
 */
package de.daltenia.mixedreality.ai.movements;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.movements.AbstractGoto;
import de.daltenia.mixedreality.framework.util.StateAnalyzer;

public class RotateFirstGoto extends AbstractGoto
{

    private static final int ZERO_DEGREE               = 0;

    private static final int CURSE_CORRECTION_DEGREE_MID       = 25;

    private static final int CURSE_CORRECTION_DEGREE_BIG       = 35;

    private static final double DISTANCE_THRESHOLD_NEAR        = 20.0;

    private static final double DISTANCE_THRESHOLD_MID = 80.0;

    private static final double DISTANCE_THRESHOLD_FAR = 150.0;



    @Override
    public IGotoCommand goTo(IWorldState currentState)
    {
        Vector target = super.getCurrentTarget(currentState);

        if (StateAnalyzer.isTargetBehindMe(mTarget, currentState)) {
            target = new Vector (target.getAngle() - Math.PI, target.getLength());
        }

        target.boundAngle();

        // rotate first
        int targetAngle = (int)Math.toDegrees(target.getAngle());
        // The int cast truncates toward zero, so 34.9 degrees counts as 34 and falls into the
        // 25-degree band, not the 35-degree one.
        int absTargetAngle = Math.abs(targetAngle);

        // Example: -40 degrees gives abs 40, so the bot spins with (-0.22, 0.22), while 30 degrees
        // skips this block and gets (0.1, -0.1) below.
        if (absTargetAngle >= CURSE_CORRECTION_DEGREE_BIG ) {

            if ( targetAngle < ZERO_DEGREE ) {
                return goToRightDirection(currentState, -0.22, 0.22);
            } else if ( targetAngle > ZERO_DEGREE ) {
                return goToRightDirection(currentState, 0.22, -0.22);
            }

        }

        if (absTargetAngle >= CURSE_CORRECTION_DEGREE_MID ){

            if ( targetAngle < ZERO_DEGREE) {
                return goToRightDirection(currentState, -0.1, 0.1);
            } else if ( targetAngle > ZERO_DEGREE )  {
                return goToRightDirection(currentState, 0.1, -0.1);
            }
        }


        // if far away, move faster
        if (target.getLength() >= DISTANCE_THRESHOLD_FAR) {
            return goToRightDirection(currentState, 1, 1);

            // if in mid range, also move at full speed
        } else if (target.getLength() >= DISTANCE_THRESHOLD_MID) {
            return goToRightDirection(currentState, 1, 1);

            // if near, move slower
        } else if (target.getLength() >= DISTANCE_THRESHOLD_NEAR) {
            return goToRightDirection(currentState, 0.7, 0.7);

            // very near, stop
        }else  {
            return goToRightDirection(currentState, 0, 0);

        }


    }

    /**
     * Arguments are left wheel, then right wheel. When the target is behind, the two are swapped
     * as well as negated.
     */
    public IGotoCommand goToRightDirection(IWorldState currentState, double leftWheel, double rightWheel){
        // Swapping and negating leaves a spin pair such as (-0.22, 0.22) unchanged, so only
        // straight drives such as (0.7, 0.7) become reverse (-0.7, -0.7).
        if (StateAnalyzer.isTargetBehindMe( mTarget, currentState)) {
            return setVelocity(-1 * rightWheel , -1 * leftWheel);
        } else {
            return setVelocity(leftWheel, rightWheel);
        }

    }
}
