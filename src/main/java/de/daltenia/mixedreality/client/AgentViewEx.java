/*
 * Simulates a robot's view of a playing field on top of AgentView, letting the user drag objects
 * with the mouse and moving the stored positions in response to drive and kick commands. Positions
 * live in one shared IPositionsStorage, fetched from the client in drawClientWorld or lazily in
 * getVirtualWorld, and every handler reads and writes that same object. update forwards the
 * client's last command to processCommand, which acts only while the "Simulate movements" checkbox
 * is ticked. Wheel commands go through calcNewPos, which shifts and turns the whole world so the
 * agent stays at the origin. getVirtualWorld serialises the storage for sending.
 */
package de.daltenia.mixedreality.client;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * View for the Stadium including movement simulation and command parsing
 */
public class AgentViewEx
    extends AgentView
    implements MouseListener, MouseMotionListener, WindowListener
{
    private static final long serialVersionUID = 1L;


    /**
     * Multiplies wheel turns into travelled distance in calcNewPos, and also scales the heading
     * vector there.
     */
    private static final double   WHEEL_CIRCUMFERENCE = 20;
    /**
     * Sideways offset of each wheel from the robot centre used in calcNewPos.
     */
    private static final double   WHEEL_DISTANCE = 11;

    /**
     * Multiplies the kick strength into the ball displacement length, so a strength of 0.5 moves
     * the ball by 50.
     */
    private static final double   KICK_STRENGTH = 100.0;

    private IPositionsStorage mPositions;
    /**
     * The object grabbed by the last mouse press, or null when the press hit nothing; mouseDragged
     * only acts while this is set.
     */
    private Vector mSelected;
    /**
     * Last pointer position in world units, stored by mousePressed and advanced by each world drag
     * so every drag event applies only the difference since the previous event.
     */
    private int mLastMeX;
    private int mLastMeY;
    /**
     * Makes getVirtualWorld seed the default layout once, on its first call.
     */
    private boolean mPositionsInited = false;
    /**
     * Set by windowClosing; getVirtualWorld then returns an empty string.
     */
    private boolean mClosing = false;
    private JCheckBox mChkSimulateMovements;
    private boolean mSimulateMovements = false;
    private boolean mSimulateLost = false;

    /**
     * Time in milliseconds of the last calcNewPos call; 0 means no earlier call, so the first
     * wheel command only starts the clock.
     */
    private long mLastSimulationTime = 0;

    public AgentViewEx(int width, int height)
    {
        super(width, height);

        // Ticking the box switches simulation on; unticked, processCommand ignores every command.
        mChkSimulateMovements = new JCheckBox("Simulate movements");
        mChkSimulateMovements.setOpaque(false);
        mChkSimulateMovements.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                AgentViewEx.this.setmSimulateMovements(mChkSimulateMovements.isSelected());
            }
        });
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.add(mChkSimulateMovements);
        // Places the transparent checkbox panel as an overlay 40 px down, 200 by 30 px.
        addOverlay(panel, 0, 40, 200, 30);
        this.setVisible(true);
    }



    /**
     * Updates client data from a client copy
     * @param c - the client copy
     */
    @Override
    public void drawClientWorld(IClient c)
    {
        super.drawClientWorld(c);
        // Keeps the client's storage so the mouse handlers and simulation edit the same positions
        // the client uses.
        mPositions = c.getPositions();
    }


    /**
     * Called to update data, is the same as in AgentView, but additional checks for commands are done
     * @param c
     */
    @Override
    public void update(IClient c)
    {
        super.update(c);
        String cmd = c.getLastCmd();
        // With no pending command the client returns "", which processCommand ignores because the
        // single empty token is shorter than four characters.
        processCommand(cmd);
    }


    /**
     * Returns the current view as virtual world string, generates a default view on the first request
     * @param c - a copy of the client
     * @return
     */
    public String getVirtualWorld(IClient c)
    {
        if( mPositions == null )
        {
            // Fetched before the closing check so a view that never drew a client world still has
            // storage.
            mPositions = c.getPositions();
        }
        if( mClosing )
            return "";
        if( !mPositionsInited )
        {
            // Seeds fixed starting vectors for the ball, goals, corner flags, teammate 1 and
            // opponents 0 and 1, all players with orientation 0; this happens only once, and later
            // edits are kept.
            mPositions.setBallPos( new Vector(-1.046, 211.0));
            mPositions.setMyGoalPole1( new Vector(-2.683, 674.0));
            mPositions.setMyGoalPole2( new Vector(-3.029, 608.0));
            mPositions.setOpGoalPole1( new Vector(-0.350, 869.0));
            mPositions.setOpGoalPole2( new Vector(-0.083, 819.0));
            mPositions.setMyCornerFlag1( new Vector(-2.310, 897.0));
            mPositions.setMyCornerFlag2( new Vector( 2.685, 673.0));
            mPositions.setOpCornerFlag1( new Vector(-0.682, 1051.0));
            mPositions.setOpCornerFlag2( new Vector( 0.349, 868.0));
            mPositions.setTeammatePos( 1, new Vector(-2.835, 623.0), 0);
            mPositions.setOpponentPos( 0, new Vector(-0.220, 833.0), 0);
            mPositions.setOpponentPos( 1, new Vector(-1.066, 428.0), 0);
            mPositionsInited = true;
        }
        // The lost flag set through setSimulatedLost is passed on so the string can report lost
        // robots.
        return mPositions.getWorldString(mSimulateLost);
    }


    @Override
    public void mouseClicked(MouseEvent arg)
    {
    }

    @Override
    public void mouseEntered(MouseEvent arg)
    {
    }

    @Override
    public void mouseExited(MouseEvent arg)
    {
    }

    @Override
    public void mousePressed(MouseEvent arg)
    {
        // Nothing can be hit or dragged before any storage has been obtained.
        if( mPositions != null )
        {
            int mx = arg.getX();
            int my = arg.getY();
            int vx = 0;
            int vy = 0;

            Vector ret = null;
            int i = 0;
            // Walks object IDs from 0 upward until getVectorByID returns null, stopping early at
            // the first object whose screen position lies within a 20 by 20 px box around the
            // click; ret stays non-null only on such a hit.
            do
            {
                ret = mPositions.getVectorByID(i);
                if( ret != null )
                {
                    vx = getXPos(ret);
                    vy = getYPos(ret);
                    if( mx >= vx-10 && mx < vx+10 &&
                       my >= vy-10 && my < vy+10 )
                        break;
                }
                i++;
            } while(ret != null);
            if( ret != null )
            {
                mSelected = ret;
            }
            else
            {
                mSelected = null;
            }

            // Converts the click to world units: x measured from the panel centre, y flipped so up
            // is positive, both divided by mScale, e.g. x=300 on a 400 px panel with scale 2 gives
            // 50.
            int newx = arg.getX() - mWidth/2;
            int newy = mHeight/2 - arg.getY();
            mLastMeX = (int)(newx / mScale);
            mLastMeY = (int)(newy / mScale);
        }
    }


    @Override
    public void mouseReleased(MouseEvent arg)
    {
    }


    @Override
    public void mouseDragged(MouseEvent arg)
    {
        if( mSelected != null )
        {
            int newx = arg.getX() - mWidth/2;
            int newy = mHeight/2 - arg.getY();
            newx = (int)(newx / mScale);
            newy = (int)(newy / mScale);
            
            // A non-zero object is moved to the pointer, rebuilt from the pointer's angle and
            // length and stored under its own name; a zero vector sits at the origin, so dragging
            // it moves or turns every other object instead.
            if( !mSelected.isZero() )
            {
                mSelected = new Vector(Math.atan2(newx, newy), Math.sqrt(newx*newx + newy*newy), mSelected.getName());
                mPositions.setVectorByName(mSelected.getName(), mSelected);
            }
            else
            {
                // Pointer motion since the last event, in world units.
                int dx = -(mLastMeX - newx);
                int dy = -(mLastMeY - newy);
                // dragging with the right mouse button rotates the world, otherwise it is moved
                if( (arg.getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK) > 0 )
                {
                    // atan limits the value to under ±pi/2, so one event turns the world by at
                    // most about pi/100; dx=1 gives 0.785/50, about 0.016 rad.
                    double angle = Math.atan(dx) / 50;
                    rotateAgentWorld(angle);
                }
                else
                {
                    // Moving the world by the drag offset; moveAgentWorld subtracts it from each
                    // object.
                    Vector newPos = new Vector(Math.atan2(dx, dy), Math.sqrt(dx*dx + dy*dy), mSelected.getName());
                    moveAgentWorld(newPos);
                }
                mLastMeX = newx;
                mLastMeY = newy;
            }
        }
    }


    @Override
    public void mouseMoved(MouseEvent arg)
    {
    }


    /**
     * Subtracts newPos from the ball, corner flags, goal poles and every non-zero player,
     * resetting player orientation to 0. Zero player vectors are skipped so absent players stay at
     * zero.
     */
    private void moveAgentWorld(Vector newPos)
    {
        mPositions.setBallPos( mPositions.ball().subtract(newPos));
        mPositions.setMyCornerFlag1( mPositions.myCornerFlag1().subtract(newPos));
        mPositions.setMyCornerFlag2( mPositions.myCornerFlag2().subtract(newPos));
        mPositions.setOpCornerFlag1( mPositions.opCornerFlag1().subtract(newPos));
        mPositions.setOpCornerFlag2( mPositions.opCornerFlag2().subtract(newPos));

        mPositions.setMyGoalPole1( mPositions.myGoalPole1().subtract(newPos));
        mPositions.setMyGoalPole2( mPositions.myGoalPole2().subtract(newPos));
        mPositions.setOpGoalPole1( mPositions.opGoalPole1().subtract(newPos));
        mPositions.setOpGoalPole2( mPositions.opGoalPole2().subtract(newPos));

        Vector v;
        for( int i=0; i<IClient.MAX_PLAYERS; i++)
        {
            v = mPositions.opponent(i);
            if( !v.isZero() )
            {
                mPositions.setOpponentPos(i, v.subtract(newPos), 0);
            }

            v = mPositions.teammate(i);
            if( !v.isZero() )
            {
                mPositions.setTeammatePos(i, v.subtract(newPos), 0);
            }
        }
    }


    /**
     * Turns the same set of objects as moveAgentWorld by angle, again skipping zero players and
     * setting orientation to 0.
     */
    private void rotateAgentWorld(double angle)
    {
        mPositions.setBallPos( mPositions.ball().rotate(angle));
        mPositions.setMyCornerFlag1( mPositions.myCornerFlag1().rotate(angle));
        mPositions.setMyCornerFlag2( mPositions.myCornerFlag2().rotate(angle));
        mPositions.setOpCornerFlag1( mPositions.opCornerFlag1().rotate(angle));
        mPositions.setOpCornerFlag2( mPositions.opCornerFlag2().rotate(angle));

        mPositions.setMyGoalPole1( mPositions.myGoalPole1().rotate(angle));
        mPositions.setMyGoalPole2( mPositions.myGoalPole2().rotate(angle));
        mPositions.setOpGoalPole1( mPositions.opGoalPole1().rotate(angle));
        mPositions.setOpGoalPole2( mPositions.opGoalPole2().rotate(angle));

        Vector v;
        for( int i=0; i<IClient.MAX_PLAYERS; i++)
        {
            v = mPositions.opponent(i);
            if( !v.isZero() )
            {
                mPositions.setOpponentPos(i, v.rotate(angle), 0);
            }

            v = mPositions.teammate(i);
            if( !v.isZero() )
            {
                mPositions.setTeammatePos(i, v.rotate(angle), 0);
            }
        }
    }


    /**
     * Parses and processes the received commands (XML-Format or command line argument format)
     * @param cmd - the XML-formatted string
     */
    private void processCommand(String cmd)
    {
        // Commands come either as XML with a command element or as space-separated text; nothing
        // happens while simulation is off.
        if( ismSimulateMovements() )
        {
            if( cmd.contains("<command>") )
            {
                // Wheel velocities are checked before kick, so a command holding both is treated
                // as a drive command.
                if( cmd.contains("<wheel_velocities>") )
                {
                    int left = 0;
                    int right = 0;
                    // indexOf finds the opening tag first, and the value runs from just past
                    // "right>" up to the next "</", so "<right>50</right>" gives 50; a missing tag
                    // leaves the speed 0, and a non-numeric value throws NumberFormatException.
                    int start = cmd.indexOf("right>");
                    if( start > 0 )
                    {
                        int end = cmd.indexOf("</", start);
                        if( end > 0 )
                        {
                            String sub = cmd.substring(start+6, end);
                            right = Integer.parseInt(sub);
                        }
                    }
                    // "left>" is five characters, hence the offset of 5.
                    start = cmd.indexOf("left>");
                    if( start > 0 )
                    {
                        int end = cmd.indexOf("</", start);
                        if( end > 0 )
                        {
                            String sub = cmd.substring(start+5, end);
                            left = Integer.parseInt(sub);
                        }
                    }
                    calcNewPos(left, right);
                }
                else if( cmd.contains("<kick>") )
                {
                    double angle = 0.0;
                    double strength = 0.0;
                    int start = cmd.indexOf("angle>");
                    if( start > 0 )
                    {
                        int end = cmd.indexOf("</", start);
                        if( end > 0 )
                        {
                            String sub = cmd.substring(start+6, end);
                            // The XML kick angle is given in degrees and converted to radians,
                            // while the text form below takes radians directly.
                            angle = Math.toRadians(Double.parseDouble(sub));
                        }
                    }
                    start = cmd.indexOf("force>");
                    if( start > 0 )
                    {
                        int end = cmd.indexOf("</", start);
                        if( end > 0 )
                        {
                            String sub = cmd.substring(start+6, end);
                            strength = Double.parseDouble(sub);
                        }
                    }
                    System.out.println("[AgentView] processCommand: Kick in direction "+angle+"rad ("+(180*angle)/Math.PI+"\u00b0) with strength "+strength);
                    // The ball is displaced by a vector of the kick angle and strength times
                    // KICK_STRENGTH, the arrow is drawn from the old position, and only then is
                    // the ball moved.
                    Vector target = mPositions.ball().sum(new Vector(angle, strength*KICK_STRENGTH));
                    drawVectorFromVector(mPositions.ball(), target, "Kick", Color.GREEN);
                    mPositions.setBallPos(target);
                }
            }
            else
            {
                String parts[] = cmd.split(" ");
                // A single token of at least four characters is a drive command: "l,r" gives two
                // integer speeds, otherwise two-letter codes, e.g. "FFBS" gives left 100 and right
                // -50; shorter tokens are ignored.
                if( parts.length == 1 )
                {
                    if (parts[0].length() >= 4)
                    {
                        if (parts[0].contains(","))
                        {
                            String[] parts2 = parts[0].split(",");
                            calcNewPos(Integer.parseInt(parts2[0]), Integer.parseInt(parts2[1]));
                        }
                        else
                        {
                            String left = parts[0].substring( 0, 2);
                            String right = parts[0].substring( 2, 4);

                            calcNewPos(strToSpeed(left), strToSpeed(right));
                        }
                    }
                }
                else if( parts.length == 3 && parts[0].equals("KICK"))
                {
                    double angle = Double.parseDouble(parts[1]);
                    double strength = Double.parseDouble(parts[2]);
                    System.out.println("[AgentView] processCommand: Kick in direction "+angle+"rad ("+(180*angle)/Math.PI+"\u00b0) with strength "+strength);
                    Vector target = mPositions.ball().sum(new Vector(angle, strength*KICK_STRENGTH));
                    drawVectorFromVector(mPositions.ball(), target, "Kick", Color.GREEN);
                    mPositions.setBallPos(target);
                }
            }
        }
    }


    /**
     * Calculates the new Position relative to the old one, after the given turn speeds (in Ticks/second, like the bot)
     * have passed
     *
     * @param left  - speed for left wheel (in Ticks/second)
     * @param right - speed for right wheel (in Ticks/second)
     */
    private void calcNewPos(int left, int right)
    {
        // The first call after start has no time base, so it only records the time below.
        if (mLastSimulationTime != 0)
        {
            // A stop command moves nothing but still restarts the clock, so the next step measures
            // time from here.
            if (!(left == 0 && right == 0))
            {
                // delta-time in milliseconds
                double deltaT = System.currentTimeMillis() - mLastSimulationTime;

                // calculate the turn that the left wheel has performed, move the position accordingly
                double turnsL = calculateWheelSpeed(left);
                // Turns per second times elapsed seconds: speed 100 over 500 ms gives 5 times 0.5
                // = 2.5 turns, a distance of 50.
                turnsL = turnsL * deltaT / 1000;
                Vector vecL = new Vector(0, 1);
                vecL = vecL.scale(turnsL * WHEEL_CIRCUMFERENCE);

                // calculate the turn the right wheel has performed, move the position accordingly
                double turnsR = calculateWheelSpeed(right);
                turnsR = turnsR * deltaT / 1000;
                Vector vecR = new Vector(0, 1);
                vecR = vecR.scale(turnsR * WHEEL_CIRCUMFERENCE);

                // calculate the position of both wheels relatly to the robot
                Vector vec = new Vector(-Math.PI / 2, 1);
                vec = vec.scale(WHEEL_DISTANCE);

                Vector posRadL = new Vector(0, 1);
                posRadL = posRadL.sum(vec);
                posRadL = posRadL.sum(vecL);

                vec = vec.rotate(Math.PI);
                Vector posRadR = new Vector(0, 1);
                posRadR = posRadR.sum(vec);
                posRadR = posRadR.sum(vecR);


                // calculate a new position for the robot
                Vector mid = new Vector(posRadR, "");
                mid = mid.subtract(posRadL);
                mid = mid.scale(0.5);
                Vector newPos = new Vector(posRadR, "");
                newPos = newPos.subtract(mid);

                // calculate the new heading of the robot
                Vector newHeading = new Vector(mid, "");
                // The half wheel-axis vector turned by a quarter turn points along the new
                // heading; the scaling keeps its angle unchanged.
                newHeading = newHeading.rotate(-Math.PI / 2);
                newHeading = newHeading.scale(WHEEL_CIRCUMFERENCE);


                // move the robot and also rotate the other objects, so the positions relative to the robot won't change
                moveAgentWorld(newPos);
                rotateAgentWorld(-newHeading.getAngle());
            }
        }
        // Updated on every call, so a later command measures time from the last one received.
        mLastSimulationTime = System.currentTimeMillis();
    }


    /**
     * Calculates how many turns a wheel does per second on the given wheel speed setting
     *
     * @param speedSetting - speed setting
     * @return turns per second at that setting
     */
    private double calculateWheelSpeed(int speedSetting)
    {
        // Speed settings map linearly to turns per second, e.g. 130 gives 6.5.
        return (speedSetting / 20.);
    }


    /**
     * Converts a speed string to its equivalent setting for the bot
     *
     * @param vel - speed string
     * @return Speed in Ticks/second
     */
    private int strToSpeed(String vel)
    {
        // Maps the two-letter codes to fixed speeds, positive for forward and negative for
        // backward; an unknown code returns 0, the same as "ST".
        if (vel.equals("FN"))
        {
            return 130;
        }
        else if (vel.equals("FF"))
        {
            return 100;
        }
        else if (vel.equals("FM"))
        {
            return 75;
        }
        else if (vel.equals("FS"))
        {
            return 50;
        }
        else if (vel.equals("ST"))
        {
            return 0;
        }
        else if (vel.equals("BS"))
        {
            return -50;
        }
        else if (vel.equals("BM"))
        {
            return -75;
        }
        else if (vel.equals("BF"))
        {
            return -100;
        }
        else if (vel.equals("BN"))
        {
            return -130;
        }
        return 0;
    }


    @Override
    public void windowActivated(WindowEvent e) {
    }


    @Override
    public void windowClosed(WindowEvent e) {
    }


    @Override
    public void windowClosing(WindowEvent e) {
        // Stops getVirtualWorld from producing further world strings while the window closes.
        mClosing = true;
    }


    @Override
    public void windowDeactivated(WindowEvent e) {
    }


    @Override
    public void windowDeiconified(WindowEvent e) {
    }


    @Override
    public void windowIconified(WindowEvent e) {
    }


    @Override
    public void windowOpened(WindowEvent e) {
    }


    /**
     * Called from the checkbox listener; processCommand reads the flag on each update.
     */
    public void setmSimulateMovements(boolean mSimulateMovements) {
        this.mSimulateMovements = mSimulateMovements;
    }


    public boolean ismSimulateMovements() {
        return mSimulateMovements;
    }


    /**
     * Passed as reportLost to getWorldString by getVirtualWorld.
     */
    public void setSimulatedLost(boolean newState) {
        mSimulateLost = newState;
    }


    public boolean isSimulatedLost() {
        return mSimulateLost;
    }
}
