package de.daltenia.mixedreality.client;

/**
 * Interface of the position storage class. Contains all routines required to store and retrieve the
 * position vectors to any ingame object (either VirtualWorld object or constant object like the goals)
 */
public interface IPositionsStorage
{
    /**
     * Returns the ball position vector.
     *
     * @return Ball vector
     */
    public Vector ball();


    /**
     * Returns the left pole of our goal.
     *
     * @return left pole of our goal
     */
    public Vector myGoalPole1();


    /**
     * Returns the right pole of our goal.
     *
     * @return right pole of our goal
     */
    public Vector myGoalPole2();


    /**
     * Returns the left pole of the opponent goal.
     *
     * @return left pole of the opponent goal
     */
    public Vector opGoalPole1();


    /**
     * Returns the right pole of the opponent goal.
     *
     * @return right pole of the opponent goal
     */
    public Vector opGoalPole2();


    /**
     * Returns the left corner marker on our side
     *
     * @return left corner marker on our side
     */
    public Vector myCornerFlag1();


    /**
     * Returns the right corner marker on our side
     *
     * @return right corner marker on our side
     */
    public Vector myCornerFlag2();


    /**
     * Returns the left corner marker on the opponent side
     *
     * @return left corner marker on the opponent side
     */
    public Vector opCornerFlag1();


    /**
     * Returns the right corner marker on the opponent side
     *
     * @return right corner marker on the opponent side
     */
    public Vector opCornerFlag2();


    /**
     * Returns the vector to our teammate with the given ID.
     *
     * @param teammateID ID of the teammate
     * @return vector of the teammate
     */
    public Vector teammate(int teammateID);


    /**
     * Returns the Orientation of our teammate with the given ID in radians. Not every implementation of the
     * <code>AgentView</code> can detect the orientation of the teammate, for this, this routine might return
     * <code>NAN</code> <br>
     * An orientation that is 0 means to look directly into the direction of one of the own goal vectors.
     *
     * @param teammateID ID of the teammate
     * @return orientation of the teammate or <code>Double.NaN</code>
     * @see #teammate(int teammateID)
     */
    public double teammateOrientation(int teammateID);


    /**
     * Returns the vector the the opponent with the given ID.
     *
     * @param opponentID ID of the opponent
     * @return vector of the opponent
     */
    public Vector opponent(int opponentID);


    /**
     * Returns the Orientation of the opponent with the given ID in radians. Not every implementation of the
     * <code>AgentView</code> can detect the orientation of the opponent, for this, this routine might return
     * <code>NAN</code> <br>
     * An orientation that is 0 means to look directly into the direction of one of the own goal vectors.
     *
     * @param opponentID ID of the opponent
     * @return orientation of the opponent or <code>Double.NaN</code>
     * @see #opponent(int opponentID)
     */
    public double opponentOrientation(int opponentID);


    /**
     * Returns the position vector of our own player. This vector is usually only zero if vertal
     * movements are made. It is more precise to get the "world position" of the bot, which is written into
     * the stations logs.
     *
     * @return the position vector of our own player
     */
    public Vector me();


    /**
     * Returns the vector to the closest player.
     *
     * @return vector of the closest player to use then
     */
    public Vector closestPlayer();


    /**
     * Returns the ID of the teammate who is closest to the given position.
     *
     * @param pos position to which the distance should be meassured
     * @return ID of the closest teammate
     */
    public int closestTeammateTo(Vector pos);


    /**
     * Returns the ID of the player (opponent or teammate) who is closest to the given position.
     *
     * @param pos position to which the distance should be meassured
     * @return ID of the closest player
     */
    public int closestOfTeamTo(Vector pos);


    /**
     * Returns the ID of the opponent who is closest to the given position.
     *
     * @param pos position to which the distance should be meassured
     * @return ID of the closest opponent
     */
    public int closestOpponentTo(Vector pos);


    /**
     * Returns the ID of the teammate that is closest to the given opponent.
     *
     * @param opponentID ID of the opponent
     * @return ID of the closest teammate to the given opponent
     */
    public int closestTeammateToOpponent(int opponentID);


    /**
     * Returns the ID of the teammate that is closest to the given teammate.
     *
     * @param teammateID ID of the teammate
     * @return ID of the closest teammate to the given teammate
     */
    public int closestTeammateToTeammate(int teammateID);


    /**
     * Returns the ID of the opponent that is closest to the given teammate.
     *
     * @param teammateID ID of the teammate
     * @return ID of the closest opponent to the given teammate
     */
    public int closestOpponentToTeammate(int teammateID);


    /**
     * Returns the ID of the opponent that is closest to the given opponent
     *
     * @param opponentID ID of the opponent
     * @return ID of the closest opponent to the given opponent
     */
    public int closestOpponentToOpponent(int opponentID);


    /**
     * Returns the ID of the teammate that is closest to the ball.
     *
     * @return ID of the teammate to the ball
     */
    public int closestTeammateToBall();


    /**
     * Returns the ID of the player that is closest to the ball.
     *
     * @return ID of the opponent to the ball
     */
    public int closestOpponentToBall();


    /**
     * Returns the vector of the object with the given ID
     *
     * @param id - object ID
     * @return vector of the object or null if not found
     */
    public Vector getVectorByID(int id);


    /**
     * Sets the vector of the player with the given name
     *
     * @param name - vector name
     * @param pos  - new vector
     */
    public void setVectorByName(String name, Vector pos);


    /**
     * Sets the position of the ball 
     *
     * @param pos - vector to ball
     */
    public void setBallPos(Vector pos);


    /**
     * Sets the position of the opponent with the given ID
     *
     * @param opponentID - ID of the opponent
     * @param pos        - vector to the opponent
     * @param orientation - body orientation of the robot or NaN, if unknown (in rad)
     */
    public void setOpponentPos(int opponentID, Vector pos, double orientation);


    /**
     * Sets the position of the teammate with the given ID
     *
     * @param teammateID - ID of the teammate
     * @param pos        - vector to the teammate
     * @param orientation - body orientation of the robot or NaN, if unknown (in rad)
     */
    public void setTeammatePos(int teammateID, Vector pos, double orientation);


    /**
     * Sets the position of the first pole on our side
     *
     * @param pos - vector to first pole
     */
    public void setMyCornerFlag1(Vector pos);


    /**
     * Sets the position of the second pole on our side
     *
     * @param pos - vector to second pole
     */
    public void setMyCornerFlag2(Vector pos);


    /**
     * Sets the position of the first goal pole of our side
     *
     * @param pos - vector to first pole
     */
    public void setMyGoalPole1(Vector pos);


    /**
     * Sets the position of the second goal pole of our side
     *
     * @param pos - vector to second pole
     */
    public void setMyGoalPole2(Vector pos);


    /**
     * Sets the position of the first pole on the opponent side
     *
     * @param pos - vector to first pole
     */
    public void setOpCornerFlag1(Vector pos);


    /**
     * Sets the position of the second pole on the opponent side
     *
     * @param pos - vector to second pole
     */
    public void setOpCornerFlag2(Vector pos);


    /**
     * Sets the position of the first goal pole of the opponent side
     *
     * @param pos - vector to first pole
     */
    public void setOpGoalPole1(Vector pos);


    /**
     * Sets the position of the second goal pole of the opponent side
     *
     * @param pos - vector to second pole
     */
    public void setOpGoalPole2(Vector pos);


    /**
     * Returns the encoded virtual world string
     *
     * @param reportLost if true, lost robots are reported as "lost", independently of the real connection state
     * @return virtual world string
     */
    public String getWorldString(boolean reportLost);
}
