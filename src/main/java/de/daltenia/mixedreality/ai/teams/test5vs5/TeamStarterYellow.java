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
public class TeamStarterYellow {

	public static final String SERVER = System.getProperty("mixedreality.server", "192.168.0.3");
	public static final AbstractBot.ServerType SERVERTYPE = AbstractBot.ServerType.Server2008;
	public static final AbstractFrameworkBot.BotType BOTTYPE = AbstractFrameworkBot.BotType.Bots2008;
	public static final IClient.Team TEAM = IClient.Team.YELLOW;
	public static final boolean SIMULATION_MODE = false;

	private static List<AbstractFrameworkBot> mBots;

	/**
	 * Same flow as the blue starter: five bots started with 200 ms gaps, a once-a-second wait
	 * until none runs, then stop and exit.
	 */
	public static void main(String[] args) {

		mBots = new ArrayList<>();
		// Only used in bot names: with team 0 the bots are "Bot 1.1" to "Bot 1.5".
		int team = 0;

		// The parentheses make the additions happen before concatenation; "Bot " + team + 1 would
		// give "Bot 01" instead of "Bot 1".
		System.out.println("[TeamStarter] Starting bot " + (team + 1) + "." + (team + 1) + "...");
		AbstractFrameworkBot bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 1, 2, 1,  "Bot " + (team + 1) + "." + (team + 1), SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		// An interrupt is swallowed, so it only shortens the pause.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		} // Do a little pause between starting individual bots

		System.out.println("[TeamStarter] Starting bot " + (team + 1) + "." + (team + 2) + "...");
		bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 2, 22, 2,  "Bot " + (team + 1) + "." + (team + 2), SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		} // Do a little pause between starting individual bots

		System.out.println("[TeamStarter] Starting bot " + (team + 1) + "." + (team + 3) + "...");
		bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 3, 31, 3,  "Bot " + (team + 1) + "." + (team + 3), SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		} // Do a little pause between starting individual bots

		System.out.println("[TeamStarter] Starting bot " + (team + 1) + "." + (team + 4) + "...");
		bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 4, 27, 4,  "Bot " + (team + 1) + "." + (team + 4), SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		} // Do a little pause between starting individual bots

		System.out.println("[TeamStarter] Starting bot " + (team + 1) + "." + (team + 5) + "...");
		bot = new BehaviorBot(SERVER, SERVERTYPE, BOTTYPE, TEAM, 5, 23, 5,  "Bot " + (team + 1) + "." + (team + 5), SIMULATION_MODE);
		bot.start();
		mBots.add(bot);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		} // Do a little pause between starting individual bots

		System.out.println("[TeamStarter] Team yellow running!");

		// Idle until all bots are finished (duh!)
		boolean running = true;
		// Ends only when no bot in mBots reports running; an interrupt during the sleep is
		// ignored.
		while (running) {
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
			// stop() is called on every bot even though all have already reported not running.
			System.out.println("[TeamStarter] Stopping bot " + b.getClient().getBotName() + "...");
			b.stop();
		}

		System.out.println("[TeamStarter] Team shut down!");

		// Terminate the JVM together with any bot threads still alive
		System.exit(0);

	}
}
