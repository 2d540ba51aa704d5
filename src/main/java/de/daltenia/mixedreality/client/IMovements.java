package de.daltenia.mixedreality.client;

/**
 * List of all methods, the movement object should offer to implement the reference agent
 */
public interface IMovements
{
    /**
     * Makes a straight turn into the direction of the given vector
     * @param me - vector
     */
    public void goTo(Vector me);


    /**
     * Sets the velocity of the wheels for a driving command (together two commands),
     * the speed is limited by the bot (eae 120)
     * @param left  - speed of the left wheel
     * @param right - speed of the right wheel
     */
    public void setVelocity(int left, int right);

    
    /**
     * Sets the velocity of the wheels for a driving command (together two commands),
     * in contrary to the dedicated commands, no speed is capped by the bot
     * @param left  - speed of the left wheel
     * @param right - speed of the right wheel
     */
    public void setRawSpeed(int left, int right);


    /**
     * Moves the bot straight forward
     * @param dist - move distance in mm
     */
    public void goStraight(int dist);


    /**
     * Stops the bot in the current direction
     */
    public void stop();


    /**
     * Turns left until the next movement command
     */
    public void turnLeft();


    /**
     * Turns right until the next movement command
     */
    public void turnRight();


    /**
     * Curves left until the next movement command
     */
    public void curveLeft();


    /**
     * Curves right until the next movement command
     */
    public void curveRight();


    /**
     * Drives fast forward
     */
    public void fastForward();


    /**
     * Drives fast backward
     */
    public void fastBackward();


    /**
     * Drives straight to the ball
     *
     * @param ball - vector towards the ball
     */
    public void chase(Vector ball);


    /**
     * Drives straight away from the given position
     *
     * @param pos - position from which to escape
     */
    public void escapeFrom(Vector pos);
    

    /**
     * Kick
     * 
     * @param angle of the kick in radians
     * @param strength of the kick in values 0 to 1
     */
    public void kick(double angle, double strength);
    

    /**
     * Determines if the agent knows if it's possible to kick currently or not.
     *
     * @return can perform a kick
     */
    public boolean canKick();
}
