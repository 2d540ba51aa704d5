package de.daltenia.mixedreality.client2008;

import de.daltenia.mixedreality.client.IClient;

/**
 * Parses received data from XML string into current world information.
 * 
 */
class MessageParser {
    private PositionsStorage mPositions;

    private boolean mOpponentUpdated[];
    private boolean mTeammateUpdated[];
    
    private int mMyID;
    private boolean mIAmLost;
    private double mTime;
    private boolean mGameIsOn;
    private int[] mGoals;

    public MessageParser(PositionsStorage positions) {
        mPositions = positions;
        // Indexes 0 to 4 are player IDs. The getters range-check the index, but the
        // setOpponentUpdated and setTeammateUpdated setters do not, so they need an index from 0
        // to 4.
        mOpponentUpdated = new boolean[IClient.MAX_PLAYERS];
        mTeammateUpdated = new boolean[IClient.MAX_PLAYERS];
        mGoals = new int[2];
    }

    /**
     * Parse received server XML string.
     * @param data Received string.
     */
    void parse(String data) {
        // Reset all update states before parsing.
        mIAmLost = false;
        // Only the lost and found flags are reset on each parse, so they reflect the latest
        // message alone. Time, ID, score and play mode keep their last parsed values.
        for (int i = 0; i < IClient.MAX_PLAYERS; ++i) {
            mOpponentUpdated[i] = false;
            mTeammateUpdated [i] = false;
        }
        
        XMLProtocol.WorldDataApplication(this, mPositions, data);
    }
    
    double getTime() {
    	return mTime;
    }
    
    boolean isGameOn() {
        return mGameIsOn;
    }
    
    int getMyID() {
        return mMyID;
    }
    
    int getTeamGoals() {
        return mGoals[0];
    }

    int getOpponentGoals() {
        return mGoals[1];
    }

    boolean isLost() {
        return mIAmLost;
    }
    
    boolean getOpponentUpdateState(int i) {
        if (i >= 0 && i < IClient.MAX_PLAYERS)
            return mOpponentUpdated[i];
        else
            return false;
    }
    
    boolean getTeammateUpdateState(int i) {
        if (i >= 0 && i < IClient.MAX_PLAYERS)
            return mTeammateUpdated[i];
        else
            return false;
    }
    
    /**
     * Sets whether the client is lost.
     * @param lost true if the client is lost.
     */
    public void setLost(boolean lost) {
        mIAmLost = lost;
    }


    /**
     * The time arrives as whole units and is stored as a double for time().
     */
    public void setTime(int time) {
        mTime = time;
    }

    public void setID(int id) {
        mMyID = id;
    }

    public void setScore(int yellow, int blue) {
        // Index 0 holds the yellow score and index 1 holds the blue score.
        mGoals[0] = yellow;
        mGoals[1] = blue;
    }
    
    public void setOpponentUpdated(int i) {
        mOpponentUpdated[i] = true;
    }

    public void setTeammateUpdated(int i) {
        mTeammateUpdated[i] = true;
    }

    public void setPlayMode(String mode) {
        // The game is on in "play on" only; every other mode halts it.
        mGameIsOn = mode.equals("play on");
    }
}
