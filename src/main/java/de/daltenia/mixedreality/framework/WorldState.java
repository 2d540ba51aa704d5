/*
 * Snapshot of the world copied from the client's position store at construction: ball, flags, goal
 * poles, each player slot with its orientation, the goal counts, and the lost and game-on flags.
 * The target queries resolve the ITarget against this snapshot, then use the inherited distance
 * searches. The found flags and myID are read live from the client on each call and are not
 * copied, so they can differ from the copied positions.
 */
package de.daltenia.mixedreality.framework;

import de.daltenia.mixedreality.client.AbstractPositionsStorage;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.IPositionsStorage;
import de.daltenia.mixedreality.framework.targets.ITarget;

public class WorldState extends AbstractPositionsStorage implements IWorldState {

	private int mOpGoals;
	private int mTeamGoals;
	private boolean mIAmLost;
	private boolean mIsGameOn;

	public WorldState(IClient client) {
		super(client);

		IPositionsStorage store = client.getPositions();
		setBallPos(store.ball());
		setMyCornerFlag1(store.myCornerFlag1());
		setMyCornerFlag2(store.myCornerFlag2());
		setMyGoalPole1(store.myGoalPole1());
		setMyGoalPole2(store.myGoalPole2());
		setOpCornerFlag1(store.opCornerFlag1());
		setOpCornerFlag2(store.opCornerFlag2());
		setOpGoalPole1(store.opGoalPole1());
		setOpGoalPole2(store.opGoalPole2());

		// One slot per player, as getMaxAgents reports.
		for (int i = 0; i < IClient.MAX_PLAYERS; i++) {
			setOpponentPos(i, store.opponent(i), store.opponentOrientation(i));
			setTeammatePos(i, store.teammate(i), store.teammateOrientation(i));
		}

		// mClient is set by the superclass constructor, and these values are fixed for the life of
		// the snapshot.
		mOpGoals = mClient.goalsOpponents();
		mTeamGoals = mClient.goalsTeam();
		mIAmLost = mClient.iAmLost();
		mIsGameOn = mClient.isGameOn();
	}

	@Override
	public String getWorldString(boolean isLost) {
		// A snapshot gives an empty world string whatever the value of isLost.
		return "";
	}

	@Override
	public int closestOfTeamTo(ITarget target) {
		// getTarget(this) resolves the target against this snapshot and not against the live
		// store.
		return closestOfTeamTo(target.getTarget(this));
	}

	@Override
	public int closestOpponentTo(ITarget target) {
		return closestOpponentTo(target.getTarget(this));
	}

	@Override
	public int closestTeammateTo(ITarget target) {
		return closestTeammateTo(target.getTarget(this));
	}

	@Override
	public int secondClosestTeammateTo(ITarget target) {
		return secondClosestTeammateTo(target.getTarget(this));
	}

	@Override
	public int getMaxAgents() {
		return IClient.MAX_PLAYERS;
	}

	@Override
	public int getOpGoals() {
		return mOpGoals;
	}

	@Override
	public int getTeamGoals() {
		return mTeamGoals;
	}

	@Override
	public boolean iAmLost() {
		return mIAmLost;
	}

	@Override
	public boolean isGameOn() {
		return mIsGameOn;
	}

	@Override
	public boolean isOpponentFound(int id) {
		return mClient.isOpponentFound(id);
	}

	@Override
	public boolean isTeammateFound(int id) {
		return mClient.isTeammateFound(id);
	}

	@Override
	public int myID() {
		return mClient.myID();
	}
}
