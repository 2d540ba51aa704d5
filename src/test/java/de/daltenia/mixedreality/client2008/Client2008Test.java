/*
 * Checks Client2008's XML protocol from both ends. It covers the speed-level table of its
 * commands, the handshake and WorldData parsing against GameServer on loopback, and failure when
 * no server answers or the handshake replies are malformed. It also checks how parsed data ranks
 * teammates. connect() comes before update() can return world data, and commands set through
 * getMovements() are sent by flush().
 */
package de.daltenia.mixedreality.client2008;

import static de.daltenia.mixedreality.TestSupport.startServer;
import static de.daltenia.mixedreality.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.IPositionsStorage;
import de.daltenia.mixedreality.framework.WorldState;
import de.daltenia.mixedreality.framework.targets.BallTarget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import mrserver.GameServer;

import org.junit.Test;

/**
 * The 2008 client: its commands, and the protocol against the stand-in game server.
 */
public class Client2008Test
{
    /**
     * Yellow 2 at (600, 400) heading 90 degrees is the robot the connect check asks for; blue 6 is
     * the single opponent.
     */
    private static final String[] WORLD = {
        "field 1400 1000", "ball 700 500", "playmode play on", "score 2 1",
        "yellow 1 100 500 0", "yellow 2 600 400 90", "blue 6 1300 500 180" };

    @Test
    public void speedLevelsMapToTheSpeedsOfThe2007Codes()
    {
        Client2008 client = new Client2008("127.0.0.1", IClient.Team.YELLOW, 0, 0);
        // Indexed by level + 4, so level -4 expects -130, level 0 expects 0 and level 2 expects
        // 75.
        int[] expected = { -130, -100, -75, -50, 0, 50, 75, 100, 130 };
        for( int level = -4; level <= 4; level++ )
        {
            client.getMovements().goStraight(level);
            String cmd = client.peekCmd();
            assertTrue(cmd, cmd.contains("<left>" + expected[level + 4] + "</left>"));
        }
        client.close();
    }

    @Test
    public void connectsReceivesTheWorldAndSendsCommands() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GameServer server = startServer(out, WORLD);
        try
        {
            // vt_id 2 selects yellow robot 2, which sits in slot 1 of yellow's robots, hence myID
            // 1; the 5 shows up in the nickname "[Bot 5]".
            Client2008 client = new Client2008("127.0.0.1", IClient.Team.YELLOW, 2, 5);
            assertTrue(client.connect());
            assertTrue(client.update());
            IPositionsStorage pos = client.getPositions();
            assertEquals(1, client.myID());
            assertTrue(client.isGameOn());
            assertEquals(2, client.goalsTeam());
            // robot 2 at (600, 400) looks up the field (+y): the ball at (700, 500) is 45 degrees right
            assertEquals(141.4, pos.ball().getLength(), 0.1);
            // Heading 90 degrees minus the direction atan2(100, 100) of 45 degrees gives 45
            // degrees to the right.
            assertEquals(Math.toRadians(45), pos.ball().getAngle(), 1e-9);
            // yellow's own goal is on the left: pole 1 is the top one (y 625), seen to the left
            assertEquals(Math.toRadians(-69), pos.myGoalPole1().getAngle(), 1e-9);
            assertTrue(client.isTeammateFound(0));
            assertTrue(client.isOpponentFound(0));
            // Only one blue robot exists, so opponent slot 1 stays unfound.
            assertFalse(client.isOpponentFound(1));

            client.getMovements().kick(0.5, 1.0);
            client.flush();
            client.getMovements().setVelocity(2, -2);
            client.flush();
            // Level 2 is 75 in the speed table, so setVelocity(2, -2) arrives as 75 and -75.
            assertTrue(waitFor(() -> out.toString().contains("vt 2 (slot 1) \"[Bot 5]\": wheels left 75 right -75"), 2000));
            // 28.6 degrees is 0.5 radians, the first kick argument.
            assertTrue(out.toString().contains("vt 2 (slot 1) \"[Bot 5]\": kick angle 28.6"));
            client.close();

            // No blue robot has vt_id 3, so the server reports this client as lost while still
            // sending the play mode.
            Client2008 unknown = new Client2008("127.0.0.1", IClient.Team.BLUE, 3, 3);
            assertTrue(unknown.connect());
            assertTrue(unknown.update());
            assertTrue(unknown.iAmLost());
            assertTrue(unknown.isGameOn());
            unknown.close();
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    public void connectFailsWithoutServer()
    {
        Client2008 client = new Client2008("127.0.0.1", IClient.Team.BLUE, 6, 6);
        // Nothing listens on the blue 2008 port, so the handshake gets no reply and connect
        // returns false.
        assertFalse(client.connect());
        client.close();

        // a server name that does not resolve: commands are dropped, the bot goes on
        Client2008 unresolved = new Client2008("unknown.invalid", IClient.Team.BLUE, 6, 6);
        // The .invalid domain is reserved and never resolves, yet kick and flush must return
        // without throwing.
        unresolved.getMovements().kick(0.5, 1.0);
        unresolved.flush();
        unresolved.close();
    }

    @Test
    public void malformedRepliesToTheHandshakeAreRefused() throws Exception
    {
        // Binding yellow's 2008 port on loopback puts this socket where the client sends its
        // handshake.
        try( DatagramSocket server = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 3311)) )
        {
            Thread replies = new Thread(() -> {
                try
                {
                    DatagramPacket request = new DatagramPacket(new byte[4096], 4096);
                    server.receive(request);
                    // The replies are an unclosed tag, a bare acceptance and a truncated type
                    // echo; none of them may complete the handshake.
                    for( String reply : new String[] { "<connect>", "<connect>true</connect>", "<connect><type>Client" } )
                        server.send(new DatagramPacket(reply.getBytes(), reply.length(), request.getSocketAddress()));
                }
                catch( IOException e )
                {
                    throw new RuntimeException(e);
                }
            });
            replies.start();
            Client2008 client = new Client2008("127.0.0.1", IClient.Team.YELLOW, 1, 1);
            assertFalse(client.connect());
            client.close();
        }
    }

    @Test
    public void worldDataRanksTheFoundTeammatesAndKeepsPositionsAtZero()
    {
        Client2008 client = new Client2008("127.0.0.1", IClient.Team.YELLOW, 1, 1);
        String found = "<status>found</status>";
        // Teammate 0 arrives found but without angle or distance.
        client.update("<WorldData><agent_id>0</agent_id>"
            + "<opponent>" + found + "<angle>30</angle><dist>200</dist></opponent>"
            + "<teammate>" + found + "</teammate>"
            + "<teammate>" + found + "<angle>0</angle><dist>100</dist></teammate>"
            + "<teammate>" + found + "<angle>0</angle><dist>300</dist></teammate>"
            + "<teammate>" + found + "<angle>0</angle><dist>200</dist></teammate></WorldData>");
        WorldState state = new WorldState(client);
        // Teammate 1 at 100 ranks first and teammate 3 at 200 second, ahead of teammate 2 at 300.
        assertEquals(1, state.closestTeammateTo(new BallTarget()));
        assertEquals(3, state.secondClosestTeammateTo(new BallTarget()));

        // an opponent seen at distance 0 keeps its last position, whatever the angle
        client.update("<WorldData><opponent>" + found + "<angle>30</angle><dist>0</dist></opponent></WorldData>");
        assertEquals(200.0, client.getPositions().opponent(0).getLength(), 1e-9);
        client.close();
    }
}
