/*
 * Framework bot that passes all its connection and identity settings unchanged to the base class
 * and installs one behavior component.
 */
package de.daltenia.mixedreality.framework.demo;

import de.daltenia.mixedreality.agent.AbstractBot;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;

public class DemoBot extends AbstractFrameworkBot {

	public DemoBot(String server, AbstractBot.ServerType serverType, AbstractFrameworkBot.BotType botType, IClient.Team team, int vtID, int rcID, int internalID, String botName, boolean simulationMode) {
		super(server, serverType, botType, team, vtID, rcID, internalID, botName, simulationMode);
	}

	/**
	 * DemoBotBehaviours is registered as the only component, labeled "(AI) Behaviors" and passed
	 * true.
	 */
	@Override
	public void addComponents(int internalID) {
		
		/*
		 * Wir starten nur den DemoBehaviors...
		 */
		addComponent(new DemoBotBehaviours(), "(AI) Behaviors", true);
	}
}
