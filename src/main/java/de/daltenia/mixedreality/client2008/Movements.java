/*
 * Turns target vectors and kick requests into commands in the CommandInterface it shares with
 * Client2008, which sends them on flush. Each call overwrites the single pending command, so only
 * the last call before a flush takes effect. canKick reads the ball position from the shared
 * PositionsStorage.
 */
package de.daltenia.mixedreality.client2008;

import de.daltenia.mixedreality.client.IMovements;
import de.daltenia.mixedreality.client.Vector;

/**
 * Basic movements of the robot.
 * 
 */
public class Movements implements IMovements {
    private PositionsStorage mPositions;
    private CommandInterface mCmd;
    
    public Movements(PositionsStorage positions, CommandInterface command) {
        mPositions = positions;
        mCmd = command;
    }
    
    /**
     * The angle is tested before the distance, so a target more than 90° off either side makes the
     * robot spin in place at any distance. Nearer targets get tighter angle tolerances: 20° beyond
     * 300, 10° beyond 55 and 5° beyond 20, and within 20 the robot stops. For example, angle 0.5
     * rad and length 400 pass the length test above 300, and 0.5 > π/9 ≈ 0.349, so the robot
     * curves right.
     */
    @Override
    public void goTo(Vector target) {
        target.boundAngle();
        if (target.getAngle() > Math.PI / 2) {
            turnRight();
        } else if (target.getAngle() < - Math.PI / 2) {
            turnLeft();
        } else if (target.getLength() > 300) {
            if (target.getAngle() > Math.PI / 9) {
                curveRight();
            } else if (target.getAngle() < - Math.PI / 9) {
                curveLeft();
            } else if (target.getLength() > 600) {
                fastForward();
            } else {
                goStraight(3);
            }
        } else if (target.getLength() > 55) {
            if (target.getAngle() > Math.PI / 18) {
                curveRight();
            } else if (target.getAngle() < - Math.PI / 18) {
                curveLeft();
            } else {
                goStraight(1);
            }
        } else if (target.getLength() > 20) {
            if (target.getAngle() > Math.PI / 36) {
                // The left wheel runs at level 1 (50) while the right wheel is stopped (0), so the
                // robot pivots toward a small positive angle.
                setVelocity(1, 0);
            } else if (target.getAngle() < - Math.PI / 36) {
                setVelocity(0, 1);
            } else {
                goStraight(1);
            }
        } else {
            stop();
        }
    }

    @Override
    public void setVelocity(int left, int right) {
        mCmd.setVelocity(left, right);
    }

    @Override
    public void setRawSpeed(int left, int right) {
        mCmd.setMMPS(left, right);
    }

    @Deprecated
    public void rawCommand(String cmd) {
        mCmd.setRaw(cmd);
    }

    @Override
    public void goStraight(int speed) {
        setVelocity(speed, speed);
    }

    @Override
    public void stop() {
        setVelocity(0, 0);
    }

    /**
     * Opposite level-2 speeds (-75 and 75) spin the robot in place.
     */
    @Override
    public void turnLeft() {
        setVelocity(-2, 2);
    }

    @Override
    public void turnRight() {
        setVelocity(2, -2);
    }

    @Override
    public void curveLeft() {
        // Level 1 on the left (50) and level 2 on the right (75) bend the path left while it
        // drives forward.
        setVelocity(1, 2);
    }

    @Override
    public void curveRight() {
        setVelocity(2, 1);
    }

    @Override
    public void fastForward() {
        setVelocity(4, 4);
    }

    @Override
    public void fastBackward() {
        setVelocity(-4, -4);
    }

    @Override
    public void chase(Vector target) {
        goTo(target);
    }

    @Override
    public void escapeFrom(Vector enemy) {
        // The target is the enemy vector rotated by π at the same length, so an enemy straight
        // ahead gives a target behind the robot.
        goTo(new Vector(enemy.getAngle() + Math.PI, enemy.getLength()));
    }

    @Override
    public void kick(double angle, double strength) {
        mCmd.setKick(angle, strength);
    }
    
    @Override
    public boolean canKick() {
        Vector t = mPositions.ball();
        // The ball counts as kickable at a distance of up to and including 30.
        if (t.getLength() <= 30.0) {
            return true;
        }
        return false;
    }
}
