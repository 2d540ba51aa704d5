/*
 * Registers one bot's behaviours: the two helper behaviours at 5 and 6, then all five role
 * behaviours at 10, where only the role matching the ID (1 goalkeeper, 2 defender, 3 and 4
 * interceptors, 5 offense) gets true.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5_Av7;

import de.daltenia.mixedreality.ai.components.behaviors.BehaviorAntiFreeze;
import de.daltenia.mixedreality.ai.components.behaviors.BehaviorAntiLost;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorComponent;

public class BehaviorBotBehaviours extends BehaviorComponent {
	
	public BehaviorBotBehaviours() {

	}
	
	@Override
	public void addBehaviors(int id) {

		// An out-of-range ID is only logged; registration still runs, and then no role behaviour
		// gets true.
		if(id < 1 || id > 5)
			System.err.println("Es wurde kein Behavior gestartet: internal ID < 1 oder ID > 5");
		
		// Micro Behaviors
		addBehaviour(5, new BehaviorAntiLost(), true);
		addBehaviour(6, new BehaviorAntiFreeze(),true);
		
		// Default Behavior
		addBehaviour(10, new GoalkeeperBehavior(), id==1);	
		addBehaviour(10, new Defender(), id==2);	
		addBehaviour(10, new Interceptor1(), id==3);
		addBehaviour(10, new Interceptor2(), id==4);	
		addBehaviour(10, new Offense(), id==5);		
	}
}
