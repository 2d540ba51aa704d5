/*
 * One game server runs for the whole class with a sample world of five yellow and two blue robots,
 * and its log is collected in OUT. The tests start bots and wait for the log lines of handshake,
 * kick, wheel and speed-code commands. OUT is never cleared, so lines printed in one test stay
 * visible in the other.
 */
package de.daltenia.mixedreality.ai.teams.test5vs5;

import static de.daltenia.mixedreality.TestSupport.startServer;
import static de.daltenia.mixedreality.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import de.daltenia.mixedreality.agent.AbstractBot.ServerType;
import de.daltenia.mixedreality.ai.teams.GO_09_5vs5.BehaviorBot;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot.BotType;

import java.io.ByteArrayOutputStream;

import mrserver.GameServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Team bots against the stand-in game server, as the server-mode starters run them.
 */
public class ServerTeamTest
{
    /**
     * Holds the server log for all tests of the class.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static GameServer sServer;

    @BeforeClass
    public static void startServerWithSampleWorld() throws Exception
    {
        // Field 1400 by 950 with the ball at 660,475. Yellow 5 at 640,475 with heading 0 stands
        // right behind the ball. The blue robots face 180.
        sServer = startServer(OUT, "field 1400 950", "ball 660 475", "playmode play on", "score 0 0",
            "yellow 1 80 475 0", "yellow 2 350 700 0", "yellow 3 350 250 0", "yellow 4 600 650 0",
            "yellow 5 640 475 0", "blue 6 1320 475 180", "blue 7 1100 700 180");
    }

    @AfterClass
    public static void stopServer()
    {
        sServer.stop();
    }

    /**
     * Polls the log for the text for up to 10 s.
     */
    private static boolean printed(String text) throws InterruptedException
    {
        return waitFor(() -> OUT.toString().contains(text), 10000);
    }

    @Test
    public void yellowTeamConnectsAndPlaysItsRoles() throws Exception
    {
        // vt_id, rc_id and internal id as TeamStarterYellow starts them
        int[][] ids = { { 1, 2, 1 }, { 2, 22, 2 }, { 3, 31, 3 }, { 4, 27, 4 }, { 5, 23, 5 } };
        for( int[] id : ids )
        {
            // Each row gives vt id, rc id and internal id, and the name is "Bot 1." plus the
            // internal id.
            AbstractFrameworkBot bot = new BehaviorBot(TeamStarterYellow.SERVER, TeamStarterYellow.SERVERTYPE,
                TeamStarterYellow.BOTTYPE, TeamStarterYellow.TEAM, id[0], id[1], id[2], "Bot 1." + id[2],
                TeamStarterYellow.SIMULATION_MODE);
            assertTrue(bot.start());
        }
        for( int[] id : ids )
            assertTrue(printed("yellow robot vt " + id[0] + " (slot " + (id[0] - 1) + ") \"Bot 1." + id[2] + "\": handshake done"));
        // robot 5 stands right behind the ball and kicks it straight at the goal
        assertTrue(printed("yellow robot vt 5 (slot 4) \"Bot 1.5\": kick angle 0.0 deg force 1.0"));
        // the defenders move to their places, the offender 4 follows the ball
        for( int vt = 2; vt <= 4; vt++ )
            assertTrue(printed("yellow robot vt " + vt + " (slot " + (vt - 1) + ") \"Bot 1." + vt + "\": wheels"));
    }

    @Test
    public void botOf2007PlaysThroughTheTextProtocol() throws Exception
    {
        // Blue vt 6 and rc 6 with internal id 4, on the Server2007 type and Bots2007 type, outside
        // simulation mode.
        AbstractFrameworkBot bot = new BehaviorBot(TeamStarterBlue.SERVER, ServerType.Server2007, BotType.Bots2007,
            IClient.Team.BLUE, 6, 6, 4, "Bot 2007", false);
        assertTrue(bot.start());
        // Blue vt 6 is reported in slot 0. The greeting must come first, then speed codes as its
        // movement commands.
        assertTrue(printed("blue robot vt 6 (slot 0) says hello"));
        assertTrue(printed("blue robot vt 6 (slot 0): speed codes"));
        bot.stop();
    }
}
