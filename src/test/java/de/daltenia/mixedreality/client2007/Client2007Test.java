/*
 * Runs Client2007 against the GameServer on loopback. The world lines given to startServer become
 * what one blue robot sees, and each command the client flushes comes back as a line printed into
 * out. The client connects and then updates before positions are read. Each movement call is
 * followed by flush so that it leaves as its own message.
 */
package de.daltenia.mixedreality.client2007;

import static de.daltenia.mixedreality.TestSupport.startServer;
import static de.daltenia.mixedreality.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.IPositionsStorage;

import java.io.ByteArrayOutputStream;

import mrserver.GameServer;

import org.junit.Test;

/**
 * The 2007 client against the stand-in game server.
 */
public class Client2007Test
{
    @Test
    public void receivesTheWorldLinesAndSendsCommands() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GameServer server = startServer(out, "field 1400 1000", "ball 700 500", "playmode half time", "score 2 1",
            "yellow 1 100 500 0", "blue 6 1300 500 180", "blue 7 800 500 180");
        try
        {
            // Team BLUE gets the first free blue robot, vt 6 in slot 0, hence myID 0.
            Client2007 client = new Client2007("127.0.0.1", IClient.Team.BLUE);
            assertTrue(client.connect());
            assertTrue(client.update());
            IPositionsStorage pos = client.getPositions();
            assertEquals(0, client.myID());
            // "half time" is not "play on", so the game counts as off.
            assertFalse(client.isGameOn());
            // Goals are reported from blue's side: 1 for its own team, 2 against it.
            assertEquals(1, client.goalsTeam());
            assertEquals(2, client.goalsOpponents());
            // blue robot 6 at (1300, 500) looks toward the left goal: the ball lies straight ahead
            assertEquals(600.0, pos.ball().getLength(), 0.1);
            assertEquals(0.0, pos.ball().getAngle(), 1e-4);
            // its own goal is behind it, pole 1 (the top one) on its right
            assertEquals(Math.PI - Math.atan2(125, 100), pos.myGoalPole1().getAngle(), 1e-4);
            assertTrue(client.isTeammateFound(1));
            // Teammate 1 is blue vt 7 at x 800, which is 500 units from x 1300.
            assertEquals(500.0, pos.teammate(1).getLength(), 0.1);

            client.getMovements().goStraight(3);
            client.flush();
            client.getMovements().kick(0.5, 1.0);
            client.flush();
            client.getMovements().setRawSpeed(-1, 2);
            client.flush();
            // Only the last command is waited for; the straight-drive and kick lines flushed
            // before it are then expected to be printed already.
            assertTrue(waitFor(() -> out.toString().contains("blue robot vt 6 (slot 0): speed codes left BS right FM"), 2000));
            assertTrue(out.toString().contains("blue robot vt 6 (slot 0): speed codes left FF right FF"));
            assertTrue(out.toString().contains("blue robot vt 6 (slot 0): kick 0.500 1.000"));
            client.close();
        }
        finally
        {
            server.stop();
        }
    }
}
