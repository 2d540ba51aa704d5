package de.daltenia.mixedreality.client2008;

import de.daltenia.mixedreality.client.AbstractPositionsStorage;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.Vector;

/**
 * This class maps the left/right field objects to own/opponent fields by team. YELLOW owns the
 * left side and any other team owns the right side. The setters take left/right positions, while
 * the inherited fields hold my/opponent positions.
 */
public class PositionsStorage extends AbstractPositionsStorage {
    private IClient.Team mTeam;
    
    /**
     * team must be the same team the client was built with, or own and opponent objects get
     * swapped.
     */
    public PositionsStorage(Client2008 client, IClient.Team team) {
        super(client);
        mTeam = team;
    }

    /**
     * Set position of left corner flag 1.
     * 
     * @param leftCornerFlag1 Vector position.
     */
    void setLeftCornerFlag1(Vector leftCornerFlag1) {
        // This is the left side, so it is the own side for YELLOW and the opponent's side
        // otherwise. The other left setters follow the same rule.
        if (mTeam == IClient.Team.YELLOW)
            mMyCornerFlag1 = leftCornerFlag1;
        else
            mOpCornerFlag1 = leftCornerFlag1;
    }

    /**
     * Set position of left corner flag 2.
     * 
     * @param leftCornerFlag2 Vector position.
     */
    void setLeftCornerFlag2(Vector leftCornerFlag2) {
        if (mTeam == IClient.Team.YELLOW)
            mMyCornerFlag2 = leftCornerFlag2;
        else
            mOpCornerFlag2 = leftCornerFlag2;
    }

    /**
     * Set position of left goal pole 1.
     * 
     * @param leftGoalPole1 Vector position.
     */
    void setLeftGoalPole1(Vector leftGoalPole1) {
        if (mTeam == IClient.Team.YELLOW)
            mMyGoalPole1 = leftGoalPole1;
        else
            mOpGoalPole1 = leftGoalPole1;
    }

    /**
     * Set position of left goal pole 2.
     * 
     * @param leftGoalPole2 Vector position.
     */
    void setLeftGoalPole2(Vector leftGoalPole2) {
        if (mTeam == IClient.Team.YELLOW)
            mMyGoalPole2 = leftGoalPole2;
        else
            mOpGoalPole2 = leftGoalPole2;
    }

    /**
     * Set position of right corner flag 1.
     * 
     * @param rightCornerFlag1 Vector position.
     */
    void setRightCornerFlag1(Vector rightCornerFlag1) {
        // Right-side setters mirror the left ones: the right side is the opponent's side for
        // YELLOW and the own side for any other team.
        if (mTeam == IClient.Team.YELLOW)
            mOpCornerFlag1 = rightCornerFlag1;
        else
            mMyCornerFlag1 = rightCornerFlag1;
    }

    /**
     * Set position of right corner flag 2.
     * 
     * @param rightCornerFlag2 Vector position.
     */
    void setRightCornerFlag2(Vector rightCornerFlag2) {
        if (mTeam == IClient.Team.YELLOW)
            mOpCornerFlag2 = rightCornerFlag2;
        else
            mMyCornerFlag2 = rightCornerFlag2;
    }

    /**
     * Set position of right goal pole 1.
     * 
     * @param rightGoalPole1 Vector position.
     */
    void setRightGoalPole1(Vector rightGoalPole1) {
        if (mTeam == IClient.Team.YELLOW)
            mOpGoalPole1 = rightGoalPole1;
        else
            mMyGoalPole1 = rightGoalPole1;
    }
    
    /**
     * Set position of right goal pole 2.
     * 
     * @param rightGoalPole2 Vector position.
     */
    void setRightGoalPole2(Vector rightGoalPole2) {
        if (mTeam == IClient.Team.YELLOW)
            mOpGoalPole2 = rightGoalPole2;
        else
            mMyGoalPole2 = rightGoalPole2;
    }

    @Override
    public String getWorldString(boolean isLost) {
        // The world string is built with the same team, so it uses the same left/right mapping as
        // the setters.
        return XMLProtocol.sendWorldDataApplication(this, mTeam, isLost);
    }
}
