/*
 * Framework bot for one player of this team: both constructors only pass their arguments up to
 * AbstractFrameworkBot, and addComponents then plugs in the behaviour component that picks a role
 * by internal ID, followed by a kick filter.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5_Av7;

import de.daltenia.mixedreality.agent.AbstractBot;
import de.daltenia.mixedreality.ai.filters.OwnGoalKickFilter;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.IView;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;

public class BehaviorBot extends AbstractFrameworkBot {

	
	public BehaviorBot(String host, AbstractBot.ServerType serverType, AbstractFrameworkBot.BotType botType, IClient.Team team, int vtID, int rcID,
			int internalID, String botName, boolean simulationMode) {
		// Delegates to the full constructor with useView set to null.
		this(host, serverType, botType, team, vtID, rcID, internalID, botName, simulationMode, null);
	}
	
	public BehaviorBot(String host, AbstractBot.ServerType serverType, AbstractFrameworkBot.BotType botType, IClient.Team team, int vtID, int rcID,
			int internalID, String botName, boolean simulationMode, IView useView) {
		super(host, serverType, botType, team, vtID, rcID, internalID, botName, simulationMode, useView);
	}
	
	@Override
	public void addComponents(int internalID) {
		
		// Behaviors
		addComponent(new BehaviorBotBehaviours(), "(AI) Behaviors", true);
		addFilter(new OwnGoalKickFilter());
	}
}
