/*
 * Renders one client's view of the field in a fixed field frame instead of the bot's own frame,
 * inside a panel with a drawing area and an empty config column. drawClientWorld first derives a
 * rotation angle and an offset from the corner flags the client sees. convertStorage then builds a
 * new PositionsStorage with fixed landmark positions and the ball, teammates and opponents moved
 * into that frame. drawWorld draws the result, and the draw* methods place items on screen from
 * polar vectors.
 */
package de.daltenia.mixedreality.framework.gui;

import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.IPositionsStorage;
import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.client2008.Client2008;
import de.daltenia.mixedreality.client2008.PositionsStorage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Global view of the playing ground. The positions seen by a bot are transformed
 * into a static field orientation.
 */
public class GlobalView extends AgentView {

    private JPanel globalPanel = new JPanel();
    private JPanel configPanel = new JPanel();
    private JPanel graphicsPanel = new JPanel();
    /**
     * These are shared between drawClientWorld and convertVectorToStatic. They hold the values
     * from the most recent client drawn, and drawSelf reads them too.
     */
    private double rotateAngle;
    private Vector offsetVector;

    public GlobalView() {
        super(800, 600);
        setScale(0.3);

        graphicsPanel.setLayout(null);


        BoxLayout box = new BoxLayout(configPanel, BoxLayout.Y_AXIS);
        configPanel.setLayout(box);

        this.setBounds(0, 0, mWidth, mHeight);

        graphicsPanel.add(this);
        this.setBounds(0, 0, mWidth, mHeight);

        GridBagLayout gridbag = new GridBagLayout();
        globalPanel.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1000;
        c.weighty = 1000;
        c.gridheight = GridBagConstraints.RELATIVE; //next-to-last in column
        c.gridx = 0;
        c.gridwidth = GridBagConstraints.RELATIVE;  //next-to-last in row

        gridbag.setConstraints(graphicsPanel, c);
        globalPanel.add(graphicsPanel);
        graphicsPanel.setBorder(new EtchedBorder());

        
        c.weightx = 1;
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row

        gridbag.setConstraints(configPanel, c);
        globalPanel.add(configPanel);
        configPanel.setBorder(new EtchedBorder());

        this.setVisible(true);
    }

    public JPanel getGlobalPanel() {
        return globalPanel;
    }

    public void setGlobalPanel(JPanel globalPanel) {
        this.globalPanel = globalPanel;
    }

    public JPanel getConfigPanel() {
        return configPanel;
    }

    public void setConfigPanel(JPanel configPanel) {
        this.configPanel = configPanel;
    }

    public JPanel getGraphicsPanel() {
        return graphicsPanel;
    }

    public void setGraphicsPanel(JPanel graphicsPanel) {
        this.graphicsPanel = graphicsPanel;
    }

    /**
     * The angle and offset must be set before convertStorage, because it converts every position
     * with them.
     */
    public void drawClientWorld(IClient client) {

        rotateAngle = getAngle(client);
        offsetVector = getVector(client);

        IPositionsStorage pos = convertStorage(client);

        drawWorld(client, pos, "tm_" + client.myID());

    }

    /**
     * Get the angle to rotate
     * @param client
     * @return
     */
    private double getAngle(IClient client){
        // The field's direction is taken from the client's two first corner flags, one on its own
        // side and one on the opponent's.
        Vector angleVector = client.getPositions().opCornerFlag1().subtract(client.getPositions().myCornerFlag1());
        return angleVector.getAngle();
    }

    private Vector getVector(IClient client){
        return client.getPositions().myCornerFlag1();
    }


    /**
     * The vector is taken relative to offsetVector and then rotated by -rotateAngle, so positions
     * line up with the field frame whatever way the bot faces.
     */
    private Vector convertVectorToStatic(Vector vector){
        Vector newVector = offsetVector.subtract(vector).scale(-1);
        newVector = newVector.rotate(-rotateAngle);

        return newVector;
    }

    private IPositionsStorage convertStorage(IClient client) {
        IPositionsStorage pos = client.getPositions();
        // The client must be a Client2008 or the cast throws ClassCastException. The new storage
        // is filled from scratch, with nothing copied from the client apart from what follows.
        IPositionsStorage newPos = new PositionsStorage((Client2008) client, null);

        // These landmark positions are constants. They are the same for every client and do not
        // depend on what the bot sees.
        newPos.setMyGoalPole1(new Vector(-2.683, 674));
        newPos.setMyGoalPole2(new Vector(-3.029, 608));

        newPos.setOpGoalPole1(new Vector(-0.35, 869));
        newPos.setOpGoalPole2(new Vector(-0.083, 819));

        newPos.setMyCornerFlag1(new Vector(-2.31,897));
        newPos.setMyCornerFlag2(new Vector(2.685, 673));

        newPos.setOpCornerFlag1(new Vector(-0.682, 1051));
        newPos.setOpCornerFlag2(new Vector(0.349, 868));

        newPos.setBallPos(convertVectorToStatic(pos.ball()));

        // Only players the client reports as found are copied. Positions are converted, and
        // orientations are shifted by +rotateAngle.
        for (int i = 0; i < IClient.MAX_PLAYERS; i++) {
            if (client.isTeammateFound(i)) {
                newPos.setTeammatePos(i, convertVectorToStatic(pos.teammate(i)), pos.teammateOrientation(i) + rotateAngle);
            }
            if (client.isOpponentFound(i)) {
                newPos.setOpponentPos(i, convertVectorToStatic(pos.opponent(i)), pos.opponentOrientation(i) + rotateAngle);
            }
        }

        return newPos;
    }

    private void drawItemInCartesian(Vector position, String label, Image image) {
        // The angle is measured from screen up, toward the right. With mScale at 0.3, length 100
        // and angle 0 give x = 202 and y = 481 - 30 = 451, so the point is 30 pixels above the
        // origin.
        int x = 200+2 + (int) (position.getLength() * mScale * Math.sin( position.getAngle()));
        int y = 480+1 - (int) (position.getLength() * mScale * Math.cos( position.getAngle()));
        drawItemInCartesian( x, y, label, image);
    }

    protected void drawItemInCartesian(int x, int y, String label, Image image) {
        drawImage( x, y, image);
        drawText( x, y, label);
    }

    /**
     * Only the self position is converted here. Teammates, opponents and the ball are drawn with
     * the coordinates passed in.
     */
    public void drawSelf( Vector self, String label) {
        self = convertVectorToStatic(self);
        drawItemInCartesian( self, label, mImageTeammate);
    }


    public void drawTeammate( Vector teammate, String label) {
        drawItemInCartesian( teammate, label, mImageTeammate);
    }

    public void drawOpponent( Vector opponent, String label) {
        drawItemInCartesian( opponent, label, mImageOpponent);
    }

    public void drawBall( Vector ball, String label) {
        drawItemInCartesian( ball, label, mImageBall);
    }
}
