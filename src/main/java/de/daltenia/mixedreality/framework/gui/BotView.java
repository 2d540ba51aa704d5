/*
 * A Swing panel for a single bot, with the bot's drawing on the left, an editor for its config
 * variables on the right and a status bar below. createVariableGUI records each variable as a
 * name, type and value entry and lists its name in combo1. Picking a name calls comboAction, which
 * builds the matching editor (radio buttons, a text field or two coordinate fields) inside
 * modifyPanel. Pressing Update parses the editor's input, sends it to Config.changeConfig for
 * mBotID and stores it back in the entry. Drawing and update calls are also forwarded to an
 * attached GlobalView.
 */
package de.daltenia.mixedreality.framework.gui;

import de.daltenia.mixedreality.client.AgentViewEx;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.config.Config;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class BotView extends AgentViewEx {

    /**
     * The bot number passed to every Config.changeConfig call, so edits reach only this bot's
     * settings.
     */
    private int mBotID;
    private Av7 mAv7 = Av7.getInstance();
    private Config config = Config.getInstance();

    private JPanel botPanel = new JPanel();
    private JPanel configPanel = new JPanel();
    private JPanel graphicsPanel = new JPanel();
    private JLabel mCommandLabel;
    private JPanel mStatusBar;
    private JCheckBox mChkSimulateMovements = new JCheckBox("Simulate movements");
    private JCheckBox mChkSimulateLost = new JCheckBox("Simulate lost");

    private JPanel pan = new JPanel();
    private JPanel modifyPanel = new JPanel();
    private JComboBox combo1 = new JComboBox();

    /**
     * Each entry is an Object[3] of name, type string and current value. Names stay unique because
     * createVariableGUI appends only names it has not seen. The entries follow the same order as
     * the items in combo1.
     */
    private ArrayList<Object[]> aList = new ArrayList<Object[]>();

    /**
     * A scratch array that is reused for each new variable and cloned before it is stored.
     */
    private Object[] attributes = new Object[3];

    /**
     * Counts the appended entries and so equals aList.size(). It is reset together with aList in
     * emptyArrayList, which lets add(count, ...) always append at the end.
     */
    private int count = 0;
    /**
     * The name of the entry whose editor is on screen. The Update listener writes to this entry.
     */
    private String selectedVariable = null;
    /**
     * These hold the controls of the editor currently shown. Each show* method replaces them, so
     * the Update listener reads the editor that is visible. Which of them are meaningful depends
     * on the type of selectedVariable.
     */
    private JRadioButton rTrue, rFalse;
    private JTextField field1, field2;
    private GlobalView mGlobalView = null;


    public BotView(int botID) {
        super(800,600);
        setScale(0.3);
        mBotID = botID;
        graphicsPanel.setLayout(null);

        BoxLayout box = new BoxLayout(configPanel, BoxLayout.Y_AXIS);
        configPanel.setLayout(box);

        this.setBounds(0, 0, mWidth, mHeight);
        mAv7.addBotView(this);

        graphicsPanel.add(this);
        this.setBounds(0, 0, mWidth, mHeight);

        // The drawing sits in column 0 with weightx 1000 and the config column with weightx 1, so
        // almost all extra width goes to the drawing. The status bar then fills row 1 across both
        // columns and gets no extra space.
        GridBagLayout gridbag = new GridBagLayout();
        botPanel.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1000;
        c.weighty = 1000;
        c.gridheight = GridBagConstraints.RELATIVE; //next-to-last in column
        c.gridx = 0;
        c.gridwidth = GridBagConstraints.RELATIVE;  //next-to-last in row

        gridbag.setConstraints(graphicsPanel, c);
        botPanel.add(graphicsPanel);
        graphicsPanel.setBorder(new EtchedBorder());


        c.weightx = 1;
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row

        gridbag.setConstraints(configPanel, c);
        botPanel.add(configPanel);
        configPanel.setBorder(new EtchedBorder());

        mCommandLabel = new JLabel();
        mStatusBar = new JPanel();
        mStatusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));
        mStatusBar.setFont(new Font("Dialog", Font.PLAIN, 12));
        mStatusBar.add(mCommandLabel);

        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.weightx = 0;
        c.weighty = 0;
        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        gridbag.setConstraints(mStatusBar, c);
        botPanel.add(mStatusBar);

        // The view itself handles mouse and motion events over the whole bot panel, including the
        // config column and the status bar.
        botPanel.addMouseListener(this);
        botPanel.addMouseMotionListener(this);

        mChkSimulateMovements.setOpaque(false);
        mChkSimulateMovements.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                setmSimulateMovements(mChkSimulateMovements.isSelected());
            }
        });

        mChkSimulateLost.setOpaque(false);
        mChkSimulateLost.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                setSimulatedLost(mChkSimulateLost.isSelected());
            }
        });

        combo1.addActionListener(comboListener);

        // pan has no layout manager, so children keep their explicit bounds. combo1 takes y 5 to
        // 25 and each editor is placed at y 40, below it.
        pan.setLayout(null);
        combo1.setBounds(2, 5, 122, 20);
        pan.add(combo1);
        configPanel.add(pan);

        configPanel.add(mChkSimulateMovements);
        configPanel.add(mChkSimulateLost);

        this.setVisible(true);
    }

    /**
     * Creates a specific GUI for different datatypes
     * @param type
     * @param name
     * @param value
     */
    public void createVariableGUI(String type, String name, Object value) {

        int i = 0;
        boolean contains = false;

        // First pass, to decide whether the name is already registered.
        while (i < aList.size()) {
            if (aList.get(i)[0].equals(name)) {
                contains = true;
            }
            i++;
        }

        // For a known name only the stored value is refreshed, and the type stays as first
        // registered.
        if (contains) {
            for (Object[] obj : aList) {
                if (obj[0].equals(name)) {
                    obj[2] = value;
                }

            }
        } else {
            combo1.addItem(name);

            attributes[0] = name;
            attributes[1] = type;
            attributes[2] = value;

            // Cloning is needed because attributes is reused. Without it every entry would be the
            // same array and would hold the last variable's data.
            aList.add(count, attributes.clone());
            count++;
        }

        // The editor shows the combo's current item; adding the first item selects it.
        comboAction((String) combo1.getSelectedItem());

        combo1.updateUI();
        modifyPanel.updateUI();
        pan.updateUI();
    }

    /**
     * Displays boolean-input panel
     * @param defVal
     */
    public void showBooleanPanel(boolean defVal) {
        // Clears the previous variable's editor so that only one editor shows in the fixed 200x100
        // area.
        modifyPanel.removeAll();

        modifyPanel.setLayout(null);
        modifyPanel.setBounds(0, 40, 200, 100);
        JRadioButton radioTrue = new JRadioButton("true");
        JRadioButton radioFalse = new JRadioButton("false");
        JButton but = new JButton("Update");

        if (defVal == true) {
            radioTrue.setSelected(true);
        } else {
            radioFalse.setSelected(true);
        }

        radioTrue.setBounds(2, 0, 100, 20);
        radioFalse.setBounds(2, 25, 100, 20);
        but.setBounds(2, 50, 100, 20);

        but.addActionListener(updateButtonListener);

        modifyPanel.add(radioTrue);
        modifyPanel.add(radioFalse);
        modifyPanel.add(but);

        // The group makes true and false mutually exclusive, so exactly one stays selected,
        // starting from defVal.
        ButtonGroup g = new ButtonGroup();
        g.add(radioTrue);
        g.add(radioFalse);

        pan.add(modifyPanel);
        pan.updateUI();

        // Kept so the Update listener can read the choice after this method returns.
        rTrue = radioTrue;
        rFalse = radioFalse;
    }

    /**
     * Displays textfield-input panel
     * @param defVal
     */
    public void showTextInputPanel(Object defVal) {
        modifyPanel.removeAll();

        modifyPanel.setLayout(null);
        modifyPanel.setBounds(0, 40, 200, 100);
        // defVal must be non-null, because its toString() seeds the field. Integer and Double
        // values round-trip through this text when Update parses it.
        JTextField field = new JTextField(defVal.toString());
        JButton but = new JButton("Update");

        field.setBounds(2, 0, 100, 20);
        but.setBounds(2, 25, 100, 20);

        but.addActionListener(updateButtonListener);

        modifyPanel.add(field);
        modifyPanel.add(but);
        pan.add(modifyPanel);
        pan.updateUI();

        field1 = field;

    }

    /**
     * Displays coordinate-panel for inserting values for polar/normal coordinates
     * @param defVal
     */
    public void showCoordinatePanel(Object defVal) {
        modifyPanel.removeAll();

        modifyPanel.setLayout(null);
        modifyPanel.setBounds(0, 40, 200, 100);

        // A Vector is edited as angle and length and a Point as x and y. Any other value leaves
        // the editor empty after removeAll.
        if (defVal instanceof Vector) {
            Vector v = (Vector) defVal;

            JTextField fx = new JTextField(String.valueOf(v.getAngle()));
            JTextField fy = new JTextField(String.valueOf(v.getLength()));
            JLabel labx = new JLabel("Angle");
            JLabel laby = new JLabel("Length");
            JButton but = new JButton("Update");

            labx.setBounds(2, 0, 50, 15);
            laby.setBounds(60, 0, 50, 15);
            fx.setBounds(2, 15, 50, 20);
            fy.setBounds(60, 15, 50, 20);
            but.setBounds(2, 45, 100, 20);

            but.addActionListener(updateButtonListener);

            modifyPanel.add(labx);
            modifyPanel.add(laby);
            modifyPanel.add(fx);
            modifyPanel.add(fy);
            modifyPanel.add(but);
            pan.add(modifyPanel);
            pan.updateUI();

            // field1 gets the angle and field2 the length. The Update listener passes them to the
            // Vector constructor in that order.
            field1 = fx;
            field2 = fy;
        } else if (defVal instanceof Point) {
            Point p = (Point) defVal;

            JTextField fx = new JTextField(String.valueOf(p.x));
            JTextField fy = new JTextField(String.valueOf(p.y));
            JLabel labx = new JLabel("X");
            JLabel laby = new JLabel("Y");
            JButton but = new JButton("Update");

            labx.setBounds(2, 0, 50, 15);
            laby.setBounds(60, 0, 50, 15);
            fx.setBounds(2, 15, 50, 20);
            fy.setBounds(60, 15, 50, 20);
            but.setBounds(2, 45, 100, 20);

            but.addActionListener(updateButtonListener);

            modifyPanel.add(labx);
            modifyPanel.add(laby);
            modifyPanel.add(fx);
            modifyPanel.add(fy);
            modifyPanel.add(but);
            pan.add(modifyPanel);
            pan.updateUI();

            field1 = fx;
            field2 = fy;
        }
    }

    public void emptyPanel() {
        modifyPanel.removeAll();
        modifyPanel.updateUI();
    }

    /**
     * listens to the combobox actions and calls the comboAction()
     */
    ActionListener comboListener = new ActionListener() {

        // Fires when the selection changes, including when the first item is added to an empty
        // combo. comboAction with a null selection matches no entry and does nothing.
        public void actionPerformed(ActionEvent e) {
            JComboBox selectedChoice = (JComboBox)e.getSource();
            String select = (String)selectedChoice.getSelectedItem();

            comboAction(select);
        }
    };

    /**
     * when an item from Combobox is selected, this will be called!
     * @param selectedChoice
     */
    public void comboAction(String selectedChoice) {
        // Finds the entry named selectedChoice and builds its editor. Type strings are compared
        // case-sensitively, and an unknown type builds nothing and leaves selectedVariable
        // unchanged.
        int index = -1;
        for (int i = 0; i < aList.size(); i++) {
            if (aList.get(i)[0].equals(selectedChoice)) {
                index = i;

                if (aList.get(index)[1].equals("Boolean")) {
                    showBooleanPanel((Boolean) aList.get(index)[2]);
                    selectedVariable = (String) aList.get(index)[0];
                } else if (aList.get(index)[1].equals("String")) {
                    showTextInputPanel(aList.get(index)[2]);
                    selectedVariable = (String) aList.get(index)[0];
                } else if (aList.get(index)[1].equals("Integer")) {
                    showTextInputPanel(aList.get(index)[2]);
                    selectedVariable = (String) aList.get(index)[0];
                } else if (aList.get(index)[1].equals("Double")) {
                    showTextInputPanel(aList.get(index)[2]);
                    selectedVariable = (String) aList.get(index)[0];
                } else if (aList.get(index)[1].equals("Vector")) {
                    showCoordinatePanel(aList.get(index)[2]);
                    selectedVariable = (String) aList.get(index)[0];
                } else if (aList.get(index)[1].equals("Point")) {
                    showCoordinatePanel(aList.get(index)[2]);
                    selectedVariable = (String) aList.get(index)[0];
                }
            }
        }
    }

    /**
     * when the update-Button is pressed, this will be called!
     */
    ActionListener updateButtonListener = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            // Finds the entry of selectedVariable. Names are unique, so at most one index matches.
            int index = -1;
            boolean state = false;
            for (int i = 0; i < aList.size(); i++) {
                if (aList.get(i)[0].equals(selectedVariable)) {
                    index = i;
                }
            }
            // Each branch sends the new value to Config first and then caches it in the entry. If
            // parsing or changeConfig throws, the entry keeps its old value.
            if (aList.get(index)[1].equals("Boolean")) {
                if (rTrue.isSelected()) {
                    state = true;
                } else if (rFalse.isSelected()) {
                    state = false;
                }

                config.changeConfig(mBotID, (String) aList.get(index)[0], state);
                aList.get(index)[2] = state;

            } else if (aList.get(index)[1].equals("String")) {
                config.changeConfig(mBotID, (String) aList.get(index)[0], field1.getText());
                aList.get(index)[2] = field1.getText();
            } else if (aList.get(index)[1].equals("Integer")) {
                // The text "42" becomes Integer 42, which is sent as the bot's value for this
                // name. Text such as "4.2" makes Integer.valueOf throw NumberFormatException
                // before anything changes.
                config.changeConfig(mBotID, (String) aList.get(index)[0], Integer.valueOf(field1.getText()));
                aList.get(index)[2] = Integer.valueOf(field1.getText());
            } else if (aList.get(index)[1].equals("Double")) {
                config.changeConfig(mBotID, (String) aList.get(index)[0], Double.valueOf(field1.getText()));
                aList.get(index)[2] = Double.valueOf(field1.getText());
            } else if (aList.get(index)[1].equals("Vector")) {
               // Both fields are parsed as doubles, so an angle of "1.57" and a length of "300"
               // produce new Vector(1.57, 300.0).
               config.changeConfig(mBotID, (String) aList.get(index)[0], new Vector(Double.valueOf(field1.getText()), Double.valueOf(field2.getText())));
               aList.get(index)[2] = new Vector(Double.valueOf(field1.getText()), Double.valueOf(field2.getText()));
            } else if (aList.get(index)[1].equals("Point")) {
                // Built once and shared by the config call and the cache. The Vector branch above
                // builds two separate instances.
                Point p = new Point(Integer.valueOf(field1.getText()), Integer.valueOf(field2.getText()));

                config.changeConfig(mBotID, (String) aList.get(index)[0], p);
                aList.get(index)[2] = p;
            }

        }
    };

    public BotView getBotView() {
        return this;
    }

    public JPanel getBotPanel() {
        return botPanel;
    }

    public int getBotID() {
        return mBotID;
    }
    
    /**
     * The attached global view draws first, then this view's own drawing runs. Without a
     * GlobalView only the bot's view is drawn.
     */
    public void drawClientWorld(IClient client) {

        if (mGlobalView != null) {
            mGlobalView.drawClientWorld(client);
        }

        super.drawClientWorld(client);
    }

    /**
     * The reverse of drawClientWorld: this view updates first, then the global view.
     */
    public void update(IClient client) {
        super.update(client);

        if (mGlobalView != null) {
            mGlobalView.update(client);
        }
    }

    /**
     * Resets the combo, the entries and count together, which keeps count equal to aList.size()
     * for the next append.
     */
    public void emptyArrayList() {
        combo1.removeAllItems();
        aList.clear();
        count = 0;
    }

    /**
     * Only refreshes the look of the combo and editor. The entries themselves stay as they are.
     */
    public void updateConfigPanel() {
        combo1.updateUI();
        modifyPanel.updateUI();

        System.out.println("update panel");
    }

    public void setGlobalView(GlobalView gv) {
        mGlobalView = gv;
    }
}
