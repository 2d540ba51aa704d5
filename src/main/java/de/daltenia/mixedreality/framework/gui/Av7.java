/*
 * Single Swing window created lazily by getInstance; the constructor sizes, centers and builds it,
 * then shows it. The GlobalView tab comes first, and addBotView adds one tab per BotView titled
 * "Bot <id>", which getBot later matches by name. The Config menu loads or saves the shared Config
 * as XML and refreshes every registered BotView after a load.
 */
package de.daltenia.mixedreality.framework.gui;

import de.daltenia.mixedreality.framework.config.Config;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdom.JDOMException;

public class Av7 extends JFrame{
	
	protected int mWidth;		//System Parameter
	protected int mHeight;
		
	private GlobalView mGlobalView;
	private JPanel mGvPanel;
	private JPanel mGvConfigPanel;
	private JPanel mGvGraphicsPanel;
	
	private JTabbedPane  mTabbedPane= new JTabbedPane();
	
	private JMenuBar mMenuBar;
	
	private JButton mButton1;
	
	private static Av7 instance = null;
	
	/**
	 * Bot views are keyed by bot id; addBotView fills this map and the Open action walks it.
	 */
	private Map<Integer, BotView> mBots = new HashMap<Integer, BotView>();
	
	/**
	 * Only the first BotView added receives the GlobalView reference.
	 */
	private boolean globalViewIsSet = false;
	
	private Av7(){
		mWidth=800;
		mHeight=650;
		
		setSize(mWidth,mHeight);
		setTitle("Av7");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);
		
		// The window is centered: on a 1920x1080 screen it lands at ((1920-800)/2, (1080-650)/2) =
		// (560, 215).
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize(); //Fenster-Mittig
        setLocation((d.width - getSize().width) / 2,(d.height - getSize().height) / 2);

        // If the look-and-feel switch fails, the error is only printed and the window still
        // builds.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
		initializeComponents();
		
		setVisible(true);	
	}
	
	/**
	 * synchronized so that concurrent first calls cannot create two windows; the first call also
	 * makes the window visible.
	 */
	public static synchronized Av7 getInstance()  {
		if(instance==null) {
			instance = new Av7();
		}
		return instance;
	}

	public void initializeComponents() {
		addMenuBar();
		
		mGlobalView = new GlobalView();
		mGvPanel = mGlobalView.getGlobalPanel();
		// With no layout manager, child panels appear only through explicit bounds, which
		// addGraphicsPanel sets.
		mGvPanel.setLayout(null);
		addGraphicsPanel();
				
		mTabbedPane.addTab("GlobalView", mGvPanel);
		
		add(mTabbedPane);
		
		setJMenuBar(mMenuBar);
	}
	
	/**
	 * Erzeugt die ClickMenuBar
	 */
	public void addMenuBar(){
		mMenuBar = new JMenuBar();
        JMenu configMenu = new JMenu("Config");
        mMenuBar.add(configMenu);
        
        Action openAction = new AbstractAction("Open") {
            public void actionPerformed(ActionEvent e) {
            	JFileChooser chooser = new JFileChooser(Config.getInstance().getPackageDirectory());
            	chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            	FileNameExtensionFilter filter = new FileNameExtensionFilter("XML Files","xml");
            	chooser.setFileFilter(filter);
            	int returnVal = chooser.showOpenDialog(null);
            	if(returnVal == JFileChooser.APPROVE_OPTION) {
            		// Each BotView's list is emptied before loading. The config panels are
            		// refreshed afterwards even when load threw, since both exceptions are only
            		// printed.
            		for (Map.Entry<Integer, BotView> botViewInstance : mBots.entrySet()) {
            			botViewInstance.getValue().emptyArrayList();
            		}
            		try {
            			Config.getInstance().load(chooser.getSelectedFile().getPath());
            		} catch (JDOMException e1) {
            			e1.printStackTrace();
            		} catch (IOException e1) {
            			e1.printStackTrace();
            		}
            		for (Map.Entry<Integer, BotView> botViewInstance : mBots.entrySet()) {
            			botViewInstance.getValue().updateConfigPanel();
            		}
            	}
            }
          };
          configMenu.add(openAction);
          
		Action saveAction = new AbstractAction("Save") {
	            public void actionPerformed(ActionEvent e) {
	            	JFileChooser chooser = new JFileChooser(Config.getInstance().getPackageDirectory());
	            	chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	            	FileNameExtensionFilter filter = new FileNameExtensionFilter("XML Files", "xml");
	            	chooser.setFileFilter(filter);
	            	int returnVal = chooser.showSaveDialog(null);                   

	                if (returnVal == JFileChooser.APPROVE_OPTION) {
						String filepath = chooser.getSelectedFile().getAbsolutePath();
						// The last three characters are taken as the extension and the last four
						// are dropped. For "Team.XML" the suffix is "XML", so it saves "Team.xml"
						// with the name "team.xml"; for "team" the else branch saves "team.xml".
						String suffix = (String) filepath.subSequence(filepath.length()-3, filepath.length());
						String sub   = (String) filepath.subSequence(0, filepath.length()-4);

						if (suffix.toLowerCase().equals("xml")) {
							Config.getInstance().save(sub+".xml", chooser.getSelectedFile().getName().toLowerCase());
						} else {
							Config.getInstance().save(filepath+".xml", chooser.getSelectedFile().getName().toLowerCase() +".xml");
						}
	                }
	            }
	          };
	          configMenu.add(saveAction);
	}

	/**
	 * Erzeugt das NWG-Panel, dazu dann evtl weitere public Methoden
	 */
	public void addGraphicsPanel(){
		mGvGraphicsPanel = mGlobalView.getGraphicsPanel();
		mGvGraphicsPanel.setBorder(new EtchedBorder());
		JLabel lab1 = new JLabel("GlobalView graphics window");
		mGvGraphicsPanel.setBounds(0, 0, 800, 600);		
		mGvGraphicsPanel.add(lab1);
		mGvPanel.add(mGvGraphicsPanel);
	}
	
	/**
	 * Erzeugt das EWG mit der Config, dazu dann evtl weitere public Methoden
	 */
	public void addConfigPanel(){
		// Puts an "Add bot" button on the GlobalView config panel and adds that panel to the
		// GlobalView tab; initializeComponents does not call this method.
		mGvConfigPanel = mGlobalView.getConfigPanel();
		mGvConfigPanel.setBorder(new EtchedBorder());
		mButton1 = new JButton("Add bot");
		mGvConfigPanel.add(mButton1);
		
		
		mGvPanel.add(mGvConfigPanel);
	}
	
	public void addVariable(int botid, String type, String name, Object value){
		// botid must already be registered through addBotView; otherwise get returns null and this
		// line throws NullPointerException.
		mBots.get(botid).createVariableGUI(type, name, value);
	}
	
	/**
	 * Fuegt ein neues BotView Objekt in Av7 ein, und erzeugt ein neues Tab
	 * @param botview
	 */
	public void addBotView(BotView botview){
 		if(!globalViewIsSet){
			botview.setGlobalView(mGlobalView);
			globalViewIsSet = true;
		}
 		// A repeated id replaces the map entry, but addTab still adds another tab.
 		mBots.put(botview.getBotID(),botview);
		mTabbedPane.addTab("Bot " + botview.getBotID(), botview.getBotPanel());
	}
	
	public Map<Integer,BotView> getBots()
	{
		// Returns the live map itself, so changes made by callers affect Av7's own state.
		return mBots;
	}
	
	/**
	 * @param name Name des Bots wie im Tab, z.B. "Bot 3"
	 * @return die BotView dieses Bots, oder null
	 */
	public BotView getBot(String name)
	{
		// A linear scan that rebuilds each tab title the way addBotView does and returns the first
		// match, or null if none matches.
		for (BotView bot : mBots.values()) {
			if (("Bot " + bot.getBotID()).equals(name)) {
				return bot;
			}
		}
		return null;
	}
}
