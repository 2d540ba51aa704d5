/*
 * Starts one DemoBot in simulation mode for the yellow team. It then blocks, polling once a second
 * until no started bot reports running, and finally stops each bot.
 */
package de.daltenia.mixedreality.framework.demo;

import de.daltenia.mixedreality.agent.AbstractBot;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;

import java.util.ArrayList;
import java.util.List;

public class TeamStarter {

	/**
	 * The server address comes from the system property mixedreality.server, with a fixed address
	 * used when that property is absent.
	 */
	public static final String SERVER = System.getProperty("mixedreality.server", "192.168.0.3");
	public static final AbstractBot.ServerType SERVERTYPE = AbstractBot.ServerType.Server2008;
	public static final AbstractFrameworkBot.BotType BOTTYPE = AbstractFrameworkBot.BotType.Bots2008;
	public static final IClient.Team TEAM = IClient.Team.YELLOW;
	
	public static final boolean SIMULATION_MODE = true;
	
	private static List<AbstractFrameworkBot> mBots;
	
	public static void main(String[] args) {
		int id = 1;
		
		mBots = new ArrayList<AbstractFrameworkBot>();
		/*
		 * Unser ganzes Team...
		 */
		
		System.out.println("[TeamStarter] Starting bot " + id + "...");
		// Bot 1 gets internal id 1, the name "Bot 1", and 0 for both vtID and rcID.
		AbstractFrameworkBot bot2 = new DemoBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 0, 0, id, "Bot " + id, SIMULATION_MODE);
		bot2.start();
		mBots.add(bot2);
		
		try {
			Thread.sleep(200);
		} catch (InterruptedException e)  {}
		
		System.out.println("[TeamStarter] Team running!");
		
		boolean running = true;
		// running is reset on each pass and set again by any bot still running, so the loop ends
		// only after a pass finds none; the sleep spaces these checks one second apart.
		while(running) {
			
			running = false;
			for(AbstractBot bot : mBots) {
				if(bot.isRunning())
					running = true;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e)  {}
		}
		for(AbstractBot bot : mBots) {
			System.out.println("[TeamStarter] Stopping bot " + bot.getClient().getBotName() + "...");
			bot.stop();
		}
		
		System.out.println("[TeamStarter] Team shut down!");
	}
}
