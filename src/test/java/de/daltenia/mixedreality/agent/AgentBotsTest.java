/*
 * Starts one bot at a time and switches its view to simulated movement. It then polls the client's
 * positions until the ball is close to the bot or has moved toward the opponent goal.
 * startSimulating and assertDrivesToBall share the steps: start, click, read positions, wait,
 * check the bot still runs, stop.
 */
package de.daltenia.mixedreality.agent;

import static de.daltenia.mixedreality.TestSupport.click;
import static de.daltenia.mixedreality.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import de.daltenia.mixedreality.agent.AbstractBot.ServerType;
import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.IPositionsStorage;
import de.daltenia.mixedreality.framework.util.Geom;

import org.junit.Test;

/**
 * The bots of agent.TeamStarter in simulation mode, moved by their own commands.
 */
public class AgentBotsTest
{
    /**
     * The view must be an AgentView or the cast fails. The returned storage is read again on each
     * poll of the waits below.
     */
    private static IPositionsStorage startSimulating(AbstractBot bot)
    {
        assertTrue(bot.start());
        click((AgentView)bot.getAgentView(), "Simulate movements");
        return bot.getClient().getPositions();
    }

    private static void assertDrivesToBall(AbstractBot bot) throws InterruptedException
    {
        IPositionsStorage pos = startSimulating(bot);
        // The ball position is seen from the bot, so the ball must come within 40 units of it
        // within 30 s.
        assertTrue(waitFor(() -> pos.ball().getLength() < 40, 30000));
        assertTrue(bot.isRunning());
        bot.stop();
    }

    @Test
    public void movingBotDrivesToTheBallWithXmlCommands() throws InterruptedException
    {
        assertDrivesToBall(new MovingBot(TeamStarter.SERVER, ServerType.Server2008, TeamStarter.TEAM, 0, 0, "Bot 0", true));
    }

    @Test
    public void movingBotDrivesToTheBallWith2007SpeedCodes() throws InterruptedException
    {
        // Same check as above, with the Server2007 type in place of Server2008.
        assertDrivesToBall(new MovingBot(TeamStarter.SERVER, ServerType.Server2007, TeamStarter.TEAM, 0, 0, "Bot 0", true));
    }

    @Test
    public void goalKickingBotKicksTheBallTowardTheOpponentGoal() throws InterruptedException
    {
        AbstractBot bot = new GoalKickingBot(TeamStarter.SERVER, TeamStarter.SERVERTYPE, TeamStarter.TEAM, 1, 1, "Bot 1", true);
        IPositionsStorage pos = startSimulating(bot);
        // The baseline is the distance from the ball to the midpoint of the opponent goal poles; a
        // start of 900 must fall below 600 within 40 s.
        double start = Geom.distance(pos.ball(), Geom.median(pos.opGoalPole1(), pos.opGoalPole2()));
        assertTrue(waitFor(() -> Geom.distance(pos.ball(), Geom.median(pos.opGoalPole1(), pos.opGoalPole2())) < start - 300, 40000));
        bot.stop();
    }
}
