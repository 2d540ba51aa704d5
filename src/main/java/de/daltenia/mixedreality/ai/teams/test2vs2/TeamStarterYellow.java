/*
 * Starts a two-bot yellow test team with the GO_09_5vs5 BehaviorBot, blocks while any bot is
 * running, then stops each bot and exits the JVM.
 */
package de.daltenia.mixedreality.ai.teams.test2vs2;

import de.daltenia.mixedreality.agent.AbstractBot;
import de.daltenia.mixedreality.ai.teams.GO_09_5vs5.BehaviorBot;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;

import java.util.ArrayList;
import java.util.List;

public class TeamStarterYellow {

	/**
	 * The host comes from the mixedreality.server system property when it is set, and from the
	 * default otherwise.
	 */
	public static final String SERVER = System.getProperty("mixedreality.server", "192.168.0.3");

	public static final AbstractBot.ServerType SERVERTYPE = AbstractBot.ServerType.Server2008;
	public static final AbstractFrameworkBot.BotType BOTTYPE = AbstractFrameworkBot.BotType.Bots2008;
	public static final IClient.Team TEAM = IClient.Team.YELLOW;

	/**
	 * Enables/Disables debug/simulation mode
	 */
	public static final boolean SIMULATION_MODE = false;

	/**
	 * List of bots
	 */
	private static List<AbstractFrameworkBot> mBots;

	/**
	 * Initializes the system
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		mBots = new ArrayList<AbstractFrameworkBot>();

		System.out.println("[TeamStarter] Starting bot 1.1...");
		// The first bot gets the numbers 1, 1 and 1; the second bot, below, gets 2, 25 and 2, so
		// its first two values differ.
		AbstractFrameworkBot bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE,
				TEAM, 1, 1, 1, "Bot 1.1", SIMULATION_MODE);
		bot.start();
		mBots.add(bot);

		// Start more slowly
		try {
			// A 200 ms pause separates the two bot starts.
			Thread.sleep(200);
		} catch (InterruptedException ignored) {

		}

		System.out.println("[TeamStarter] Starting bot 1.2...");
		bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 2, 25, 2,
				"Bot 1.2", SIMULATION_MODE);
		bot.start();
		mBots.add(bot);

		System.out.println("[TeamStarter] Team running!");

		boolean running = true;

		// Polls all bots once per second and stops looping only after none of them is running.
		while (running) {
			running = false;
			for (AbstractFrameworkBot bot2 : mBots) {
				if (bot2.isRunning())
					running = true;
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ignored) {

			}
		}

		// shutdown
		for (AbstractFrameworkBot bot2 : mBots) {
			System.out.println("[TeamStarter] Stopping bot "
					+ bot2.getClient().getBotName() + "...");
			bot2.stop();
		}

		System.out.println("[TeamStarter] Team shut down!");

		// Exits the JVM with status 0 whether or not other threads remain.
		System.exit(0);

	}
}
