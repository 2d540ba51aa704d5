package de.daltenia.mixedreality.ai.teams.GO_09_5vs5_Av7;

import de.daltenia.mixedreality.ai.utils.Utils;
import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.IWorldState;
import de.daltenia.mixedreality.framework.components.behaviors.BehaviorData;
import de.daltenia.mixedreality.framework.components.behaviors.IBehavior;
import de.daltenia.mixedreality.framework.kicks.DribbleKick;
import de.daltenia.mixedreality.framework.movements.FastGotoAggressive;
import de.daltenia.mixedreality.framework.targets.BallTarget;
import de.daltenia.mixedreality.framework.targets.ITarget;
import de.daltenia.mixedreality.framework.targets.StaticTarget;
import de.daltenia.mixedreality.framework.util.Geom;

/**
 * Main behavior of the Bots
 */
public class Offense implements IBehavior{

	private AbstractFrameworkBot mBot;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.daltenia.mixedreality.framework.components.behaviors.IBehavior#activate
	 * (de.daltenia.mixedreality.framework.components.behaviors.BehaviorData)
	 */
	@Override
	public boolean activate(BehaviorData behaviour) {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.daltenia.mixedreality.framework.components.behaviors.IBehavior#deactivate
	 * (de.daltenia.mixedreality.framework.components.behaviors.BehaviorData)
	 */
	@Override
	public boolean deactivate(BehaviorData behaviour) {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.daltenia.mixedreality.framework.components.behaviors.IBehavior#
	 * getName()
	 */
	@Override
	public String getName() {
		return "Offense";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.daltenia.mixedreality.framework.components.behaviors.IBehavior#process
	 * (de.daltenia.mixedreality.framework.AbstractFrameworkBot,
	 * de.daltenia.mixedreality.framework.IWorldState,
	 * de.daltenia.mixedreality.framework.components.behaviors.BehaviorData)
	 */
	@Override
	public BehaviorResult process(AbstractFrameworkBot bot, IWorldState state,
			BehaviorData behaviour) {
		this.mBot = bot;
		// When lost, no kick or move is issued this cycle, and STOP_PROCESSING is still returned
		// below.
		if (state.iAmLost()) {

		} else {
			if (this.mBot.canKick(state)) {

				Vector middleOfOpGoal = Geom.median(state.opGoalPole1(),
						state.opGoalPole2());
				// Distance bands to the goal center decide the kick. Under 200 it shoots at the
				// goal, 200 to 280 it dribbles toward a pole, and beyond that it kicks toward a
				// point between a corner flag and a pole. For example, 250 falls in the dribble
				// band.
				if (middleOfOpGoal.getLength() < 200) {

					// halfway points between the goal center and each goal pole
					Vector leftMiddleOfOpGoal = Geom.median(middleOfOpGoal,
							state.opGoalPole1());
					Vector rightMiddleOfOpGoal = Geom.median(middleOfOpGoal,
							state.opGoalPole2());

					// Prefers the goal half nearer to this bot. If that half is blocked it tries
					// the other half, and if both are blocked it aims at the center.
					if (leftMiddleOfOpGoal.getLength() < rightMiddleOfOpGoal
							.getLength()) {
						if (Utils.isLeftOpGoalSideFree(state))
							this.mBot.kick(new StaticTarget(leftMiddleOfOpGoal));
						else if (Utils.isRightOpGoalSideFree(state))
							this.mBot.kick(new StaticTarget(
									rightMiddleOfOpGoal));
						else
							this.mBot.kick(new StaticTarget(middleOfOpGoal));
					} else {
						if (Utils.isRightOpGoalSideFree(state))
							this.mBot.kick(new StaticTarget(
									rightMiddleOfOpGoal));
						else if (Utils.isLeftOpGoalSideFree(state))
							this.mBot.kick(new StaticTarget(leftMiddleOfOpGoal));
						else
							this.mBot.kick(new StaticTarget(middleOfOpGoal));
					}
				} else if (middleOfOpGoal.getLength() < 280) {
					// We are facing the opGoal in a rather big distance

					if (state.opCornerFlag1().getLength() < state.opCornerFlag2()
							.getLength()) {
						this.mBot.kick(new StaticTarget(state.opGoalPole1()),
								new DribbleKick());
					} else {
						this.mBot.kick(new StaticTarget(state.opGoalPole2()),
								new DribbleKick());
					}
				} else if (middleOfOpGoal.getLength() < 350) {
					// We are facing the opGoal in a rather big distance
					if (state.opCornerFlag1().getLength() < state.opCornerFlag2()
							.getLength()) {
						// In the 280 to 350 band the target pairs the near corner flag with the
						// far pole. Beyond 350 it pairs the near flag with the near pole, so the
						// two bands aim at different points.
						Vector leftMiddleOfOpGoalAndCorner = Geom.median(
								state.opCornerFlag1(), state.opGoalPole2());
						this.mBot.kick(new StaticTarget(
								leftMiddleOfOpGoalAndCorner));
					} else {
						Vector rightMiddleOfOpGoalAndCorner = Geom.median(
								state.opCornerFlag2(), state.opGoalPole1());
						this.mBot.kick(new StaticTarget(
								rightMiddleOfOpGoalAndCorner));
					}

				} else {
					// We are facing the opGoal in a rather big distance
					if (state.opCornerFlag1().getLength() < state.opCornerFlag2()
							.getLength()) {
						Vector leftMiddleOfOpGoalAndCorner = Geom.median(
								state.opCornerFlag1(), state.opGoalPole1());
						this.mBot.kick(new StaticTarget(
								leftMiddleOfOpGoalAndCorner));
					} else {

						Vector rightMiddleOfOpGoalAndCorner = Geom.median(
								state.opCornerFlag2(), state.opGoalPole2());
						this.mBot.kick(new StaticTarget(
								rightMiddleOfOpGoalAndCorner));
					}
				}
			} else {

				// Order matters. The bot nearest the ball always chases it, and the ball in the
				// opponent third within 210 also triggers a chase. Only otherwise does the bot
				// take up a position.
				if (this.amInearestToBall(state)) {
					this.mBot.goTo(new BallTarget(), new FastGotoAggressive());
				} else if (this.isBallInOpThird(state)
						&& state.ball().getLength() < 210) {
					this.mBot.goTo(new BallTarget(), new FastGotoAggressive());
				} else if (this.isBallInOpThird(state)) {
					// With own corners at x=0, opponent corners at x=L, flag 1 at y=0 and flag 2
					// at y=W, this yields middleLine1 (L/2, 0), then middleMLine1 (3L/4, 0), and
					// the target (7L/8, W/2).
					Vector middleLine1 = Geom.median(state.opCornerFlag1(),
							state.myCornerFlag1());
					Vector middleMLine1 = Geom.median(middleLine1, state
							.opCornerFlag1());

					Vector attackerPosition = Geom.median(middleMLine1, state
							.opCornerFlag2());

					this.mBot.goTo(new StaticTarget(attackerPosition),
							new FastGotoAggressive());
				}

				else if (!this.isBallInTeamSide(state)) {
					// Same construction one step shorter: (L/2, 0) paired with (L, W) gives (3L/4,
					// W/2).
					Vector middleLine1 = Geom.median(state.opCornerFlag1(),
							state.myCornerFlag1());

					Vector attackerPosition = Geom.median(middleLine1, state
							.opCornerFlag2());

					this.mBot.goTo(new StaticTarget(attackerPosition),
							new FastGotoAggressive());
				}
				else if (state.ball().getLength() < 185) {
					this.mBot.goTo(new BallTarget(), new FastGotoAggressive());
				}
				else {
					Vector middlePoint = Geom.median(state.myCornerFlag1(), state
							.opCornerFlag2());
					this.mBot.goTo(new StaticTarget(middlePoint),
							new FastGotoAggressive());
				}// normally on team side
			}// can kick
		}// I am NOT LOST!

		return BehaviorResult.STOP_PROCESSING;
	}

	/**
	 * Check if the ball is in opp third
	 * 
	 * @param state
	 * @return true or false
	 */
	private boolean isBallInOpThird(IWorldState state) {
		// True when the ball is at most half as far from opponent pole 1 as from own pole 1. For
		// example, own 300 and opponent 150 gives true, since equality counts. Only pole 1 of each
		// goal is used.
		Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(
				state.ball());
		Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(
				state.ball());
		if (distanceOwnGoaltoBall.getLength() / 2 < distanceOppGoaltoBall
				.getLength()) {
			return false;
		} else
			return true;
	}

	/**
	 * Check if the ball is closer to my first corner flag than to my second
	 * 
	 * @param state
	 * @return true or false
	 */
	@SuppressWarnings("unused")
	private boolean isBallInLeftSide(IWorldState state) {
		Vector distanceMyCorner1ToBall = state.myCornerFlag1().subtract(
				state.ball());
		Vector distanceMyCorner2ToBall = state.myCornerFlag2().subtract(
				state.ball());
		if (distanceMyCorner1ToBall.getLength() < distanceMyCorner2ToBall
				.getLength()) {
			return true;
		} else
			return false;
	}

	/**
	 * Checks if the ball is closer to our own goal than to the opponent's goal
	 * 
	 * @param state
	 * @return true or false
	 */
	private boolean isBallInTeamSide(IWorldState state) {
		// On equal distances the ball does not count as on the team side.
		Vector distanceOwnGoaltoBall = state.myGoalPole1().subtract(
				state.ball());
		Vector distanceOppGoaltoBall = state.opGoalPole1().subtract(
				state.ball());
		if (distanceOwnGoaltoBall.getLength() < distanceOppGoaltoBall
				.getLength()) {
			return true;
		} else
			return false;
	}

	/**
	 * Checks if the bot is in the nearest position to the ball
	 * 
	 * @param state
	 * @return true or false
	 */
	private boolean amInearestToBall(IWorldState state) {
		// Vector lengths are used as distances from this bot, so ball.getLength() is this bot's
		// distance to the ball. On a tie with the closest teammate this bot counts as nearest.
		ITarget iBall = new StaticTarget(state.ball());
		Vector ball = state.ball();

		int friend_id = state.closestTeammateTo(iBall);
		Vector friend = state.teammate(friend_id);

		if (friend.subtract(ball).getLength() < ball.getLength()) {
			return false;
		} else
			return true;
	}
}
