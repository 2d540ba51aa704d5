package de.daltenia.mixedreality.client;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * View of the world as the bot sees it: the bot sits in the centre, angle 0 points up and
 * positive angles turn to the right.
 * <p>
 * Every drawing call is recorded and becomes visible with the next <code>update()</code>, which
 * shows the finished frame at once, so bot and behaviour threads may draw at any time without
 * the window showing half-drawn frames. <code>clear()</code> drops what the last frame showed;
 * drawings that arrived after it was shown stay for the next frame.
 */
public class AgentView
    extends JPanel
    implements IView
{
    private static final long serialVersionUID = 1L;

    /** One recorded drawing operation */
    private interface Drawing
    {
        void draw(Graphics2D g);
    }

    private static final Color COLOR_FIELD = new Color(0, 110, 40);
    private static final Color COLOR_DEFAULT = Color.WHITE;

    protected int mWidth;
    protected int mHeight;
    protected double mScale = 0.3;

    protected Image mImageBall;
    protected Image mImageTeammate;
    protected Image mImageOpponent;
    protected Image mImagePoleMarker;
    protected Image mImageCornerMarker;

    /** Drawings of the frame being built */
    private final List<Drawing> mDrawings = new ArrayList<Drawing>();
    /** Number of drawings at the start of mDrawings that the shown frame already holds */
    private int mShownCount = 0;
    /** The frame on screen and its status lines */
    private volatile List<Drawing> mFrame = new ArrayList<Drawing>();
    private volatile String[] mStatus = new String[0];


    /**
     * Creates a view of the given size in pixels, placed at (0, 0) of its parent.
     *
     * @param width  width in pixels
     * @param height height in pixels
     */
    public AgentView(int width, int height)
    {
        mWidth = width;
        mHeight = height;
        setLayout(null);
        setBounds(0, 0, width, height);

        mImageBall = loadImage("ball.png");
        mImageTeammate = loadImage("teammate.png");
        mImageOpponent = loadImage("opponent.png");
        mImagePoleMarker = loadImage("pole.png");
        mImageCornerMarker = loadImage("corner.png");
    }


    private static Image loadImage(String name)
    {
        try
        {
            return ImageIO.read(AgentView.class.getResource(name));
        }
        catch (IOException | IllegalArgumentException ex)
        {
            System.err.println("[AgentView] loadImage: Could not load " + name + ": " + ex.getMessage());
            return null;
        }
    }


    /**
     * Sets the scale from world units to pixels.
     *
     * @param scale pixels per world unit
     */
    public void setScale(double scale)
    {
        mScale = scale;
    }


    /**
     * Screen x of a position: angle 0 points up and lengths are scaled by mScale, e.g. length 100
     * at angle PI/2 with mScale 0.5 lands 50 px right of the centre.
     *
     * @param v position seen from the bot
     * @return x in pixels
     */
    protected int getXPos(Vector v)
    {
        return mWidth/2 + (int)(v.getLength()*mScale*Math.sin(v.getAngle()));
    }


    /**
     * Screen y of a position, see {@link #getXPos(Vector)}.
     *
     * @param v position seen from the bot
     * @return y in pixels
     */
    protected int getYPos(Vector v)
    {
        return mHeight/2 - (int)(v.getLength()*mScale*Math.cos(v.getAngle()));
    }


    private synchronized void record(Drawing drawing)
    {
        mDrawings.add(drawing);
    }


    /**
     * Starts a new frame: drops the drawings the shown frame holds.
     */
    public synchronized void clear()
    {
        mDrawings.subList(0, mShownCount).clear();
        mShownCount = 0;
    }


    /**
     * Draws a line between two positions.
     *
     * @param from  first position
     * @param to    second position
     * @param width line width in world units
     */
    public void drawBoardLine(Vector from, Vector to, int width)
    {
        final int x1 = getXPos(from), y1 = getYPos(from), x2 = getXPos(to), y2 = getYPos(to);
        final float stroke = (float)Math.max(1.0, width*mScale);
        record(g -> {
            g.setColor(COLOR_DEFAULT);
            g.setStroke(new BasicStroke(stroke));
            g.drawLine(x1, y1, x2, y2);
            g.setStroke(new BasicStroke(1));
        });
    }


    /**
     * Draws an image centred on the given pixel.
     *
     * @param x     x coordinate
     * @param y     y coordinate
     * @param image image to draw
     */
    public void drawImage(final int x, final int y, final Image image)
    {
        if( image != null )
            record(g -> g.drawImage(image, x - image.getWidth(null)/2, y - image.getHeight(null)/2, null));
    }


    /**
     * Draws an image with a label at the given position.
     *
     * @param pos   position of the item
     * @param label label to draw
     * @param image image to draw
     */
    public void drawItem(Vector pos, String label, Image image)
    {
        int x = getXPos(pos);
        int y = getYPos(pos);
        drawImage(x, y, image);
        drawText(x + 8, y - 8, label);
    }


    /**
     * Draws the bot itself with a label.
     *
     * @param self position
     * @param label label to draw
     */
    public void drawSelf(Vector self, String label)
    {
        drawItem(self, label, mImageTeammate);
    }


    /**
     * Draws a teammate with a label.
     *
     * @param teammate position
     * @param label label to draw
     */
    public void drawTeammate(Vector teammate, String label)
    {
        drawItem(teammate, label, mImageTeammate);
    }


    /**
     * Draws an opponent with a label.
     *
     * @param opponent position
     * @param label label to draw
     */
    public void drawOpponent(Vector opponent, String label)
    {
        drawItem(opponent, label, mImageOpponent);
    }


    /**
     * Draws the ball with a label.
     *
     * @param ball position
     * @param label label to draw
     */
    public void drawBall(Vector ball, String label)
    {
        drawItem(ball, label, mImageBall);
    }


    @Override
    public void drawArcCircleAroundBot(Vector myPosition, Vector position, int a)
    {
        Vector radius = position.subtract(myPosition);
        final int r = (int)(radius.getLength()*mScale);
        final int cx = getXPos(myPosition), cy = getYPos(myPosition);
        // Java arcs count degrees anti-clockwise from 3 o'clock; a negative extent runs clockwise
        // and the arc ends at the position.
        final double start = 90.0 - Math.toDegrees(radius.getAngle()) + a;
        record(g -> {
            g.setColor(COLOR_DEFAULT);
            g.draw(new Arc2D.Double(cx - r, cy - r, 2*r, 2*r, start, -a, Arc2D.OPEN));
        });
        drawArrowHead(getXPos(position), getYPos(position), radius.getAngle() + (a < 0 ? -Math.PI/2 : Math.PI/2), COLOR_DEFAULT);
    }


    @Override
    public void drawCircleAroundBot(Vector myPosition, int radius)
    {
        final int r = (int)(radius*mScale);
        final int cx = getXPos(myPosition), cy = getYPos(myPosition);
        record(g -> {
            g.setColor(COLOR_DEFAULT);
            g.drawOval(cx - r, cy - r, 2*r, 2*r);
        });
    }


    @Override
    public void drawVectorFromVector(Vector begin, Vector end)
    {
        drawVectorFromVector(begin, end, "", COLOR_DEFAULT);
    }


    @Override
    public void drawVectorFromVector(Vector begin, Vector end, String label)
    {
        drawVectorFromVector(begin, end, label, COLOR_DEFAULT);
    }


    @Override
    public void drawVectorFromVector(Vector posBegin, Vector posEnd, String label, final Color color)
    {
        final int x1 = getXPos(posBegin), y1 = getYPos(posBegin), x2 = getXPos(posEnd), y2 = getYPos(posEnd);
        record(g -> {
            g.setColor(color);
            g.drawLine(x1, y1, x2, y2);
        });
        drawArrowHead(x2, y2, posEnd.subtract(posBegin).getAngle(), color);
        drawText((x1 + x2)/2 + 5, (y1 + y2)/2, label, color);
    }


    private void drawArrowHead(final int x, final int y, final double angle, final Color color)
    {
        record(g -> {
            g.setColor(color);
            for( double side : new double[] { Math.PI - 0.4, Math.PI + 0.4 } )
            {
                g.drawLine(x, y, x + (int)(10*Math.sin(angle + side)), y - (int)(10*Math.cos(angle + side)));
            }
        });
    }


    @Override
    public void drawVectorFromMe(Vector pos)
    {
        drawVectorFromVector(new Vector(0.0, 0.0), pos);
    }


    @Override
    public void drawVectorFromMe(Vector pos, String label)
    {
        drawVectorFromVector(new Vector(0.0, 0.0), pos, label);
    }


    @Override
    public void drawVectorFromMe(Vector pos, String label, Color color)
    {
        drawVectorFromVector(new Vector(0.0, 0.0), pos, label, color);
    }


    @Override
    public void drawText(int xpos, int ypos, String s)
    {
        drawText(xpos, ypos, s, COLOR_DEFAULT);
    }


    @Override
    public void drawText(final int xpos, final int ypos, final String s, final Color color)
    {
        if( s != null && !s.isEmpty() )
            record(g -> {
                g.setColor(color);
                g.drawString(s, xpos, ypos);
            });
    }


    @Override
    public void addOverlay(JPanel panel, int x, int y, int width, int height)
    {
        panel.setBounds(x, y, width, height);
        add(panel);
        panel.doLayout();
    }


    @Override
    public void addOverlay(JPanel panel, int x, int y, int width, int height, final float alpha)
    {
        JPanel translucent = new JPanel(null)
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void paint(Graphics g)
            {
                Graphics2D g2 = (Graphics2D)g.create();
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
                super.paint(g2);
                g2.dispose();
            }
        };
        translucent.setOpaque(false);
        panel.setBounds(0, 0, width, height);
        translucent.add(panel);
        addOverlay(translucent, x, y, width, height);
    }


    /**
     * Adds the status of the client to the frame and shows it.
     *
     * @param c the client
     */
    @Override
    public void update(IClient c)
    {
        String[] status = new String[] {
            c.getBotName() + " (id " + c.myID() + ")",
            "Time: " + c.time(),
            "Game: " + (c.isGameOn() ? "on" : "off") + (c.iAmLost() ? ", LOST" : ""),
            "Goals: " + c.goalsTeam() + " : " + c.goalsOpponents()
        };
        synchronized (this)
        {
            // Without a clear() since the last frame its drawings are dropped here.
            clear();
            mFrame = new ArrayList<Drawing>(mDrawings);
            mStatus = status;
            mShownCount = mDrawings.size();
        }
        repaint();
    }


    @Override
    public void drawClientWorld(IClient c)
    {
        drawWorld(c, c.getPositions(), "myid_" + c.myID());
    }


    /**
     * Clears the view and draws the world from the given positions: field outline, the bot
     * itself, the teammates and opponents the client found, goal poles, corner flags and ball.
     *
     * @param c         the client
     * @param pos       the positions to draw
     * @param selfLabel label of the bot itself
     */
    protected void drawWorld(IClient c, IPositionsStorage pos, String selfLabel)
    {
        clear();

        // Outline from corner to corner: my1, my2, op2, op1 and back to my1.
        drawBoardLine(pos.myCornerFlag1(), pos.myCornerFlag2(), 5);
        drawBoardLine(pos.myCornerFlag2(), pos.opCornerFlag2(), 5);
        drawBoardLine(pos.opCornerFlag1(), pos.opCornerFlag2(), 5);
        drawBoardLine(pos.opCornerFlag1(), pos.myCornerFlag1(), 5);

        drawSelf(pos.me(), selfLabel);
        for( int i = 0; i < IClient.MAX_PLAYERS; i++ )
        {
            if( c.isTeammateFound(i) )
                drawTeammate(pos.teammate(i), "tm_" + i);
            if( c.isOpponentFound(i) )
                drawOpponent(pos.opponent(i), "op_" + i);
        }

        drawItem(pos.myGoalPole1(), "mygoal_pole1", mImagePoleMarker);
        drawItem(pos.myGoalPole2(), "mygoal_pole2", mImagePoleMarker);
        drawItem(pos.opGoalPole1(), "opgoal_pole1", mImagePoleMarker);
        drawItem(pos.opGoalPole2(), "opgoal_pole2", mImagePoleMarker);
        drawItem(pos.myCornerFlag1(), "mycorner_flag1", mImageCornerMarker);
        drawItem(pos.myCornerFlag2(), "mycorner_flag2", mImageCornerMarker);
        drawItem(pos.opCornerFlag1(), "opcorner_flag1", mImageCornerMarker);
        drawItem(pos.opCornerFlag2(), "opcorner_flag2", mImageCornerMarker);
        drawBall(pos.ball(), "");
    }


    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setColor(COLOR_FIELD);
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for( Drawing drawing : mFrame )
        {
            drawing.draw(g2);
        }
        g2.setColor(COLOR_DEFAULT);
        String[] status = mStatus;
        for( int i = 0; i < status.length; i++ )
        {
            g2.drawString(status[i], 10, 90 + 15*i);
        }
        g2.dispose();
    }
}
