/*
 * Parses one newline-separated server message per call, choosing a branch by the first
 * space-delimited word of each line. Game lines (myid, time, game, goals, lost) update this
 * object's fields. World lines (ball, op, tm, goal poles, corner flags) become Vectors stored in
 * the shared PositionsStorage. The lost flag and the per-player update flags are reset at the
 * start of every parse, so they describe only the latest message. Id, time, game state and goals
 * keep their previous value until a later line overrides them.
 */
package de.daltenia.mixedreality.client2007;

import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.Vector;

import java.util.StringTokenizer;

/**
 * This class fast parses the messages comming from the server.
 */
class MessageParser
{
    private PositionsStorage mPositions;
    
    /**
     * Index i is true only if an "op i ..." line with i in [0, MAX_PLAYERS) arrived in the latest
     * parsed message.
     */
    private boolean[] mOpponentUpdated;
    private boolean[] mTeammateUpdated;
    
    private int  mMyID;
    private boolean mIAmLost;
    private double mTime;
    private boolean mGameIsOn;
    
    /**
     * Index 0 holds the own team's goals and index 1 the opponents', read from a line such as
     * "goals 2 1".
     */
    private int mGoals[];
    
    
	public MessageParser( PositionsStorage vPos )
    {
        mPositions = vPos;
        mOpponentUpdated = new boolean[IClient.MAX_PLAYERS];
        mTeammateUpdated = new boolean[IClient.MAX_PLAYERS];
        mGoals = new int[2];
    }
	
	void parse( String vMsg )
	{
	    
		//clear state flags
		mIAmLost = false;
		for ( int i=0; i < IClient.MAX_PLAYERS; i++ )
		{
		    mOpponentUpdated[i] = false;
		    mTeammateUpdated[i] = false;
		}
		
		// Each token is one line; StringTokenizer skips the empty tokens that consecutive newlines
		// would otherwise produce.
		StringTokenizer st = new StringTokenizer( vMsg, "\n" );
		String line="";
		while ( st.hasMoreTokens() )
		{
			//parse line values
		    line = st.nextToken();
		    // The key is the text before the first space, or the whole line if it has no space, so
		    // a bare "lost" line still matches.
		    String parameter = getParameter( line );
		    
		    //game related messages
		    if ( parameter.equals( "myid" ) )
		    {
		        String s = getValueString( line, "myid " );
		        mMyID = Integer.parseInt( s );
		    }
		    else if ( parameter.equals( "time" ) )
		    {
		        String s = getValueString( line, "time " );
		        mTime = Double.parseDouble( s );
		    }
		    else if ( parameter.equals( "game" ) )
		    {
		        String s = getValueString( line, "game " );
		        if ( s.equals( "on" ) )
		            mGameIsOn=true;
		        else if ( s.equals( "off" ) )
		            mGameIsOn=false;
		    }
		    else if ( parameter.equals( "goals" ) )
            {
		        String s = getValueString( line, "goals " );
		        // A split limit of 2 yields the two counts; for example, "goals 2 1" stores 2 for
		        // the team and 1 for the opponents.
		        String[] vGoals = s.split( " ", 2 );
		        
		        if ( vGoals.length >= 2 )
		        {
		            mGoals[0] = Integer.parseInt( vGoals[0] );
		            mGoals[1] = Integer.parseInt( vGoals[1] );
		        }
            }
		    else if ( parameter.equals( "lost" ) )
		    {
		        // The break stops reading the remaining lines, so anything after "lost" in this
		        // message is ignored and stored positions keep their earlier values.
		        if ( line.startsWith("lost") )
		        {
		            mIAmLost = true;
		            break; //no more information available
		        }
		    }
		    
		    //all other generic world look messages
		    else if ( parameter.equals( "ball" ) )
		    {
		        String s = getValueString( line, "ball " );
		        mPositions.setBallPos( Vector.parseVector( s ) );
		    }
		    else if ( parameter.equals( "op" ) )
		    {
		        String s = getValueString( line, "op " );
		        // A split limit of 2 separates the player index from the vector text; for example,
		        // "op 3 250.0 0.5" gives i=3 and "250.0 0.5", which parseVector reads as distance
		        // then angle.
		        String[] vOp = s.split( " ", 2 );
		        if ( vOp.length >= 2 )
		        {
		            int i = Integer.parseInt( vOp[0] );
		            // Out-of-range indices are dropped, so neither the flag arrays nor the storage
		            // are indexed outside [0, MAX_PLAYERS).
		            if ( i >= 0 && i < IClient.MAX_PLAYERS )
		            {
		                mOpponentUpdated[i] = true;
		                mPositions.setOpponentPos( i, Vector.parseVector( vOp[1] ), 0 );
		            }
		        }
		    }
		    else if ( parameter.equals( "tm" ) )
		    {
		        String s = getValueString( line, "tm " );
		        String[] vTm = s.split( " ", 2 );
		        if ( vTm.length >= 2 )
                {
                    int i = Integer.parseInt( vTm[0] );
                    if ( i >= 0 && i < IClient.MAX_PLAYERS )
                    {
                        mTeammateUpdated[i] = true;
                        mPositions.setTeammatePos( i, Vector.parseVector( vTm[1] ), 0 );
                    }
                }
		    }
		    else if ( parameter.equals( "mygoal" ) )
		    {
		        String s = getValueString( line, "mygoal " );
		        // With only two numbers, parseDoubleVector fills slot 0 and leaves slot 1 null,
		        // and that null is passed on as the second pole.
		        Vector[] v = Vector.parseDoubleVector( s );
		        mPositions.setMyGoalPole1( v[0] );
		        mPositions.setMyGoalPole2( v[1] );
		    }
		    else if ( parameter.equals( "opgoal" ) )
            {
                String s = getValueString( line, "opgoal " );
                Vector[] v = Vector.parseDoubleVector( s );
                mPositions.setOpGoalPole1( v[0] );
                mPositions.setOpGoalPole2( v[1] );
            }
		    else if ( parameter.equals( "mycorners" ) )
            {
                String s = getValueString( line, "mycorners " );
                Vector[] v = Vector.parseDoubleVector( s );
                mPositions.setMyCornerFlag1( v[0] );
                mPositions.setMyCornerFlag2( v[1] );
            }
		    else if ( parameter.equals( "opcorners" ) )
            {
                String s = getValueString( line, "opcorners " );
                Vector[] v = Vector.parseDoubleVector( s );
                mPositions.setOpCornerFlag1( v[0] );
                mPositions.setOpCornerFlag2( v[1] );
            }
		}
	}
	
	
	double getTime(){ return mTime; }
	boolean isGameOn(){ return mGameIsOn; }
	
	int getMyID(){ return mMyID; }
	int getTeamGoals(){ return mGoals[0]; }
	int getOpponentGoals(){ return mGoals[1]; }
	
	boolean isLost(){ return mIAmLost; }
	
	/**
	 * Ids outside [0, MAX_PLAYERS) yield false instead of throwing.
	 */
	boolean getOpponentUpdateState( int i )
	{
	    if ( i >= 0 && i < IClient.MAX_PLAYERS )
	        return mOpponentUpdated[i];
	    return false;
	}
	
	boolean getTeammateUpdateState( int i )
	{
	    if ( i >= 0 && i < IClient.MAX_PLAYERS )
	        return mTeammateUpdated[i];
	    return false;
	}
	
	
	/**
	 * Returns the text after the first occurrence of flag. Because flag includes the trailing
	 * space, a bare key such as "ball" yields "", which the numeric parsers then reject with
	 * NumberFormatException.
	 */
	private String getValueString( String dataLine, String flag)
	{
	    int loc = dataLine.indexOf( flag,0 );
	    
	    if ( loc > -1)
        {
	        return dataLine.substring( loc + flag.length() );
        }
        else
        {
            System.out.println("No Values found, returning space");
            return "";
        }
	}
	
	private String getParameter( String dataLine)
    {
        int loc = dataLine.indexOf( " " );
              
        if ( loc > -1)
        {    
            return dataLine.substring( 0, loc );
        }
        else
        {
           return dataLine;
        }
    }
}
