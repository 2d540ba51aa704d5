package de.daltenia.mixedreality.client2007;

import de.daltenia.mixedreality.client.IMovements;
import de.daltenia.mixedreality.client.Vector;

/**
 * This class stores the current movement state of the bot. 
 */
public class Movements implements IMovements
{
    private PositionsStorage mPositions;
    private CommandInterface mCmd;
    
    /**
     * Create a new movements interface. *
     * @param vPos Pointer to position storage.
     * @param vCommand Pointer to commanding interface.
     */
    public Movements( PositionsStorage vPos, CommandInterface vCommand )
    {
        mPositions = vPos;
        mCmd = vCommand;
    }
    
    /*
     * Helper command class containing handy "ai" movements to simplify the drivers coding.
     */
    
    public void goTo( Vector vTarget )
    {
        // boundAngle() changes the caller's vector in place.
        vTarget.boundAngle();
        
        // Positive angles are to the right. Targets more than 90° to either side make the robot
        // spin on the spot.
        if ( vTarget.getAngle() > Math.PI/2.0 ) //more than 90 degrees to the right (behind us)
            turnRight();
        else if ( vTarget.getAngle() < - Math.PI/2.0 ) //more than 90 degrees to the left (behind us)
            turnLeft();
        else if ( vTarget.getLength() > 300 ) //far away
        {
            if ( vTarget.getAngle() > 20.0f*Math.PI/180.0f ) //20° away (front)
                curveRight();
            else if ( vTarget.getAngle() < - 20.0f*Math.PI/180.0f ) //20° away (front)
                curveLeft();
            else if ( vTarget.getLength() > 600 ) //far away
                fastForward(); //max speed
            else
                goStraight( 3 ); //slow down a little
        }
        else if ( vTarget.getLength() > 80 ) //not that far away
        {
            if ( vTarget.getAngle() > 10*Math.PI/180.0f ) //10° away (front)
                curveRight();
            else if ( vTarget.getAngle() < - 10*Math.PI/180.0f ) //10° away (front)
                curveLeft();
            else //close albeit small angle (front)
                goStraight( 1 ); //slow down a little
        }
        else if ( vTarget.getLength() > 20 )
        {
            // Only one wheel moves, so the robot pivots toward the target side.
            if ( vTarget.getAngle() > 5*Math.PI/180.0f ) //5° away (front)
                setVelocity( +1, 0 );
            else if ( vTarget.getAngle() < - 5*Math.PI/180.0f ) //5° away (front)
                setVelocity( 0, +1 );
            else
                goStraight( 1 );
        }
        else //end of target reached (target is <=20 away)
            stop();
    }
    
    /**
     * Sets the wheel velocities for the next command.
     */
    public void setVelocity( int vLeftWheel, int vRightWheel )
    {
        mCmd.setVelocity( vLeftWheel, vRightWheel );
    }
    
    public void setRawSpeed( int vLeftWheel, int vRightWheel )
    {
        // Identical to setVelocity; values map to the codes -4..4.
        mCmd.setVelocity( vLeftWheel, vRightWheel );
    }
    
    public void rawCommand( String s )
    {
        mCmd.setRaw( s );
    }
    
    
    public void goStraight( int vSpeed )
    {
        setVelocity( vSpeed, vSpeed );
    }
    
    public void stop()
    {
        setVelocity( 0, 0 );  
    }
    
    public void turnLeft()
    {
        setVelocity( -3, 3 );
    }
    
    public void turnRight()
    {
        setVelocity( 3, -3 );
    }
    
    public void curveLeft()
    {
        setVelocity( 1, 3 );
    }
     
    public void curveRight()
    {
        setVelocity( 3, 1 );
    }
      
    public void chase( Vector vTarget )
    {
        goTo( vTarget ); //and ahead
    }
    
    public void escapeFrom( Vector vTarget )
    {
        //angle + 180° in direction away from enemy
        goTo( new Vector( vTarget.getAngle()+Math.PI, vTarget.getLength() ) );
    }
     
    public void kick( double vAngle, double vLength )
    {
        mCmd.setKick( vAngle, vLength );
    }
    
    public boolean canKick()
    {
        // Only distance is checked; the ball's angle does not matter.
        Vector t = mPositions.ball();
        if ( t.getLength() < 80 )
            return true;
        return false;
    }
     
    public void fastBackward(){
        // The same string that setVelocity(-4, -4) would produce.
        rawCommand("BNBN");
    }
    
    public void fastForward(){
        // The same string that setVelocity(4, 4) would produce.
        rawCommand("FNFN");
    }
    
}
