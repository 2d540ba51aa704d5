package de.daltenia.mixedreality.client2007;

/**
 * This class helps to set and get the commands sent to the server.
 */
class CommandInterface
{
    /**
     * Holds a single pending command; every setter replaces the previous one.
     */
    private String mCmd;
    private String mLastCmd;
    
	public CommandInterface()
    {
        mCmd = "";
        mLastCmd = "";
    }
	
	//send left and right wheel commands
	void setVelocity( int leftWheel, int rightWheel )
	{
        // Each wheel becomes a two-letter code, so (2, -1) gives "FMBS". Values outside -4..4
        // become "ST".
        mCmd = vel2Str(leftWheel) + vel2Str(rightWheel); 
	}
	
	
	//set kick vector (angle, lenght)
	void setKick( double vAngle, double vLength )
	{
	    mCmd = String.format( "KICK %3.3f %3.3f", vAngle, vLength );
	    // String.format uses the default locale, so a comma decimal separator becomes "KICK 0,500
	    // 1,000"; it is rewritten to dots.
	    mCmd = mCmd.replace( ',', '.' );
	}
	
	//send raw text command to server
	void setRaw( String vValue )
	{
	    mCmd = vValue;
	}
	
	void setMMPS( int l, int r )
	{
	    mCmd = Integer.toString( l ) + "," + Integer.toString( r );
	}
	
	//Gets the current command String in the send Buffer, clears it after copy
	String getCmd()
	{
	    // The buffer is cleared on read, and the value is remembered for getLastCmd().
	    mLastCmd=mCmd;
	    mCmd = "";
        
	    return mLastCmd;
	}
	
	//Gets the last command string that was send to the server
	String getLastCmd()
	{
	    return mLastCmd;
	}
	
	private String vel2Str( int vel )
	{
		String code = "ST";
		switch( vel )
		{
		case -4:
			code = "BN"; break;
		case -3:
			code = "BF"; break;
		case -2:
			code = "BM"; break;
		case -1:
			code = "BS"; break;
		case 0:
			code = "ST"; break;
		case 1:
			code = "FS"; break;
		case 2:
			code = "FM"; break;
		case 3:
			code = "FF"; break;
		case 4:
			code = "FN"; break;
		}
		
		return code;
	}
}
