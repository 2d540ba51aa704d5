package de.daltenia.mixedreality.client;

/**
 * A 2d geometry vector with a magnitude (lenght) and an angle. Vectors can by
 * added or substracted from each other.
 */
public class Vector
{
    /**
     * Angle in radians. Angle 0 points along +y and positive angles turn toward +x, because the
     * components are x = sin·length and y = cos·length. After construction the angle lies within
     * [-PI, PI].
     */
    private double mAngle;
    private double mLength;
    
    private String mName;
    
    /**
     * Create a new vector.
     * @param vAngle Angle of the vector in radiants.
     * @param vLength Lenght/magnitude of the vector.
     */
    public Vector( double vAngle, double vLength )
    {
        mAngle  = vAngle;
        mLength = vLength;
        
        //carefull with negative vectors
        if ( mLength<0 )
        {
            // A negative length becomes its magnitude pointing the other way. For example, (angle
            // 0, length -5) is stored as (PI, 5).
            mLength *= -1;
            mAngle  += Math.PI;
        }
        
        // The angle is wrapped by whole turns, so 7 rad becomes about 0.717 rad. Every constructor
        // path ends here.
        boundAngle();
    }
    
    /**
     * Create a new vector with a name tag.
     * @param vAngle Angle of the vector in radiants.
     * @param vLength Lenght/magnitude of the vector.
     * @param vName The name tag of the vector.
     */
    public Vector( double vAngle, double vLength, String vName )
    {
        this( vAngle, vLength );
        mName = vName;
    }
    
    /**
     * Clones another vector with a new name tag.
     * @param vVector Vector to clone.
     * @param vName The name tag of the new vector.
     */
    public Vector( Vector vVector, String vName )
    {
        this( vVector.getAngle(), vVector.getLength(), vName );
    }
    
    /**
     * Returns the current angle.
     * @return the angle of the vector in radiants.
     */
    public double getAngle(){ return mAngle; }
    /**
     * Returns the current lenght.
     * @return the lenght of the vector.
     */
    public double getLength(){ return mLength; }
    /**
     * Returns the name tag
     * @return name of the vector
     */
    public String getName(){ return mName; }
    /**
     * Set the current name tag
     * @param vValue Name to set
     */
    public void setName( String vValue ){ mName=vValue; }
    
    
    /**
     * Add a other vector;
     * @param vVec Vector to add.
     * @return The sum vector of vThis and vVec
     */
    public Vector sum( Vector vVec )
    {
        // atan2 is called as (x, y), not (y, x), to match this sin/cos convention. For example,
        // angle PI/2 with length 2 gives x = 2, y = 0, and atan2(2, 0) returns PI/2 again.
        double x = Math.sin( mAngle ) * mLength;
        double y = Math.cos( mAngle ) * mLength;
        
        double vX = Math.sin( vVec.getAngle() ) * vVec.getLength();
        double vY = Math.cos( vVec.getAngle() ) * vVec.getLength();
        
        x += vX;
        y += vY;
        
        // The atan2 result is already within [-PI, PI]. A zero sum gives atan2(0, 0) = 0 and
        // length 0, so isZero() is true for it.
        return new Vector( Math.atan2( x, y ), Math.sqrt( x*x + y*y ) );
    }
    
    /**
     * Substracts another vector.
     * @param vVec The vector to be substracted
     * @return The vector vThis - vVec
     */
    public Vector subtract( Vector vVec )
    {
        double x = Math.sin( mAngle ) * mLength;
        double y = Math.cos( mAngle ) * mLength;
        
        double vX = Math.sin( vVec.getAngle() ) * vVec.getLength();
        double vY = Math.cos( vVec.getAngle() ) * vVec.getLength();
        
        x -= vX;
        y -= vY;
        
        return new Vector( Math.atan2( x, y ), Math.sqrt( x*x + y*y ) );
    }
    

    /**
     * Scales the vector by a inputed value and returns it. Also works with 
     * negative values.
     * @param vVec Scale factor.
     * @return Vector scaled by the factor
     */
    public Vector scale( double vVec )
    {
        // A negative factor goes through the constructor's flip. Scaling (0, 3) by -2 gives (PI,
        // 6).
        return new Vector( mAngle, mLength*vVec );
    }
    
    
    /**
     * Returns a copy of the vector in it's corresponding unit vector form
     * @return Unit vector
     */
    public Vector unit()
    {
        double vLen = mLength;
        double vAng = mAngle;
        
        //carefull with negative vectors
        if ( vLen < 0 )
        {
            vLen *= -1.0;
            vAng += Math.PI;
        }
        
        // The stored length is discarded, so a zero-length vector still yields a unit vector at
        // its stored angle.
        vLen = 1;
        
        return new Vector( vAng, vLen );
    }
    
    /**
     * Both PI and -PI are left as they are. This method is public because goTo() uses it to
     * normalise a vector it receives.
     */
    public void boundAngle()
    {
        while ( mAngle > +Math.PI ) mAngle -= 2.0f * Math.PI;
        while ( mAngle < -Math.PI ) mAngle += 2.0f * Math.PI;
    }
    
    
    /**
     * Returns a copy of the vector rotated by the inputed angle in addition to
     * it's origin angle
     * @param vAngle Angle to add
     * @return Rotated vector
     */
    public Vector rotate( double vAngle )
    {
        // The summed angle is wrapped by the constructor, so rotating PI by PI gives 0.
        return new Vector( mAngle+vAngle, mLength );
    }
    
    /**
     * Returns if the current vector is zero or not.
     * @return True if vector is zero, false other ways.
     */
    public boolean isZero()
    {
        // Any zero-length vector counts as zero, whatever its angle.
        return mLength == 0;
    }
    
    public String toString()
    {
        return String.format( "%3.1f in direction %3.3frad (%3.2f°)",
                mLength,mAngle,180.0f*mAngle/Math.PI );
    }
    
    //build vector from gameserver value format
    static public Vector parseVector( String vValue ) throws NumberFormatException
    {
        double vDist = 0;
        double vAng = 0;
        
        String[] vVector = vValue.split( " " );
        if ( vVector.length >= 2 )
        {
            vDist = Double.parseDouble( vVector[0] );
            vAng  = Double.parseDouble( vVector[1] );
        }
        else
            throw new NumberFormatException( "Not enough parameters" );
        
        return new Vector( vAng, vDist );
    }
    
    static public Vector[] parseDoubleVector( String vectorData ) throws NumberFormatException
    {
        // Four tokens fill both entries. Two or three tokens leave data[1] null, so callers
        // receive a null second vector.
        Vector[] data = new Vector[2];
        
        double vDist = 0;
        double vAng = 0;
        
        String[] vVector = vectorData.split( " " );
        
        if ( vVector.length >= 4 )
        {
            vDist = Double.parseDouble( vVector[0] );
            vAng  = Double.parseDouble( vVector[1] );
            data[0]=new Vector( vAng, vDist );
            
            vDist = 0;
            vAng  = 0;
            
            vDist = Double.parseDouble( vVector[2] );
            vAng  = Double.parseDouble( vVector[3] );
            data[1]=new Vector( vAng, vDist );
        }
        else
            if ( vVector.length >= 2 )
            {
                vDist = Double.parseDouble( vVector[0] );
                vAng  = Double.parseDouble( vVector[1] );
                data[0]=new Vector( vAng, vDist );
            }
            else
                throw new NumberFormatException( "Not enough parameters" );
        
        
        return data;
    }
}
