package de.daltenia.mixedreality.agent;

import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.Vector;

import java.awt.Color;

public class GoalKickingBot extends AbstractBot {

	public GoalKickingBot(String server, ServerType type, IClient.Team team, int vtID, int rcID, String botName, boolean simulationMode) {
		super(server, type, team, vtID, rcID, botName, simulationMode);
	}

	
	public void startup(IClient client) {
		
	}
	

	public boolean process(IClient client, AgentView view) {
						
		// Get Ball position (null when not found)
		Vector vBall = client.getPositions().ball();
		// Check if Ball was found
		if (vBall != null) {
			// Push Ball into the goal directly if feasible
			if (client.getMovements().canKick()) {
				
				// Get opponent goal poles
				Vector opGoalPole1 = client.getPositions().opGoalPole1();
				Vector opGoalPole2 = client.getPositions().opGoalPole2();
				
				// Calculate target pos. midway between the two opponent goal poles..
				Vector median = opGoalPole1.sum(opGoalPole2);
				// Keeping the sum's angle and halving its length gives (pole1 + pole2) / 2. Poles
				// at (300, 100) and (300, -100) sum to (600, 0), so the midpoint is (300, 0).
				Vector midOfOpGoal = new Vector(median.getAngle(), median.getLength() / 2.0);
				
				view.drawVectorFromVector(client.getPositions().me(), midOfOpGoal, "Kick", Color.RED);
				
				// kick diff. angle and as strong as possible (length of speed vec. = 1.0)
				client.getMovements().kick(midOfOpGoal.getAngle(), 1.0);
			}
			// Otherwise go to the ball
			else {
				// draw vector for debugging reasons
				view.drawVectorFromVector(client.getPositions().me(), vBall);
				
				client.getMovements().goTo(vBall);
			}
		}
		// Always true, so this bot never asks to shut down; with no ball seen no command is
		// issued.
		return true;
	}


	public void terminate(IClient client) {
		
	}
	
}
