package de.daltenia.mixedreality.agent;

import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.AgentViewEx;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.IView;
import de.daltenia.mixedreality.client2007.Client2007;
import de.daltenia.mixedreality.client2008.Client2008;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Subclasses supply startup, process and terminate; all three run on the bot's own thread.
 */
public abstract class AbstractBot implements Runnable {

	/** Enumeration of server types */
	public enum ServerType {
		Server2007,
		Server2008,
	};
	

	private IClient mClient;
	
	private AgentView mView;
	
	private volatile boolean mRunning = false;
	
	private Thread mThread;
	
	private boolean mSimulationMode;
	
	
	public AbstractBot(String server, ServerType type, IClient.Team team, int vtID, int rcID, String botName, boolean simulationMode) {
		this(server, type, team, vtID, rcID, botName, simulationMode, null);
	}
	
	
	public AbstractBot(String server, ServerType type, IClient.Team team, int vtID, int rcID, String botName, boolean simulationMode, IView useView) {
		// Every type but Server2007 gets a Client2008.
		if (type == ServerType.Server2007)
			mClient = new Client2007(server, team);
		else
			mClient = new Client2008(server, team, vtID, rcID);
		
		mSimulationMode = simulationMode;
		
		if (useView != null) {
			// A supplied view must be an AgentView, and an AgentViewEx in simulation mode, since
			// run() casts it.
			mView = (AgentView)useView;
			mClient.setView(useView);
			System.out.println("use view == null");
		}
		else {		
			// construct view
			JFrame frame = new JFrame();
			frame.setSize(800, 600);
			frame.setLayout(null);
			// Closing this window ends the whole JVM, with every other bot.
			frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
			frame.setVisible(true);
			if(mSimulationMode){
				mView = new AgentViewEx(800,600);
				frame.setTitle("Agent view (simulation mode)");
				frame.getContentPane().addMouseListener((AgentViewEx)mView);
				frame.getContentPane().addMouseMotionListener((AgentViewEx)mView);
				frame.addWindowListener((AgentViewEx)mView);
				frame.add(mView);
			}else{
				mView = new AgentView(800, 600);
				frame.setTitle("Agent view");
				frame.add(mView);
			}

			
			mClient.setView(mView);
		}
		
		// set bot name
		if (!botName.equals(""))
			mClient.setBotName(botName);
		
		// construct thread object
		mThread = new Thread(this);
	}
	
	
	/**
	 * Works once per instance, because the thread built in the constructor cannot be started
	 * twice. Simulation mode skips connecting.
	 */
	public boolean start() {
		// connect with server
		if(!mSimulationMode){
			if (!mClient.connect()) {
				System.err.println("[AbstractBot] start: Could not connect to server!");
				return false;
			}
		}
		
		// start processing thread
		mRunning = true;
		mThread.start();
		
		System.out.println("[AbstractBot] start: Bot started!");
		
		return true;
	}
	
	
	public boolean isRunning() {
		return mRunning;
	}
	
	
	public void stop() {
		// Only clears the flag; terminate() and close() follow on the bot thread after the current
		// cycle.
		mRunning = false;
		System.out.println("[AbstractBot] stop: Bot stopped!");
	}
	
	
	/**
	 * Processing thread
	 */
	public void run() {
		// Failed updates are ignored until one succeeds; after that each failure asks whether to
		// close or reconnect.
		boolean waitingToStart = true;
		
		// startup of derived agent
		startup(mClient);
		
		while (mRunning) {
			// try reading new positions from server
			if(mSimulationMode){
				// Here a failed update ends the loop instead of prompting.
				if(!mClient.update(((AgentViewEx)mView).getVirtualWorld(mClient)))
					break;
			}else{
				if (!mClient.update()) {
					if (!waitingToStart) {
						// stop client core when user wants to close client
						if (askToDisconnect())
							break;

						// connect to server again
						mClient.connect();
					}
				} else
					waitingToStart = false;
			}
			
			// let derived agent process position data
			if (!process(mClient, mView))
				break;
			
			// send new commands to game server
			mClient.flush();
		}
		
		// terminate of derived agent
		terminate(mClient);
		
		mClient.close();
		mRunning = false;
	}
	
	
	/**
	 * Startup routine of derived agent
	 * @param client Client object
	 */
	public abstract void startup(IClient client);
	
	
	/**
	 * Processing routine of derived agent
	 * @param client Client object
	 * @param view Agent view
	 * @return False when derived agent wants to shutdown, otherwise true
	 */
	public abstract boolean process(IClient client, AgentView view);
	
	
	/**
	 * Terminate routine of derived agent
	 * @param client Client object
	 */
	public abstract void terminate(IClient client);

	
	public IView getAgentView() {
		return mView;
	}
	
	
	public IClient getClient() {
		return mClient;
	}
	
	
	private boolean askToDisconnect() {
		int ret = JOptionPane.showConfirmDialog(null, "The connection to the server was lost.\nClose Client?", "Connection failure", JOptionPane.YES_NO_OPTION);
		
		// No, or closing the dialog, keeps the bot running.
		if (ret == JOptionPane.YES_OPTION)
			return true;
		
		return false;
	}
	
	
}
