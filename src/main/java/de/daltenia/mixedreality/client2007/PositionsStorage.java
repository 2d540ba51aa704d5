/*
 * Serializes the positions held in the inherited storage back into the same line format that
 * MessageParser reads. The result can therefore be fed to a parser again to rebuild a world state.
 */
package de.daltenia.mixedreality.client2007;

import de.daltenia.mixedreality.client.AbstractPositionsStorage;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.Vector;

/**
 * From the server received all positions will be fast accessable in this class.
 */
public class PositionsStorage  extends AbstractPositionsStorage
{

    public PositionsStorage( Client2007 vClient )
    {
        super( vClient );
    }
    
    /**
     * Create string for AgentView
     * @param isLost whether a lost line is added
     * @return the world description in server message format
     */
    public String getWorldString(boolean isLost)
    {
        String ret = "";
        
        // The id is always written as 0, and the time and game state are fixed at "0" and "on",
        // whatever the parser last received.
        int myid = 0;
        
        //basic things
        ret = "myid " + myid + "\n" +
              "time 0\n" + 
              "game on\n";
        
        if (isLost)
            ret += "lost\n";
        
        //add ops
        Vector v;
        for (int i = 0; i < IClient.MAX_PLAYERS; i++)
        {
            v = opponent( i );
            // A vector whose angle and length are both zero counts as absent; opponent 2 at (0, 0)
            // produces no "op 2" line, so re-parsing leaves its update flag false.
            if ( v.getAngle() != 0 || v.getLength() != 0 )
                ret += "op " + i + " " + v.getLength() + " " + v.getAngle() + "\n";
        }
        
        //add teammates
        for (int i = 0; i < IClient.MAX_PLAYERS; i++)
        {
            v = teammate( i );
            if ( v.getAngle() != 0 || v.getLength() != 0 )
                ret += "tm " + i + " " + v.getLength() + " " + v.getAngle() + "\n";
        }
        
        v = ball();
        // Every line prints length before angle, matching parseVector, which reads distance first;
        // a ball at angle 0.5 and length 250 becomes "ball 250.0 0.5".
        ret += "ball " + v.getLength() + " " + v.getAngle() + "\n";

        Vector v2;
        v = myGoalPole1();
        v2 = myGoalPole2();
        // Both poles and both flags are always written, so the pair lines appear even when their
        // vectors are zero.
        ret += "mygoal " + v.getLength() + " " + v.getAngle() + " " + 
            v2.getLength() + " " + v2.getAngle() + "\n";
        
        v = opGoalPole1();
        v2 = opGoalPole2();
        ret += "opgoal " + v.getLength() + " " + v.getAngle() + " " + 
        v2.getLength() + " " + v2.getAngle() + "\n";
        
        v = myCornerFlag1();
        v2 = myCornerFlag2();
        ret += "mycorners " + v.getLength() + " " + v.getAngle() + " " + 
        v2.getLength() + " " + v2.getAngle() + "\n";
        
        v = opCornerFlag1();
        v2 = opCornerFlag2();
        ret += "opcorners " + v.getLength() + " " + v.getAngle() + " " + 
        v2.getLength() + " " + v2.getAngle() + "\n";
        
        return ret;
    }

}
