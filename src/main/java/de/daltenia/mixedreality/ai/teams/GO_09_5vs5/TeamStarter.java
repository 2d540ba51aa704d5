/*
 * Launches a five-bot team and keeps the process alive while any bot runs. Bots get internal IDs 1
 * to 5, which pick their roles, and are started 200 ms apart. They are then polled once a second,
 * and once none is running each one is stopped.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5;

import de.daltenia.mixedreality.agent.AbstractBot;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;

import java.util.ArrayList;
import java.util.List;

public class TeamStarter {
	
	/**
	 * The server comes from the mixedreality.server system property and falls back to a built-in
	 * default.
	 */
	public static final String SERVER = System.getProperty("mixedreality.server", "192.168.0.3");
	public static final AbstractBot.ServerType SERVERTYPE = AbstractBot.ServerType.Server2008;
	public static final AbstractFrameworkBot.BotType BOTTYPE = AbstractFrameworkBot.BotType.Bots2008;
	public static final IClient.Team TEAM = IClient.Team.YELLOW;
	
	public static final boolean SIMULATION_MODE = true;
	
	public static final int FIRST_BOT_ID = 0;
	public static final int FIRST_VISION_ID = 0;
	
	
	private static List<AbstractFrameworkBot> mBots;
	
	public static void main(String[] args) {		
		mBots = new ArrayList<AbstractFrameworkBot>();		
		
		// starte die bots
		for (int i=0; i < 5; i++) {
			System.out.println("[TeamStarter] Starting bot "+(i+1)+"...");
			AbstractFrameworkBot bot;
			// Bot and vision IDs count up from the FIRST_* bases, while the internal ID always
			// runs 1 to 5 to match the role assignment.
			bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, FIRST_BOT_ID+i, FIRST_VISION_ID+i, i+1, "Bot "+(i+1), SIMULATION_MODE);
			bot.start();
			mBots.add(bot);
			// nicht zu schnell hintereinander starten !
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {				
			}					
		}
		
		System.out.println("[TeamStarter] Team running!");
		
		// die bots laufen alle autonom, wir können nun warten
		// bis sie nicht mehr laufen
		boolean running = true;
		
		while (running) {
			// The flag is cleared on each pass and set again by any running bot, so the loop ends
			// only after a full pass finds none.
			running = false;
			
			for (AbstractBot bot : mBots) {
				if (bot.isRunning()) {
					running = true;
				}
			}
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				
			}			
		}
		
		// alle bots stoppen
		for (AbstractBot bot : mBots) {
			System.out.println("[TeamStarter] Stopping bot "+bot.getClient().getBotName()+"...");
			bot.stop();
		}
		
		System.out.println("[TeamStarter] Team shut down!");
	}
	
	
	
}
