/*
 * Builds a client whose positions are set directly or parsed from a protocol line, wraps it in a
 * WorldState and checks that OwnGoalKickFilter either returns a new kick or the very kick it was
 * given.
 */
package de.daltenia.mixedreality.ai.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.client2007.Client2007;
import de.daltenia.mixedreality.client2008.Client2008;
import de.daltenia.mixedreality.framework.WorldState;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.commands.KickCommand;

import org.junit.Test;

/**
 * Kicks between the angles of our own corner flags are turned toward the opponent goal.
 */
public class OwnGoalKickFilterTest
{
    @Test
    public void kickBetweenOwnCornerFlagsGoesToTheOpponentGoalOthersStay()
    {
        // The corner flags get -2.5 and 2.5 and the opponent goal poles get 0.2 and 0.4, so the
        // expected angle 0.3 below is the midpoint of the two poles.
        Client2008 client = new Client2008("127.0.0.1", IClient.Team.YELLOW, 0, 0);
        client.getPositions().setMyCornerFlag1(new Vector(-2.5, 500));
        client.getPositions().setMyCornerFlag2(new Vector(2.5, 500));
        client.getPositions().setOpGoalPole1(new Vector(0.2, 800));
        client.getPositions().setOpGoalPole2(new Vector(0.4, 800));
        WorldState state = new WorldState(client);
        OwnGoalKickFilter filter = new OwnGoalKickFilter();

        // The kick with 2.0 comes back with angle 0.3 and full strength 1.0.
        IKickCommand turned = filter.filter(new KickCommand(2.0, 0.3), state);
        assertEquals(0.3, turned.getAngle(), 1e-9);
        assertEquals(1.0, turned.getStrength(), 1e-9);

        IKickCommand kept = new KickCommand(3.0, 0.3);
        // assertSame means a kick that is kept must be returned as the same object, not as an
        // equal copy.
        assertSame(kept, filter.filter(kept, state));
        client.close();
    }

    @Test
    public void kickIsKeptWhileAnOwnCornerFlagIsNotSeen()
    {
        Client2007 client = new Client2007("127.0.0.1", IClient.Team.BLUE);
        // the 2007 line holds only one of our corner flags
        client.update("mycorners 500 -2.5\nopgoal 800 0.2 800 0.4\n");
        IKickCommand kick = new KickCommand(2.0, 0.3);
        // This is the same kick that is turned in the test above, so only the unseen flag keeps it
        // unchanged.
        assertSame(kick, new OwnGoalKickFilter().filter(kick, new WorldState(client)));
        client.close();
    }
}
