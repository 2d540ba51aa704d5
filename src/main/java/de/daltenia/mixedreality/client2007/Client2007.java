package de.daltenia.mixedreality.client2007;

import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.AgentViewEx;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.IMovements;
import de.daltenia.mixedreality.client.IPositionsStorage;
import de.daltenia.mixedreality.client.IView;
import de.daltenia.mixedreality.client.UDPConnection;

import java.awt.Color;

/**
 * This is the MiRo 2007 client. It parses the comming world information and allows
 * control of the system. It clientn buffers its responses until flush was called.
 */

public class Client2007 implements IClient 
{
    private UDPConnection mConnection;
    private MessageParser mParser;
    private CommandInterface mCmd;
    private Movements mMovements;
    private PositionsStorage mPositions;
    private long mLastFlush;
    private IView mView;
    
    private String mServerAddress;
    private int mServerPort;
    private String mBotName = "";
    
    private long mByteCount = 0;
    
    
    /// creates A new Client that will connect to a certain server
    public Client2007( String serverAddress, Team team )
    {
        // Team.BLUE connects to port 3200. Any other value, including null, gets 3100.
        int serverPort = 0;
        if (team == Team.BLUE) 
            serverPort = 3200;
        else
            serverPort = 3100;
        
        mServerAddress = serverAddress;
        mServerPort = serverPort;
        
        // The storage is created first and the command buffer before Movements, because the parser
        // and Movements are handed these instances.
        mPositions = new PositionsStorage( this );
        mCmd = new CommandInterface();
        mParser = new MessageParser( mPositions );
        mMovements = new Movements( mPositions, mCmd );
        // Creating the connection sends nothing; the first packet goes out in connect().
        mConnection = new UDPConnection( serverAddress, serverPort );
    }
    
    public Client2007( String vServerAddress, Team vTeam, AgentView vView )
    {
        this( vServerAddress, vTeam );
        mView = vView;
    }
    
    public Client2007( String vServerAddress, Team vTeam, AgentView vView, String vName )
    {
        this( vServerAddress, vTeam, vView );
        mBotName = vName;
    }
    
    public boolean update()
    {
        String recvData = mConnection.receive();
        return update( recvData );
    }
        
    /// updates the internal state.
    public boolean update( String data )
    {
        // An empty string means nothing was received. The old world state and view are kept and
        // false is returned. A null argument throws.
        if(!data.equals( "" ) ) //yes, we don't override old
        {
           // Two is counted on top of the characters, so a 10-character message adds 12.
           mByteCount += data.length() + 2;
           mParser.parse( data );
        }
        else
        {
            //do nothing
            return false;
        }
        
        if ( mView != null ) //maybe still client only?
            mView.drawClientWorld( this );
        
        return true;
    }
    
    public void flush()
    {
        // getCmd() empties the buffer, so each command is sent at most once. A flush with no new
        // command sends nothing.
        String cmd = mCmd.getCmd();
        
        if ( mView != null )
        {
             if ( cmd.length() > 0 ){
                 
                 // Full-speed commands in both directions are drawn in red.
                 if(cmd.equals("FNFN") || cmd.equals("BNBN") )
                     mView.drawText( 10, 20, "Command: " + cmd, Color.RED );
                 else
                    mView.drawText( 10, 20, "Command: " + cmd );
               
             }
             // The view is refreshed on every flush, even when no command is pending.
             mView.update( this );
        }
        
        //send string command to server        
        if ( cmd.length() > 0 )
        {
            mByteCount+=cmd.length() + 2;
            mConnection.send( cmd );
        }
        
        //check for time to keep up with certain real time
        int dur = 0;
        
        // On the first flush mLastFlush is 0, so dur stays 0 and the full 30 ms is slept. After
        // that, if 12 ms have passed since the last flush, the call sleeps 18 ms; past 30 ms it
        // does not sleep.
        if ( mLastFlush != 0L )
            dur = (int)( ( System.nanoTime() - mLastFlush )/1000000L );
        
        int sleep = 30 - dur;
        if (sleep >0)
        {
            try
            {
                Thread.sleep(sleep);
            
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }

        }

        // The timestamp is taken after the sleep, so the next interval measures only the caller's
        // work between flushes.
        mLastFlush = System.nanoTime();
    }

    public void close()
    {
        mConnection.close();
    }

    public IMovements getMovements(){ return mMovements; }

    /**
     * This is an alias of getMovements() returning the same object.
     */
    public IMovements Movements(){ return mMovements; }


    public IPositionsStorage getPositions(){ return mPositions; }

    /**
     * This is an alias of getPositions() returning the same object.
     */
    public IPositionsStorage Positions(){ return mPositions; }


    public double time()
    {
        return mParser.getTime();
    }
    
    public boolean isGameOn()
    {
        return mParser.isGameOn();
    }
    
    public int myID()
    {
        return mParser.getMyID();
    }
    
    /// True when local client (Us) is known by the server to be lost
    public boolean iAmLost(){ return mParser.isLost(); }
    
    /// True when opponent number i is known by the server
    public boolean isOpponentFound( int i )
    {
        return mParser.getOpponentUpdateState( i );
    }
    
    /// True when team mate number id is known by the server; always false for the own id
    public boolean isTeammateFound( int id )
    {
        if(id != myID()){
            return mParser.getTeammateUpdateState( id );
        }else
            return false;
    }
    
    public int goalsTeam()
    {
        return mParser.getTeamGoals();
    }
    
    public int goalsOpponents()
    {
        return mParser.getOpponentGoals();
    }
    
    
    public IView getView(){ return mView; }
    public void setView( IView vNewView )
    {
        mView=vNewView;
    }
     
    public boolean isSimulated()
    {
        // True only when the view is an AgentViewEx.
        return mView instanceof AgentViewEx;
    }

    public String peekCmd()
    {
        //return copy
        String cmd = mCmd.getCmd();
        // getCmd() cleared the buffer, so the command is put back. As a side effect, getLastCmd()
        // now returns this pending command.
        mCmd.setRaw( cmd );
        return cmd;
    }
    
    public String getLastCmd()
    {
        return mCmd.getLastCmd();
    }
    
    public String getServerAddress()
    {
        return mServerAddress;
    }
    
    public int getServerPort()
    {
        return mServerPort;
    }
    
    public void setBotName( String name )
    {
        mBotName=name;
    }
    
    public String getBotName()
    {
        return mBotName;
    }
    
    
    //gives commands directly to the server
    public void setRawCommand(String message){
        
        // This replaces whatever command is already buffered; only one command is held until
        // flush().
        mCmd.setRaw( message );
    }

    public boolean connect() 
    {
        System.out.println( "[Client] Connecting to server..." );
        
        //send a hello message
        mConnection.send( "hello" );
        
        //wait a second for message to come back
        try 
        {
            Thread.sleep( 1000 );
        } catch ( InterruptedException e ) 
        {
            e.printStackTrace();
        }
        
        return true;
       
    }

}
