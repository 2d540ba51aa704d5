/*
 * Connects one robot client to a UDP server and runs its receive, decide and send cycle. The
 * constructor creates one PositionsStorage and one CommandInterface and shares them: MessageParser
 * fills the positions from received world data, and Movements reads the positions and writes the
 * pending command. connect() performs the handshake, update() receives and parses one message and
 * redraws the view, and flush() sends the pending command and paces the loop. Every message
 * received or sent adds its length plus two to a running byte count.
 */
package de.daltenia.mixedreality.client2008;

import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.AgentViewEx;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.IMovements;
import de.daltenia.mixedreality.client.IPositionsStorage;
import de.daltenia.mixedreality.client.IView;
import de.daltenia.mixedreality.client.UDPConnection;

import java.awt.Color;

/**
 * Client class.
 * 
 */
public class Client2008 implements IClient {
    private UDPConnection mConnection;
    
    private MessageParser mParser;
    private CommandInterface mCmd;
    private Movements mMovements;
    private PositionsStorage mPositions;
    
    private long mLastFlush;
    private IView mView;
    private String mServerAddress;
    private int mServerPort;
    private String mBotName;
    private int mRCID, mVTID;

    private long mByteCount = 0L;

    /**
     * A BLUE team uses port 3310 and any other team uses 3311; for rcID 5 the default bot name is
     * "[Bot 5]".
     */
    public Client2008(String serverAddress, Team team, int vtID, int rcID) {
        int serverPort = 0;
        if (team == Team.BLUE)
            serverPort = 3310;
        else
            serverPort = 3311;
        
        mServerAddress = serverAddress;
        mServerPort = serverPort;
        mVTID = vtID; mRCID = rcID;
        mBotName = "[Bot " + Integer.toString(rcID) + "]";
        
        // Positions and command interface are created first because the parser and movements take
        // them as constructor arguments, and all of them then share the same instances.
        mPositions = new PositionsStorage(this, team);
        mCmd = new CommandInterface();
        mParser = new MessageParser(mPositions);
        mMovements = new Movements(mPositions, mCmd);
        mConnection = new UDPConnection(serverAddress, serverPort);
    }
    
    public Client2008(String serverAddress, Team team, int vtID, int rcID, AgentView view) {
        this(serverAddress, team, vtID, rcID);
        mView = view;
    }

    public Client2008(String serverAddress, Team team, int vtID, int rcID, AgentView view, String name) {
        this(serverAddress, team, vtID, rcID, view);
        // Replaces the default "[Bot n]" name set by the base constructor.
        mBotName = name;
    }

    @Override
    public boolean update() {
        String recvData = mConnection.receive();

        return update(recvData);
    }

    @Override
    public boolean update(String serverData) {
        // An empty string means nothing arrived, so the method returns false without counting,
        // parsing or redrawing; serverData must not be null, because equals is called on it.
        if (serverData.equals("")) {
            return false;
        } else {
            // For example, a 100-character message adds 102 to the count.
            mByteCount += serverData.length() + 2;
            
            mParser.parse(serverData);
    
            if (mView != null) {
                mView.drawClientWorld(this);
            }
        }
        
        return true;
    }

    @Override
    public void flush() {
        // getCmd clears the pending command and records it as the last command, so each command is
        // sent at most once, and nothing is sent unless a movement call happened since the
        // previous flush.
        String cmd = mCmd.getCmd();
        
        if (mView != null) {
            if (cmd.length() > 0) {
                // These two exact commands are drawn in red; every other non-empty command uses
                // the view's default colour.
                if (cmd.equals("FNFN") || cmd.equals("BNBN")) {
                    mView.drawText(10, 20, "Command: " + cmd, Color.RED);
                } else {
                    mView.drawText(10, 20, "Command: " + cmd);
                }
            }
            mView.update(this);
        }
        
        if (cmd.length() > 0) {
            mByteCount += cmd.length() + 2;
            
            mConnection.send(cmd);
        }
        
        // keep at least 30ms between two flushes
        int dur = 0;
        // On the first flush mLastFlush is still 0, so dur stays 0 and the full 30 ms is slept.
        // Later, if 12 ms have passed since the previous flush, the method sleeps 18 ms, and after
        // 40 ms it does not sleep.
        if (mLastFlush != 0)
            dur = (int) ((System.nanoTime() - mLastFlush) / (1000 * 1000));
        int sleep = 30 - dur;
        if (sleep > 0) {
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it; the wait is cut
                // short.
                Thread.currentThread().interrupt();
            }
        }

        // Taken after the sleep, so the next interval is measured from the end of this flush.
        mLastFlush = System.nanoTime();
    }

    @Override
    public void close() {
        mConnection.close();
    }

    @Override
    public IMovements getMovements() {
        return mMovements;
    }

    @Override
    public IMovements Movements() {
        return mMovements;
    }

    @Override
    public IPositionsStorage getPositions() {
        return mPositions;
    }

    @Override
    public IPositionsStorage Positions() {
        return mPositions;
    }

    @Override
    public double time() {
        return mParser.getTime();
    }

    @Override
    public boolean isGameOn() {
        return mParser.isGameOn();
    }

    @Override
    public int myID() {
        return mParser.getMyID();
    }

    @Override
    public boolean iAmLost() {
        return mParser.isLost();
    }

    @Override
    public boolean isOpponentFound(int id) {
        return mParser.getOpponentUpdateState(id);
    }

    @Override
    public boolean isTeammateFound(int id) {
        // The client's own ID never counts as a teammate found.
        if (id != myID())
            return mParser.getTeammateUpdateState(id);
        else
            return false;
    }

    @Override
    public int goalsTeam() {
        return mParser.getTeamGoals();
    }

    @Override
    public int goalsOpponents() {
        return mParser.getOpponentGoals();
    }
    
    @Override
    public IView getView() {
        return mView;
    }

    @Override
    public void setView(IView newView) {
        mView = newView;
    }
    
    @Override
    public boolean isSimulated() {
        // A null view gives false.
        return mView instanceof AgentViewEx;
    }

    @Override
    public String peekCmd() {
        // Reading through getCmd clears the command and records it as the last command, so setRaw
        // puts it back and it is still sent on the next flush.
        String cmd = mCmd.getCmd();
        mCmd.setRaw(cmd);
        return cmd;
    }

    @Override
    public String getLastCmd() {
        return mCmd.getLastCmd();
    }

    @Override
    public String getServerAddress() {
        return mServerAddress;
    }
    
    @Override
    public int getServerPort() {
        return mServerPort;
    }

    @Override
    public void setBotName(String name) {
        mBotName = name;
    }
    
    @Override
    public String getBotName() {
        return mBotName;
    }

    // ========================================================
    // PRIVATE METHODS
    // ========================================================
    
    private boolean connectToServer() {
        // The handshake sends the connect message once and then waits for replies.
        String msg = XMLProtocol.ClientToServerConnect(mBotName, mVTID, mRCID);
        mConnection.send(msg);
        
        int tries = 3;
        boolean receivedResponse = false;
        // tries runs from 3 down to 0, so four empty receives, each followed by a 1 s sleep, end
        // the attempt with failure.
        while (tries >= 0) {
            String repl = mConnection.receive();

            if (!repl.equals("")) {
                if (!receivedResponse) {
                    // If the first reply already parses as world data, the client is treated as
                    // connected, and that data is applied to the parser and positions.
                    if (XMLProtocol.WorldDataApplication(mParser, mPositions, repl)) {
                        System.out.println("[Client] connectToServer: Already connected");
                        return true;
                    }

                    // If this reply is not a connection response, receivedResponse stays false and
                    // the next reply is tested again in the same way.
                    receivedResponse = XMLProtocol.receiveConnectionResponse(repl);
                    // a reply arrived, read the next one without using up a try
                    continue;
                } else {
                    // After a connection response, the next non-empty reply decides the result: a
                    // server connect message is acknowledged with true, and anything else is
                    // answered with false and fails.
                    if (XMLProtocol.ServerToClientConnect(repl)) {
                        msg = XMLProtocol.sendConnectionResponse(true);
                        mConnection.send(msg);
                        return true;
                    }   
                    
                    msg = XMLProtocol.sendConnectionResponse(false);
                    mConnection.send(msg);
                    return false;
                }
            }

            tries--;

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupted sleep is printed, and the loop goes on counting down.
                e.printStackTrace();               
            }
        }        
        
        System.err.println("[Client] connectToServer: Connection failed");
        return false;
    }

    @Override
    public boolean connect() {
        System.out.println("[Client] Connecting to server...");
        return connectToServer();
    }
}
