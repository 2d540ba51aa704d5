package de.daltenia.mixedreality.client;

/**
 * Interface of a client. Enables communication between the implementations <code>Client</code>
 * and <code>ClientSim</code>.<br>
 * A set of variables and methods that are usually required to get the state of the game and the virtual perception
 */
public interface IClient
{
    /** maximum number of players per team */
    public static final int MAX_PLAYERS = 5;


        /**
         * The two team colours, BLUE and YELLOW; no other value exists.
         */
        public static enum Team { BLUE, YELLOW };

        /**
         * Connects to the server or B-It-Bots AgentSim
         *
         * @return true if successful
         */
        public boolean connect();


        /**
         * Reads data sent from the server / AgentSim into the local buffer
         *
         * @return true if successful
         */
        public boolean update();


        /**
         * Variant of update() that is handed the data string as an argument, with a boolean result
         * like update().
         */
        public boolean update(String data);


        public void flush();

        /**
         * Closes the connection
         */
        public void close();


        /**
         * Returns an object which is responsible for movement planning.
         * (Pretty obviously, at least...)
         *
         * @return movement object
         */
        public IMovements getMovements();


        /**
         * Returns an object which is responsible for movement planning.
         * (Pretty obviously, at least...)
         *
         * @return movement object
         */
        public IMovements Movements();


        /**
         * Returns an object that stores all positons of objects in the agent object.
         *
         * @return the positions storage object
         */
        public IPositionsStorage getPositions();


        /**
         * Returns an object that stores all positons of objects in the agent object.
         *
         * @return the positions storage object
         */
        public IPositionsStorage Positions();


        /**
         * Gets the Timestamp from the server, in seconds since epoch.
         *
         * @return Timestamp
         */
        public double time();


        /**
         * Determines whether the game is running or stopped (User pressed pause)
         *
         * @return Whether the game is running at the moment or not
         */
        public boolean isGameOn();


        /**
         * Returns the own player ID
         *
         * @return player id
         */
        public int myID();


        /**
         * Determines whether the agent is positioned on a known place or not.
         *
         * @return true if the agent is lost (is has to rescan)
         */
        public boolean iAmLost();


        /**
         * Determines whether the opponent with the given ID was found or not.
         *
         * @param opponentID ID of the opponent
         * @return true the opponent is found
         */
        public boolean isOpponentFound(int opponentID);


        /**
         * Determines whether the teammate with the given ID was found or not.
         *
         * @param teammateID ID of the teammate
         * @return true if the teammate is found
         */
        public boolean isTeammateFound(int teammateID);


        /**
         * Gets the score of our team
         * 
         * @return score of our team
         */
        public int goalsTeam();


        /**
         * Gets the score of our opposing team
         * 
         * @return score of our opposing team
         */
        public int goalsOpponents();


        /**
         * Returns the client's IView implementation
         *
         * @return the client's IView implementation
         */
        public IView getView();


        /**
         * Sets the client's view interface
         *
         * @param view - interface for the view
         */
        public void setView(IView view);


        /**
         * Determines whether the robot, the client is connected to is an AgentSim simulation or a real bot.
         *
         * @return true if simulated
         */
        public boolean isSimulated();


        /**
         * Returns the first command string (if available) without removing it from the list
         *
         * @return first command string (or "")
         */
        public String peekCmd();


        /**
         * Returns the first command string (if available, here "") without removing it from the list
         *
         * @return first command string (or "")
         */
        public String getLastCmd();


        /**
         * Returns the servers address as entered in the constructor
         *
         * @return server address (as string)
         */
        public String getServerAddress();


        /**
         * Returns the used server port
         *
         * @return UDP server port
         */
        public int getServerPort();


        /**
         * Sets the bot name, which is used for recognition
         *
         * @param botName - bot name
         */
        public void setBotName(String botName);


        /**
         * Returns the bot name, which is used for recognition (parsed from a bot name message while connecting)
         *
         * @return bot name string
         */
        public String getBotName();
}
