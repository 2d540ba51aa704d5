package de.daltenia.mixedreality.client;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Common interface for the <code>AgentView</code> implementations. Defines several methods, that can
 * be commonly used to communicate with / access any AgentView
 */
public interface IView
{
    /**
     * Draws a vector from a position angle using an arc circle around <code>around</code>.<br>
     * The angle equals the angle described by the difference between <code>around</code> and
     * <code>position</code> /<br>
     * However, to get a vector to the position, a vector from the center to the current robot position
     * is required.<br>
     * This center is encoded by <code>myPosition</code>.<br>
     * If <code>a<0</code>, the arc is drawn anti-clockwise, otherwise clockwise.
     * It finishes at the desired <code>position</code> of the bot.<br>
     * For measurement unit issues read {@link de.daltenia.mixedreality.client.AgentView#Positions() my_positions}.
     *
     * @param myPosition position of the robot
     * @param position   position from which the vector is drawn
     * @param a          angle of the arc
     */
    public void drawArcCircleAroundBot(Vector myPosition, Vector position, int a);


    /**
     * Draws a circle around the position of the bot.
     *
     * @param myPosition position around which the cicle is drawn on the bot
     * @param radius     radius of the circle
     */
    public void drawCircleAroundBot(Vector myPosition, int radius);


    /**
     * Draws a vector from the begin to the end vector.
     *
     * @param begin begin vector
     * @param end   end vector
     */
    public void drawVectorFromVector(Vector begin, Vector end);


    /**
     * Draws a vector from the begin to the end vector, also a label showing the given string is drawn.
     *
     * @param begin begin vector
     * @param end   end vector
     * @param label label to draw
     */
    public void drawVectorFromVector(Vector begin, Vector end, String label);


    /**
     * Draws a vector from the begin to the end vector, also a label showing the given string is drawn
     * with the given color.
     *
     * @param posBegin begin vector
     * @param posEnd   end vector
     * @param label    label to draw
     * @param color    color to draw with
     */
    public void drawVectorFromVector(Vector posBegin, Vector posEnd, String label, Color color);


    /**
     * Draws a vector from the position of the bot to the given vector.
     *
     * @param pos target vector
     */
    public void drawVectorFromMe(Vector pos);


    /**
     * Draws a labeled vector from the position of the bot to the given vector.
     *
     * @param pos   target vector
     * @param label label to draw
     */
    public void drawVectorFromMe(Vector pos, String label);


    /**
     * Draws a labeled vector from the position of the bot to the given vector using the given color.
     *
     * @param pos   target vector
     * @param label label to draw
     * @param color color to draw with
     */
    public void drawVectorFromMe(Vector pos, String label, Color color);


    /**
     * Draws a string at position (x,y) on the GUI.
     *
     * @param xpos x coordinate
     * @param ypos y coordinate
     * @param s    string to draw
     */
    public void drawText(int xpos, int ypos, String s);


    /**
     * Draws a string at position (x,y) on the GUI with the given color.
     *
     * @param xpos  x coordinate
     * @param ypos  y coordinate
     * @param s     string to draw
     * @param color color to draw with
     */
    public void drawText(int xpos, int ypos, String s, Color color);
    

    /**
     * Adds a panel overlay with the given position and size (in px)
     * @param panel - panel to draw
     * @param x - position (x)
     * @param y - position (y)
     * @param width - panel width
     * @param height - panel height
     */
    public void addOverlay(JPanel panel, int x, int y, int width, int height);
    

    /**
     * Adds a panel overlay with the given position, size (in px) and alpha value
     * @param panel - panel to draw
     * @param x - position (x)
     * @param y - position (y)
     * @param width - panel width
     * @param height - panel height
     * @param alpha - alpha value (0 -> invisible, 1 -> opaque)
     */
    public void addOverlay(JPanel panel, int x, int y, int width, int height, float alpha);


    /**
     * Updates the status information and the world view area
     *
     * @param c the <code>Client</code> or <code>ClientSim</code> object
     */
    public void update(IClient c);


    /**
     * Updates in-game data from the <code>Client</code> or <code>ClientSim</code> object
     *
     * @param c the <code>Client</code> or <code>ClientSim</code> object
     */
    public void drawClientWorld(IClient c);
}
