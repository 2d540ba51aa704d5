/*
 * Launches a five-bot team: the constructor points the shared Config at this package, then main
 * starts one bot per index with a 200 ms gap, initializes Config, checks once a second until no
 * bot reports running, and finally stops every bot.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5_Av7;

import de.daltenia.mixedreality.agent.AbstractBot;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.config.Config;
import de.daltenia.mixedreality.framework.gui.BotView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamStarter {

	/**
	 * The host can be overridden with the mixedreality.server system property; otherwise the
	 * built-in default is used.
	 */
	public static final String SERVER = System.getProperty("mixedreality.server", "192.168.0.83");

	public static final AbstractBot.ServerType SERVERTYPE = AbstractBot.ServerType.Server2008;
	public static final AbstractFrameworkBot.BotType BOTTYPE = AbstractFrameworkBot.BotType.Bots2008;
	public static final IClient.Team TEAM = IClient.Team.BLUE;

	public static final boolean SIMULATION_MODE = true;

	private static List<AbstractFrameworkBot> mBots;

	private static Map<Integer, Integer> mBotIDs;

	public TeamStarter(){
		Package pakage = this.getClass().getPackage();
		Config con = Config.getInstance();
		con.setPackage(pakage);
	}

	public static void main(String[] args) {
		mBots = new ArrayList<>();

        // Created only for its side effect: the constructor registers this package with the Config
        // singleton before any bot is built.
        new TeamStarter();

        mBotIDs = new HashMap<>();

        // Indices 0 to 4 map to IDs 0 to 4 for yellow and to IDs 5 to 9 otherwise, so with TEAM
        // set to BLUE index 2 becomes ID 7.
        if (TEAM == IClient.Team.YELLOW) {
            mBotIDs.put(0, 0);
            mBotIDs.put(1, 1);
            mBotIDs.put(2, 2);
            mBotIDs.put(3, 3);
            mBotIDs.put(4, 4);
        }
        else {
            mBotIDs.put(0, 5);
            mBotIDs.put(1, 6);
            mBotIDs.put(2, 7);
            mBotIDs.put(3, 8);
            mBotIDs.put(4, 9);
        }

		for (int i = 0; i < 5; i++) {
			Integer id = mBotIDs.get(i);

			System.out.println("[TeamStarter] Starting bot " + (i + 1)
					+ " (ID " + id + "...");

			// The same ID is passed twice, and the one-based number (3 for index 2) names the bot
			// and its BotView.
			AbstractFrameworkBot bot = new BehaviorBot(SERVER, SERVERTYPE,
					BOTTYPE, TEAM, id, id, (i + 1), "Bot " + (i + 1),
					SIMULATION_MODE, new BotView(i + 1));
			bot.start();
			mBots.add(bot);

			// Start more slowly
			try {
				Thread.sleep(200);
			} catch (InterruptedException ignored) {

			}
		}

		Config.getInstance().init();
		System.out.println("[TeamStarter] Team running!");

        Config.getInstance().init();

        boolean running = true;

		// The loop ends only after every bot's isRunning returns false; an interrupt during the
		// sleep is ignored.
		while (running) {
			running = false;
			for (AbstractBot bot : mBots) {
				if (bot.isRunning())
					running = true;
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ignored) {

			}

		}

		// shutdown
		for (AbstractBot bot : mBots) {
			System.out.println("[TeamStarter] Stopping bot "
					+ bot.getClient().getBotName() + "...");
			bot.stop();
		}

		System.out.println("[TeamStarter] Team shut down!");

	}

}
