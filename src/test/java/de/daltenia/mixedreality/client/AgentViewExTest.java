/*
 * Drives AgentViewEx with synthetic mouse events to check that its drawing and its dragging agree
 * with the one mapping from bot-relative vectors to pixels that screen() computes. Each test first
 * feeds mClient the virtual world the view builds for it. Dragging then changes the positions that
 * the client's storage returns, so the assertions read them back through getPositions().
 */
package de.daltenia.mixedreality.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.daltenia.mixedreality.client2008.Client2008;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The simulation view: what it draws sits where the mouse picks it up.
 */
public class AgentViewExTest
{
    private final AgentViewEx mView = new AgentViewEx(800, 600);
    /**
     * The client is built with the view, and drags on the view change this client's positions.
     */
    private final IClient mClient = new Client2008("127.0.0.1", IClient.Team.YELLOW, 0, 0, mView);

    /**
     * The bot sits at the centre (400, 300) at 0.3 pixels per unit, with angle 0 pointing up and
     * positive angles to the right; for example, length 200 at angle 0 gives (400, 240), the drag
     * target used below.
     */
    private int[] screen(Vector v)
    {
        return new int[] { 400 + (int)(v.getLength()*0.3*Math.sin(v.getAngle())),
            300 - (int)(v.getLength()*0.3*Math.cos(v.getAngle())) };
    }

    /**
     * A press goes to mousePressed and every other id goes to mouseDragged; the modifiers choose
     * the button.
     */
    private void mouse(int id, int x, int y, int modifiers)
    {
        MouseEvent e = new MouseEvent(mView, id, 0, modifiers, x, y, 1, false);
        if( id == MouseEvent.MOUSE_PRESSED )
            mView.mousePressed(e);
        else
            mView.mouseDragged(e);
    }

    @Test
    public void drawnBallIsDraggedWithTheMouse()
    {
        mClient.update(mView.getVirtualWorld(mClient));
        mView.update(mClient);
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        mView.paint(image.getGraphics());

        int[] ball = screen(mClient.getPositions().ball());
        // Masking drops the alpha byte from getRGB, so only the drawn colour is compared with the
        // expected ball colour.
        assertEquals(0xff8c00, image.getRGB(ball[0], ball[1]) & 0xffffff);

        mouse(MouseEvent.MOUSE_PRESSED, ball[0], ball[1], InputEvent.BUTTON1_DOWN_MASK);
        // Dragging to (400, 240) puts the ball 60 pixels straight above the bot, so by screen() it
        // must end up at angle 0 and length 200.
        mouse(MouseEvent.MOUSE_DRAGGED, 400, 240, InputEvent.BUTTON1_DOWN_MASK);
        Vector moved = mClient.getPositions().ball();
        assertEquals(0.0, moved.getAngle(), 1e-9);
        assertEquals(200.0, moved.getLength(), 1.0);
    }

    @Test
    public void worldOfTheDrawnStorageIsSimulatedForAnotherClientCopy()
    {
        mClient.update(mView.getVirtualWorld(mClient));
        IClient copy = new Client2008("127.0.0.1", IClient.Team.YELLOW, 0, 0);
        // The copy has no view; the virtual world built from mClient's storage is enough for it to
        // find opponent 1.
        copy.update(mView.getVirtualWorld(copy));
        assertTrue(copy.isOpponentFound(1));
        copy.close();
    }

    @Test
    public void draggingTheBotShiftsAndRightDraggingTurnsTheWorld()
    {
        mClient.update(mView.getVirtualWorld(mClient));
        IPositionsStorage pos = mClient.getPositions();
        Vector flag = pos.opCornerFlag1();

        mouse(MouseEvent.MOUSE_PRESSED, 400, 300, InputEvent.BUTTON1_DOWN_MASK);
        // 30 pixels to the right at 0.3 pixels per unit is 100 units.
        mouse(MouseEvent.MOUSE_DRAGGED, 430, 300, InputEvent.BUTTON1_DOWN_MASK);
        // the bot moved 100 units to the right, so the flag is 100 units further left
        Vector shifted = flag.subtract(new Vector(Math.PI/2, 100));
        assertEquals(0.0, pos.opCornerFlag1().subtract(shifted).getLength(), 1.0);

        double angle = pos.ball().getAngle();
        mouse(MouseEvent.MOUSE_PRESSED, 400, 300, InputEvent.BUTTON3_DOWN_MASK);
        mouse(MouseEvent.MOUSE_DRAGGED, 430, 300, InputEvent.BUTTON3_DOWN_MASK);
        // The right button turns instead of shifting: the same 30-pixel drag must turn the ball's
        // angle by atan(100)/50 radians.
        assertEquals(angle + Math.atan(100)/50, pos.ball().getAngle(), 1e-9);
    }
}
