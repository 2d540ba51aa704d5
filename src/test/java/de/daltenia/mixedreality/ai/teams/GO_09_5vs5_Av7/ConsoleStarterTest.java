/*
 * Runs ConsoleStarter.main with System.out captured. The first run gets too few arguments. The
 * second runs against a game server whose world lacks the requested robot, so the bot is lost and
 * AntiLost must take over.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5_Av7;

import static de.daltenia.mixedreality.TestSupport.captureOut;
import static de.daltenia.mixedreality.TestSupport.startServer;
import static de.daltenia.mixedreality.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import de.daltenia.mixedreality.framework.gui.Av7;

import java.io.ByteArrayOutputStream;

import mrserver.GameServer;

import org.junit.Test;

/**
 * ConsoleStarter: one bot of the Av7 team, started from the command line.
 */
public class ConsoleStarterTest
{
    @Test
    public void tooFewArgumentsPrintTheSyntax()
    {
        ByteArrayOutputStream out = captureOut();
        // Four arguments are too few, so the output must begin with the syntax line.
        ConsoleStarter.main(new String[] { "127.0.0.1", "3310", "1", "1" });
        assertTrue(out.toString().startsWith("Syntax: "));
    }

    @Test
    public void botWithAVtIdMissingFromTheWorldIsLostAndAntiLostTakesOver() throws Exception
    {
        ByteArrayOutputStream out = captureOut();
        ByteArrayOutputStream server = new ByteArrayOutputStream();
        // The world holds only blue robot 6, so the started bot is logged by the server as a lost
        // robot.
        GameServer gameServer = startServer(server, "field 1400 1000", "ball 700 500", "playmode play on",
            "blue 6 1300 500 180");
        try
        {
            // main runs on a daemon thread so that it cannot keep the JVM alive after the test.
            Thread starter = new Thread(() -> ConsoleStarter.main(new String[] { "127.0.0.1", "3310", "99", "4", "3" }));
            starter.setDaemon(true);
            starter.start();
            // The steps are waited for in order: the server handshake, then AntiLost's detection
            // in the bot's output, then wheel commands reaching the server.
            assertTrue(waitFor(() -> server.toString().contains("blue lost robot \"Bot 3\": handshake done"), 10000));
            assertTrue(waitFor(() -> out.toString().contains("[BehaviourAntiLost] (Bot 3) work: Detected LOST situation"), 15000));
            assertTrue(waitFor(() -> server.toString().contains("blue lost robot \"Bot 3\": wheels"), 5000));
            // The started bot is registered in Av7 under internal id 3.
            assertTrue(Av7.getInstance().getBots().containsKey(3));
        }
        finally
        {
            // The server is stopped even when an assertion fails.
            gameServer.stop();
        }
    }
}
