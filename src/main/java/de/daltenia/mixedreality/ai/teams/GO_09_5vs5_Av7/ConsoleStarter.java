/*
 * Command-line entry point for one bot: main reads server, port, vtID, rcID and internal ID plus
 * an optional simulation flag, builds a BehaviorBot with its own BotView, starts it, initialises
 * Config and blocks until the bot stops.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5_Av7;

import de.daltenia.mixedreality.agent.AbstractBot;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.config.Config;
import de.daltenia.mixedreality.framework.gui.BotView;

public class ConsoleStarter {
	
	public static final AbstractBot.ServerType SERVERTYPE = AbstractBot.ServerType.Server2008;
	public static final AbstractFrameworkBot.BotType BOTTYPE = AbstractFrameworkBot.BotType.Bots2008;

	private static AbstractFrameworkBot mBot;
	
	public ConsoleStarter() {

		// Stores this package in the Config singleton; main creates this object before the bot
		// starts and before Config.init().
		Package pakage = this.getClass().getPackage();
		
		Config con = Config.getInstance();
		con.setPackage(pakage);
	}
	
	public static void main(String[] args) {
		if (args.length>=5) {
			new ConsoleStarter();
			
			String server = args[0];
			int port = Integer.parseInt(args[1]);
			IClient.Team team = IClient.Team.YELLOW;
			// The port picks the side: 3310 gives BLUE, any other port YELLOW.
			if ( port == 3310 ) team = IClient.Team.BLUE;
			
			int vtID = Integer.parseInt(args[2]);
			int rcID = Integer.parseInt(args[3]);
			// A non-numeric port or ID throws NumberFormatException and ends main.
			int intID = Integer.parseInt(args[4]);
			boolean simMode = false;
			if(args.length>=6 && args[5].equals("true"))
				simMode = true;
			
			System.out.println("[ConsoleStarter] Starting bot "+intID+" (server: "+server+", team: "+team+", vtID: "+vtID+", rcID: "+rcID+")...");
			
			mBot = new BehaviorBot(server,SERVERTYPE, BOTTYPE, team, vtID, rcID, intID, "Bot "+intID, simMode, new BotView(intID));
			mBot.start();
			Config.getInstance().init();
			
			// Polls once a second; an interrupt is swallowed and the loop goes on.
			while(mBot.isRunning()){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}

			System.out.println("[ConsoleStarter] Stopping bot "+mBot.getClient().getBotName()+"...");
			mBot.stop();
		}
		else {
			System.out.println("Syntax: ");
		}
	}
}
