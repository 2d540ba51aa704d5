/*
 * Runs framework bots built from TeamStarter's settings. One is DemoBot, simulated through its
 * agent view until it reaches the ball. The other is an anonymous bot whose only component blocks,
 * which checks that a world passed to process() while that component is busy still reaches it
 * afterwards.
 */
package de.daltenia.mixedreality.framework.demo;

import static de.daltenia.mixedreality.TestSupport.click;
import static de.daltenia.mixedreality.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.IPositionsStorage;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.components.WorldStateProcessingComponent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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
        // Clicking the view's "Simulate movements" button is what the wait below relies on to
        // bring the ball within 50 units.
        click((AgentView)bot.getAgentView(), "Simulate movements");
        IPositionsStorage pos = bot.getClient().getPositions();
        // Allows up to 30 seconds for the ball to come nearer than 50 units.
        assertTrue(waitFor(() -> pos.ball().getLength() < 50, 30000));
        assertTrue(bot.isRunning());
        bot.stop();
    }

    @Test
    public void worldThatArrivesWhileAComponentWorksIsProcessedNext() throws InterruptedException
    {
        final BlockingQueue<IWorldState> seen = new LinkedBlockingQueue<IWorldState>();
        // Held at one until countDown, so the component stays inside processWorldState and the
        // second world arrives while it is busy.
        final CountDownLatch busy = new CountDownLatch(1);
        AbstractFrameworkBot bot = new AbstractFrameworkBot(TeamStarter.SERVER, TeamStarter.SERVERTYPE,
            TeamStarter.BOTTYPE, TeamStarter.TEAM, 0, 0, 1, "Bot 1", false, new AgentView(800, 600))
        {
            @Override
            public void addComponents(int internalID)
            {
                addComponent(new WorldStateProcessingComponent()
                {
                    @Override
                    public boolean processWorldState(AbstractFrameworkBot bot, IWorldState ws)
                    {
                        seen.add(ws);
                        try
                        {
                            // An interruption only ends the wait; the world state is still
                            // reported as processed.
                            busy.await();
                        }
                        catch( InterruptedException e )
                        {
                        }
                        return true;
                    }
                }, "worker", true);
            }
        };
        // Calling startup and process directly, instead of start(), lets each world be handed over
        // at a chosen moment.
        bot.startup(bot.getClient());
        bot.process(bot.getClient(), (AgentView)bot.getAgentView());
        IWorldState first = seen.poll(5, TimeUnit.SECONDS);
        assertNotNull(first);
        // This world arrives while the worker is still blocked in its first call.
        bot.process(bot.getClient(), (AgentView)bot.getAgentView());
        busy.countDown();
        // After the release, the second world must reach the worker as a separate object, rather
        // than being dropped or being the first one again.
        IWorldState second = seen.poll(5, TimeUnit.SECONDS);
        assertNotNull(second);
        assertNotSame(first, second);
        bot.getClient().close();
    }
}
