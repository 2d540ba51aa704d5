/*
 * Sets up a framework bot for this team. The constructor forwards every setting unchanged to the
 * base bot, and addComponents registers the role-choosing behaviour component and adds
 * OwnGoalKickFilter as a kick filter.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5;

import de.daltenia.mixedreality.agent.AbstractBot;
import de.daltenia.mixedreality.ai.filters.OwnGoalKickFilter;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;

public class BehaviorBot extends AbstractFrameworkBot
{

    public BehaviorBot(String server, AbstractBot.ServerType serverType, AbstractFrameworkBot.BotType botType, IClient.Team team, int vtID, int rcID, int internalID, String botName, boolean simulationMode)
    {
        super(server, serverType, botType, team, vtID, rcID, internalID, botName, simulationMode);
    }

    @Override
    public void addComponents(int internalID)
    {
        addComponent(new BehaviorBotBehaviours(), "(AI) Behaviors", true);
        addFilter(new OwnGoalKickFilter());
    }

}
