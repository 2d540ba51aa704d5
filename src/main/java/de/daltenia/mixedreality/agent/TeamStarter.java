/*
 * Starts a two-bot team, a ball chaser and a goal kicker, each on its own thread via start(), then
 * blocks until no bot reports running and calls stop on each.
 */
package de.daltenia.mixedreality.agent;

import de.daltenia.mixedreality.client.IClient;

import java.util.ArrayList;
import java.util.List;

public class TeamStarter {
	
	/**
	 * The server address comes from the mixedreality.server system property, falling back to the
	 * built-in default.
	 */
	public static final String SERVER = System.getProperty("mixedreality.server", "192.168.0.3");
    public static final AbstractBot.ServerType SERVERTYPE = AbstractBot.ServerType.Server2008;
    public static final IClient.Team TEAM = IClient.Team.YELLOW;
	
	/**
	 * With this true, start() skips connecting, and each cycle's update is fed from the simulation
	 * view's virtual world.
	 */
	public static final boolean SIMULATION_MODE = true;
		
	private static List<AbstractBot> mBots;
	
	public static void main(String[] args) {
		mBots = new ArrayList<AbstractBot>();
		
		System.out.println("[TeamStarter] Starting bot 1...");
		AbstractBot bot = new MovingBot(SERVER, SERVERTYPE, TEAM, 0, 0, "Bot 0", SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		
		
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {}
				
		System.out.println("[TeamStarter] Starting bot 2...");
		bot = new GoalKickingBot(SERVER, SERVERTYPE, TEAM, 1, 1, "Bot 1", SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {}
		
		System.out.println("[TeamStarter] Team running!");
		
		
		// keep starter alive while bots are active
		boolean running = true;
		// Polls once per second and exits only after a full pass finds no bot running.
		while (running) {
			running = false;
			for (AbstractBot b : mBots)
				if (b.isRunning())
					running = true;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) { }
		}
				
		for (AbstractBot b : mBots) {
			System.out.println("[TeamStarter] Stopping bot " + b.getClient().getBotName() + "...");
			b.stop();
		}
		
		System.out.println("[TeamStarter] Team shut down!");
	}
	
}
