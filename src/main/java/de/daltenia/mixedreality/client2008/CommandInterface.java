package de.daltenia.mixedreality.client2008;

/**
 * Builds the command sent to the server. Supports only movements
 * and kicks.
 * 
 */
class CommandInterface {
    /**
     * mCmd is the pending command, or empty when there is none. mLastCmd is the command last taken
     * by getCmd().
     */
    private String mCmd, mLastCmd;
    
    /**
     *  Default constructor.
     */
    public CommandInterface() {
        mCmd = "";
        mLastCmd = "";
    }

    /**
     *  Sets wheel speed commands. 
     *  <p>
     *  Speed value [-4 -3 -2 -1 1 2 3 4], any other value stops the wheel.
     *  
     */
    void setVelocity(int leftWheel, int rightWheel) {
        int left = vel2int(leftWheel);
        int right = vel2int(rightWheel);
        
        mCmd = XMLProtocol.CommandWheelVelocities(left, right);
    }
    
    /**
     * Sets kick command.
     * @param angle kick angle.
     * @param strength kick strength.
     */
    void setKick(double angle, double strength) {
        mCmd = XMLProtocol.CommandKick(angle, strength);
    }

    /**
     * Sets raw command.
     * @param cmd 
     */
    @Deprecated
	void setRaw(String cmd) {
	    mCmd = cmd;
	}
	
    /**
     * The values are passed through unchanged, without the vel2int mapping.
     */
    void setMMPS(int left, int right) {
        mCmd = XMLProtocol.CommandWheelVelocities(left, right);
	}

	/**
	 * Get (and clears the command)
	 */
	String getCmd() {
	    mLastCmd = mCmd;
	    mCmd = "";
	    return mLastCmd;
	}

	String getLastCmd() {
	    return mLastCmd;
	}
	
	/**
	 * Speed levels 1 to 4 give 50, 75, 100 and 130, the speeds of the 2007 codes FS, FM, FF and
	 * FN. Any other value, such as 0 or 5, gives 0.
	 */
	private int vel2int(int vel) {
        int mm = 0;

        switch (vel) {
            case  1:
                mm = 50;
                break;
            case  2:
                mm = 75;
                break;
            case  3:
                mm = 100;
                break;
            case  4:
                mm = 130;
                break;
            case -1:
                mm = -50;
                break;
            case -2:
                mm = -75;
                break;
            case -3:
                mm = -100;
                break;
            case -4:
                mm = -130;
                break;
            default: break; // zero
        }

        return mm;
	}
}
