/*
 * Starts all five BehaviorBots before any is simulated. It then switches on simulated movement for
 * the keeper (1) and the offender (4), one after the other, and waits until the ball in that bot's
 * own world is 200 closer to the opponent goal. At the end every bot must still run before it is
 * stopped.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5;

import static de.daltenia.mixedreality.TestSupport.click;
import static de.daltenia.mixedreality.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.IPositionsStorage;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.util.Geom;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * GO_09_5vs5.TeamStarter's five bots in simulation mode: each plays its role in its own world.
 */
public class TeamTest
{
    /**
     * Distance from the ball to the midpoint of the opponent goal poles. It is the measure both
     * waits use.
     */
    private static double ballToOpGoal(IPositionsStorage pos)
    {
        return Geom.distance(pos.ball(), Geom.median(pos.opGoalPole1(), pos.opGoalPole2()));
    }

    @Test
    public void keeperAndOffenderPlayTheBallTowardTheOpponentGoal() throws InterruptedException
    {
        List<AbstractFrameworkBot> bots = new ArrayList<AbstractFrameworkBot>();
        for( int i = 0; i < 5; i++ )
        {
            // Bot i gets FIRST_BOT_ID+i, FIRST_VISION_ID+i, internal id i+1 and the name "Bot
            // i+1".
            AbstractFrameworkBot bot = new BehaviorBot(TeamStarter.SERVER, TeamStarter.SERVERTYPE, TeamStarter.BOTTYPE,
                TeamStarter.TEAM, TeamStarter.FIRST_BOT_ID + i, TeamStarter.FIRST_VISION_ID + i, i + 1, "Bot " + (i + 1),
                TeamStarter.SIMULATION_MODE);
            assertTrue(bot.start());
            bots.add(bot);
        }
        // the keeper (1) goes for a ball within 250, the offender 4 follows the ball
        for( int id : new int[] { 1, 4 } )
        {
            // Internal ids start at 1 and list indexes at 0, hence id - 1.
            AbstractFrameworkBot bot = bots.get(id - 1);
            click((AgentView)bot.getAgentView(), "Simulate movements");
            IPositionsStorage pos = bot.getClient().getPositions();
            double start = ballToOpGoal(pos);
            // With a start of 1000 the distance must drop below 800 within 40 s. The message names
            // the bot that failed.
            assertTrue("bot " + id, waitFor(() -> ballToOpGoal(pos) < start - 200, 40000));
        }
        for( AbstractFrameworkBot bot : bots )
        {
            // Bots are stopped only after both checks, and isRunning shows that none of them ended
            // early.
            assertTrue(bot.isRunning());
            bot.stop();
        }
    }
}
