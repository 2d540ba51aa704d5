/*
 * Feeds a framework bot one message at a time and records the game-state events its listeners
 * receive. It shows that a repeated play mode raises no event and that only a change halts or
 * continues the game. The same check runs for the XML messages of 2008 and for the text lines of
 * 2007.
 */
package de.daltenia.mixedreality.framework;

import static org.junit.Assert.assertEquals;

import de.daltenia.mixedreality.agent.AbstractBot.ServerType;
import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot.BotType;
import de.daltenia.mixedreality.framework.GameEvent.GAME_EVENT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The game listeners of a framework bot hear when the server halts and continues the game.
 */
public class GameEventTest
{
    /**
     * Each message is applied with client.update and followed by exactly one process call, so
     * every message gets one chance to fire an event. Score events are ignored, and the bot adds
     * no components.
     */
    private static List<GAME_EVENT> events(ServerType serverType, BotType botType, String... messages)
    {
        AbstractFrameworkBot bot = new AbstractFrameworkBot("127.0.0.1", serverType, botType, IClient.Team.YELLOW,
            0, 0, 1, "Bot 1", false, new AgentView(800, 600))
        {
            @Override
            public void addComponents(int internalID)
            {
            }
        };
        final List<GAME_EVENT> events = new ArrayList<GAME_EVENT>();
        bot.addGameListener(new GameListener()
        {
            @Override
            public void gameStateChanged(GameEvent event)
            {
                events.add(event.getEvent());
            }

            @Override
            public void gameScoreChanged(GameEvent event)
            {
            }
        });
        for( String message : messages )
        {
            bot.getClient().update(message);
            bot.process(bot.getClient(), (AgentView)bot.getAgentView());
        }
        bot.getClient().close();
        return events;
    }

    @Test
    public void playModesOf2008HaltAndContinueTheGameOnce()
    {
        String on = "<WorldData><playMode>play on</playMode></WorldData>";
        String halted = "<WorldData><playMode>half time</playMode></WorldData>";
        // The first "play on" already counts as a continue; the second message of each equal pair
        // adds nothing.
        assertEquals(Arrays.asList(GAME_EVENT.GAME_CONTINUED, GAME_EVENT.GAME_HALTED, GAME_EVENT.GAME_CONTINUED),
            events(ServerType.Server2008, BotType.Bots2008, on, on, halted, halted, on, on));
    }

    @Test
    public void gameLinesOf2007HaltAndContinueTheGameOnce()
    {
        // Each line ends with a newline, like the game lines the 2007 text format carries.
        assertEquals(Arrays.asList(GAME_EVENT.GAME_CONTINUED, GAME_EVENT.GAME_HALTED, GAME_EVENT.GAME_CONTINUED),
            events(ServerType.Server2007, BotType.Bots2007, "game on\n", "game on\n", "game off\n", "game off\n", "game on\n"));
    }
}
