package de.daltenia.mixedreality.framework.demo;

import static de.daltenia.mixedreality.TestSupport.click;
import static de.daltenia.mixedreality.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.IPositionsStorage;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;

import org.junit.Test;

/**
 * framework.demo.TeamStarter's bot in simulation mode.
 */
public class DemoBotTest
{
    @Test
    public void demoBotRunsToTheBall() throws InterruptedException
    {
        AbstractFrameworkBot bot = new DemoBot(TeamStarter.SERVER, TeamStarter.SERVERTYPE, TeamStarter.BOTTYPE,
            TeamStarter.TEAM, 0, 0, 1, "Bot 1", TeamStarter.SIMULATION_MODE);
        assertTrue(bot.start());
        click((AgentView)bot.getAgentView(), "Simulate movements");
        IPositionsStorage pos = bot.getClient().getPositions();
        assertTrue(waitFor(() -> pos.ball().getLength() < 50, 30000));
        assertTrue(bot.isRunning());
        bot.stop();
    }
}
