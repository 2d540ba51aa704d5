/*
 * Each cycle, process looks up the ball and, if one is seen, draws a vector from the bot to it in
 * the agent view and sends goTo toward it; with no ball it issues nothing.
 */
package de.daltenia.mixedreality.agent;

import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.Vector;

public class MovingBot extends AbstractBot {

	public MovingBot(String server, ServerType type, IClient.Team team, int vtID, int rcID, String botName, boolean simulationMode) {
		super(server, type, team, vtID, rcID, botName, simulationMode);
	}

	
	public void startup(IClient client) {
		
	}
	

	public boolean process(IClient client, AgentView view) {
			
		// Get Ball position (null when not found)
		Vector vBall = client.getPositions().ball();
		// Check if Ball was found
		if (vBall != null) {
			view.drawVectorFromVector(client.getPositions().me(), vBall);
			client.getMovements().goTo(vBall);
		}
			
		// Returning true keeps AbstractBot's run loop going, so this bot never ends the loop
		// itself.
		return true;
	}


	public void terminate(IClient client) {
		
	}
	
}
