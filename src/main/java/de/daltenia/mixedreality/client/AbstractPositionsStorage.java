/*
 * Holds the latest ball, player, goal pole and corner flag positions as Vectors, with player
 * orientations in arrays indexed by player id. All positions start at (0,0), and setters replace
 * the stored references. The closest* searches scan those arrays, using mClient to skip unfound
 * players and, for teammates, the bot's own id. getVectorByID and setVectorByName map numeric ids
 * and string names onto the same fields, so a vector read out by id can be written back by its
 * name.
 */
package de.daltenia.mixedreality.client;

/**
 * Stores all positional information about the current teammates, opponents and
 * game field objects.
 *
 */
public abstract class AbstractPositionsStorage implements IPositionsStorage {

	protected Vector		mBallPos;

	protected Vector[]		mOpponentPos;
	protected double[]		mOpponentOrientation;

	protected Vector[]		mTeammatePos;
	protected double[]		mTeammateOrientation;

	protected Vector		mMyGoalPole1, mMyGoalPole2, mOpGoalPole1, mOpGoalPole2;
	protected Vector		mMyCornerFlag1, mMyCornerFlag2, mOpCornerFlag1, mOpCornerFlag2;

	protected IClient		mClient;

	/**
	 * Generates a new database for positions
	 * 
	 * @param client
	 *            The client to use for querying information about the
	 *            team/opponents
	 */
	public AbstractPositionsStorage(IClient client) {

		// Used only by the searches below, for myID() and the found flags.
		mClient = client;

		// Save the current position of the ball
		mBallPos = new Vector(0.0, 0.0);

		// Save the current positions+orientation of the opponent players
		mOpponentPos = new Vector[IClient.MAX_PLAYERS];
		// The player arrays are sized MAX_PLAYERS and filled with origin vectors, so lookups
		// return a non-null value before the first update.
		mOpponentOrientation = new double[IClient.MAX_PLAYERS];

		// Save the current positions+orientation of our own players
		mTeammatePos = new Vector[IClient.MAX_PLAYERS];
		mTeammateOrientation = new double[IClient.MAX_PLAYERS];

		for (int i = 0; i < IClient.MAX_PLAYERS; i++) {
			mOpponentPos[i] = new Vector(0.0, 0.0);
			mOpponentOrientation[i] = 0.0;
			mTeammatePos[i] = new Vector(0.0, 0.0);
			mTeammateOrientation[i] = 0.0;
		}

		// Save the current positions of the goal poles
		mMyGoalPole1 = new Vector(0.0, 0.0);
		mMyGoalPole2 = new Vector(0.0, 0.0);
		mOpGoalPole1 = new Vector(0.0, 0.0);
		mOpGoalPole2 = new Vector(0.0, 0.0);

		// Save the current positions of the corner flags
		mMyCornerFlag1 = new Vector(0.0, 0.0);
		mMyCornerFlag2 = new Vector(0.0, 0.0);
		mOpCornerFlag1 = new Vector(0.0, 0.0);
		mOpCornerFlag2 = new Vector(0.0, 0.0);

	}

	@Override
	public Vector ball() {
		return mBallPos;
	}

	@Override
	public Vector myGoalPole1() {
		return mMyGoalPole1;
	}

	@Override
	public Vector myGoalPole2() {
		return mMyGoalPole2;
	}

	@Override
	public Vector opGoalPole1() {
		return mOpGoalPole1;
	}

	@Override
	public Vector opGoalPole2() {
		return mOpGoalPole2;
	}

	@Override
	public Vector myCornerFlag1() {
		return mMyCornerFlag1;
	}

	@Override
	public Vector myCornerFlag2() {
		return mMyCornerFlag2;
	}

	@Override
	public Vector opCornerFlag1() {
		return mOpCornerFlag1;
	}

	@Override
	public Vector opCornerFlag2() {
		return mOpCornerFlag2;
	}

	@Override
	// Falls back to me() for an invalid id
	public Vector teammate(int id) {
		// An id outside [0, MAX_PLAYERS), including the -1 returned by a failed search, yields
		// me() instead of throwing.
		if (id >= 0 && id < IClient.MAX_PLAYERS) {
			return mTeammatePos[id];
		}
		return me();
	}

	@Override
	// Orientation is 0 for an invalid id
	public double teammateOrientation(int id) {
		if (id >= 0 && id < IClient.MAX_PLAYERS) {
			return mTeammateOrientation[id];
		}
		return 0.0;
	}

	@Override
	// Falls back to me() for an invalid id
	public Vector opponent(int id) {
		if (id >= 0 && id < IClient.MAX_PLAYERS) {
			return mOpponentPos[id];
		}
		return me();
	}

	@Override
	// Orientation is 0 for an invalid id
	public double opponentOrientation(int id) {
		if (id >= 0 && id < IClient.MAX_PLAYERS) {
			return mOpponentOrientation[id];
		}
		return 0.0;
	}

	@Override
	public Vector me() {
		// Builds a fresh (0,0) vector on every call, and this is the fallback for invalid ids.
		return new Vector(0.0, 0.0);
	}

	@Override
	public Vector closestPlayer() {
		// Distances are measured from the origin. If no teammate is found, tm becomes me() with
		// length 0 and is returned unless op is also at length 0. If no opponent is found, op is
		// the origin and wins, and on a tie the opponent wins as well.
		Vector ex = new Vector(0.0, 0.0);
		Vector tm = teammate(closestTeammateTo(ex));
		Vector op = opponent(closestOpponentTo(ex));
		if (tm.getLength() < op.getLength()) {
			return tm;
		}
		return op;
	}

	@Override
	public int closestTeammateTo(Vector v) {
		// 9999999 is the starting bound, so a player at or beyond that distance is never chosen.
		// The result is -1 when no found teammate other than this bot exists.
		double min = 9999999;
		int ret = -1;
		for (int i = 0; i < IClient.MAX_PLAYERS; i++) {
			Vector t = teammate(i).subtract(v);
			if (i != mClient.myID() && t.getLength() < min && mClient.isTeammateFound(i)) {
				min = t.getLength();
				ret = i;
			}
		}
		return ret;
	}

	/**
	 * Tracks the nearest id in temp and the runner-up in ret, and a new nearest pushes the old
	 * nearest into ret. With myID 0 and distances id1=5, id2=3, id3=4, the steps go temp=1, then
	 * ret=1 and temp=2, then 4 < secondMin 5 so ret=3. The result is -1 with fewer than two
	 * candidates.
	 */
	public int secondClosestTeammateTo(Vector v) {
		double min = 9999999;
		double secondMin = 9999999;
		int temp = -1;
		int ret = -1;
		for (int i = 0; i < IClient.MAX_PLAYERS; i++) {
			Vector t = teammate(i).subtract(v);
			if (i != mClient.myID() && t.getLength() < min && mClient.isTeammateFound(i)) {
				secondMin = min;
				min = t.getLength();
				ret = temp;
				temp = i;
			} else if (i != mClient.myID() && t.getLength() < secondMin && mClient.isTeammateFound(i)) {
				secondMin = t.getLength();
				ret = i;
			}
		}
		return ret;
	}

	@Override
	public int closestOfTeamTo(Vector v) {
		double min = 9999999;
		int ret = -1;
		for (int i = 0; i < IClient.MAX_PLAYERS; i++) {
			Vector t = teammate(i);
			Vector d = t.subtract(v);
			// Unlike closestTeammateTo, this bot's own id is a candidate even if it is not flagged
			// as found.
			if (d.getLength() < min && (mClient.isTeammateFound(i) || mClient.myID() == i)) {
				min = d.getLength();
				ret = i;
			}
		}
		return ret;
	}

	@Override
	public int closestOpponentTo(Vector v) {
		double min = 9999999;
		int ret = -1;
		for (int i = 0; i < IClient.MAX_PLAYERS; i++) {
			Vector t = opponent(i).subtract(v);
			// Opponents need only the found flag, and no id is excluded.
			if (t.getLength() < min && mClient.isOpponentFound(i)) {
				min = t.getLength();
				ret = i;
			}
		}
		return ret;
	}

	@Override
	public int closestTeammateToOpponent(int id) {
		// An invalid id makes this measure from the origin, because opponent() falls back to me().
		Vector o = opponent(id);
		return closestTeammateTo(o);
	}

	@Override
	public int closestTeammateToTeammate(int id) {
		Vector t = teammate(id);
		return closestTeammateTo(t);
	}

	@Override
	public int closestOpponentToTeammate(int id) {
		Vector o = teammate(id);
		return closestOpponentTo(o);
	}

	@Override
	public int closestOpponentToOpponent(int id) {
		Vector t = opponent(id);
		return closestOpponentTo(t);
	}

	@Override
	public int closestTeammateToBall() {
		return closestTeammateTo(ball());
	}

	@Override
	public int closestOpponentToBall() {
		return closestOpponentTo(ball());
	}

	@Override
	public Vector getVectorByID(int vectorID) {
		// The id layout is 0 for the ball, 1-4 for goal poles, 5-8 for corner flags, 9-13 for
		// teammates 0-4 and 14-18 for opponents 0-4. For example, 16 yields opponent 2 named
		// "opponent2". Ids of 19 or more return null, and negative ids return a zero vector named
		// "Invalid ID".
		switch (vectorID) {
		case 0:
			return new Vector(mBallPos, "ball");
		case 1:
			return new Vector(mMyGoalPole1, "myGoalPole1");
		case 2:
			return new Vector(mMyGoalPole2, "myGoalPole2");
		case 3:
			return new Vector(mOpGoalPole1, "opGoalPole1");
		case 4:
			return new Vector(mOpGoalPole2, "opGoalPole2");
		case 5:
			return new Vector(mMyCornerFlag1, "myCornerFlag1");
		case 6:
			return new Vector(mMyCornerFlag2, "myCornerFlag2");
		case 7:
			return new Vector(mOpCornerFlag1, "opCornerFlag1");
		case 8:
			return new Vector(mOpCornerFlag2, "opCornerFlag2");
		default:
			if (vectorID >= 9) {
				if (vectorID >= 14) {
					if (vectorID < 19) {
						int player = vectorID - 14;
						return new Vector(opponent(player), "opponent" + player);
					} else {
						return null;
					}
				} else {
					int player = vectorID - 9;
					return new Vector(teammate(player), "teammate" + player);
				}
			} else {
				return new Vector(0.0, 0.0, "Invalid ID");
			}
		}
	}

	@Override
	public void setVectorByName(String name, Vector vector) {
		// Names match those given out by getVectorByID.
		if (name.equals("ball")) {
			mBallPos = vector;
		} else if (name.equals("myGoalPole1")) {
			mMyGoalPole1 = vector;
		} else if (name.equals("myGoalPole2")) {
			mMyGoalPole2 = vector;
		} else if (name.equals("opGoalPole1")) {
			mOpGoalPole1 = vector;
		} else if (name.equals("opGoalPole2")) {
			mOpGoalPole2 = vector;
		} else if (name.equals("myCornerFlag1")) {
			mMyCornerFlag1 = vector;
		} else if (name.equals("myCornerFlag2")) {
			mMyCornerFlag2 = vector;
		} else if (name.equals("opCornerFlag1")) {
			mOpCornerFlag1 = vector;
		} else if (name.equals("opCornerFlag2")) {
			mOpCornerFlag2 = vector;
		} else {
			// Other names of at least 8 characters split into an 8-character prefix and a numeric
			// id. For example, "opponent3" sets mOpponentPos[3]. A missing or non-numeric suffix,
			// as in "teammate", makes parseInt throw NumberFormatException. Shorter names,
			// out-of-range ids and unknown prefixes are ignored. Orientations are not changed
			// here.
			if (name.length() >= 8) {
				String team = name.substring(0, 8);
				int id = Integer.parseInt(name.substring(8));
				if (id >= 0 && id < IClient.MAX_PLAYERS) {
					if (team.equals("teammate")) {
						mTeammatePos[id] = vector;
					} else if (team.equals("opponent")) {
						mOpponentPos[id] = vector;
					}
				}
			}
		}
	}

	@Override
	public void setBallPos(Vector ballPos) {
		mBallPos = ballPos;
	}

	@Override
	public void setOpponentPos(int id, Vector opponentPos, double orientation) {
		// No range check is made, so unlike the getters an invalid id throws
		// ArrayIndexOutOfBoundsException.
		mOpponentPos[id] = opponentPos;
		mOpponentOrientation[id] = orientation;
	}

	@Override
	public void setTeammatePos(int id, Vector teammatePos, double orientation) {
		// The position and orientation are always replaced together for the same id.
		mTeammatePos[id] = teammatePos;
		mTeammateOrientation[id] = orientation;
	}

	@Override
	public void setMyCornerFlag1(Vector myCornerFlag1) {
		mMyCornerFlag1 = myCornerFlag1;
	}

	@Override
	public void setMyCornerFlag2(Vector myCornerFlag2) {
		mMyCornerFlag2 = myCornerFlag2;
	}

	@Override
	public void setMyGoalPole1(Vector myGoalPole1) {
		mMyGoalPole1 = myGoalPole1;
	}

	@Override
	public void setMyGoalPole2(Vector myGoalPole2) {
		mMyGoalPole2 = myGoalPole2;
	}

	@Override
	public void setOpCornerFlag1(Vector opCornerFlag1) {
		mOpCornerFlag1 = opCornerFlag1;
	}

	@Override
	public void setOpCornerFlag2(Vector opCornerFlag2) {
		mOpCornerFlag2 = opCornerFlag2;
	}

	@Override
	public void setOpGoalPole1(Vector opGoalPole1) {
		mOpGoalPole1 = opGoalPole1;
	}

	@Override
	public void setOpGoalPole2(Vector opGoalPole2) {
		// Utils.isRightOpGoalSideFree uses this pole as the right edge of its slice.
		mOpGoalPole2 = opGoalPole2;
	}

}
