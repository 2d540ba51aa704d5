package de.daltenia.mixedreality.ai.teams.test5vs5;

import de.daltenia.mixedreality.agent.AbstractBot;
import de.daltenia.mixedreality.ai.teams.GO_09_5vs5.BehaviorBot;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;

import java.util.ArrayList;
import java.util.List;

/**
 * Demonstration of how to use the BehaviorBot class to start a team. 
 *
 * To start more bots, either create more instances of the BehaviorBot class and add them to the list
 * or simply start more instances of this particular class (i.e. from the command line).
 *
 */
public class TeamStarterBlue {

	/**
	 * Both starter classes share server, server type and bot type; only TEAM and the per-bot
	 * arguments differ.
	 */
	public static final String SERVER = System.getProperty("mixedreality.server", "192.168.0.3");
	public static final AbstractBot.ServerType SERVERTYPE = AbstractBot.ServerType.Server2008;
	public static final AbstractFrameworkBot.BotType BOTTYPE = AbstractFrameworkBot.BotType.Bots2008;
	public static final IClient.Team TEAM = IClient.Team.BLUE;
	public static final boolean SIMULATION_MODE = false;

	private static List<AbstractFrameworkBot> mBots;

	/**
	 * Starts five bots one after another, waits until none reports running, then stops each and
	 * ends the JVM.
	 */
	public static void main(String[] args) {

		mBots = new ArrayList<>();

		System.out.println("[TeamStarter] Starting bot 2.1...");
		AbstractFrameworkBot bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 6, 25, 1,  "Bot 2.1", SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		// An interrupt is swallowed here, so it only cuts the 200 ms pause short and startup
		// continues.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		} // Do a little pause between starting individual bots

		System.out.println("[TeamStarter] Starting bot 2.2...");
		bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 7, 28, 2,  "Bot 2.2", SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		} // Do a little pause between starting individual bots

		System.out.println("[TeamStarter] Starting bot 2.3...");
		bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 8, 1, 3,  "Bot 2.3", SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		} // Do a little pause between starting individual bots

		System.out.println("[TeamStarter] Starting bot 2.4...");
		bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 9, 3, 4,  "Bot 2.4", SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		} // Do a little pause between starting individual bots

		System.out.println("[TeamStarter] Starting bot 2.5...");
		bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 10, 29, 5,  "Bot 2.5", SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		} // Do a little pause between starting individual bots

		System.out.println("[TeamStarter] Team blue running!");

		// Idle until all bots are finished (duh!)
		boolean running = true;
		// Polls once a second; the loop ends only when every bot in mBots has stopped running.
		while (running) {
			// Reset on each pass so that a single running bot is enough to keep waiting.
			running = false;
			for (AbstractFrameworkBot b : mBots) {
				if (b.isRunning()) {
					running = true;
				}
			}

			// Important: do a little pause. Not exactly fast code here ;)
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}

		// Finish by stopping the action code
		for (AbstractFrameworkBot b : mBots) {
			// Reached only once all bots report not running; stop() is still called on each one.
			System.out.println("[TeamStarter] Stopping bot " + b.getClient().getBotName() + "...");
			b.stop();
		}

		System.out.println("[TeamStarter] Team shut down!");

		// Terminate the JVM together with any bot threads still alive
		System.exit(0);

	}
}
