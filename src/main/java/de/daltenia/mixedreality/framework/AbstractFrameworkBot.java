/*
 * Base class for a bot built from components and filters on top of AbstractBot. The constructor
 * picks the hardware layer for the bot type, then calls the subclass hooks addComponents and
 * addFilters. These hooks run inside the superclass constructor, so field initializers of the
 * subclass have not yet run when they execute. startup starts a thread for each component marked
 * active, and terminate finalizes those components. Once per cycle, process takes a fresh world
 * snapshot, sends events to listeners, and runs the pending kick or goto through the filters to
 * the hardware layer. goTo and kick, called from components, choose what process does next.
 */
package de.daltenia.mixedreality.framework;

import de.daltenia.mixedreality.agent.AbstractBot;
import de.daltenia.mixedreality.client.AgentView;
import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.IView;
import de.daltenia.mixedreality.framework.commands.IGotoCommand;
import de.daltenia.mixedreality.framework.commands.IKickCommand;
import de.daltenia.mixedreality.framework.filters.IFilter;
import de.daltenia.mixedreality.framework.filters.IGotoFilter;
import de.daltenia.mixedreality.framework.filters.IKickFilter;
import de.daltenia.mixedreality.framework.hal.BotHALEcoBe2007;
import de.daltenia.mixedreality.framework.hal.BotHALEcoBe2008;
import de.daltenia.mixedreality.framework.hal.IBotHAL;
import de.daltenia.mixedreality.framework.kicks.IKick;
import de.daltenia.mixedreality.framework.kicks.SimpleKick;
import de.daltenia.mixedreality.framework.movements.FastGoto;
import de.daltenia.mixedreality.framework.movements.IGoto;
import de.daltenia.mixedreality.framework.targets.ITarget;

import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * KI-Framework.
 * <p>
 * Framework zur Vereinfachung der KI-Programmierung mit den
 * EcoBe-Robotern. Aktive Komponenten laufen jeweils in einem eigenen Thread.
 */
public abstract class AbstractFrameworkBot extends AbstractBot {

    public enum BotType {
        Bots2007, Bots2008
    }

    /**
     * Maps each registered name to its component entry; addComponents fills it from inside the
     * constructor.
     */
    private HashMap<String, ComponentData> mComponents;

    private LinkedList<IFilter> mFilters = new LinkedList<IFilter>();
    private EventListenerList mListeners = new EventListenerList();

    /**
     * Starts out false, so the first cycle in which the game is on fires GAME_CONTINUED.
     */
    private boolean mLastGameOn;
    private final int mInternalID;



    // Temporäre Daten:
    // =====================

    private IKick mKick;
    /**
     * A goto stays in place and runs every cycle until replaced, while a kick is cleared after one
     * use.
     */
    private IGoto mGoto;
    private IBotHAL mHal;
    /**
     * The snapshot from the latest process call, which goTo and kick pass to init; it is null
     * before the first cycle.
     */
    private IWorldState mState;
    /**
     * Only commands that come out of the filters non-null are kept here.
     */
    private IGotoCommand mLastCmd;

    // =====================





    public AbstractFrameworkBot(String server, ServerType serverType, BotType botType,
            IClient.Team team, int vtID, int rcID, int internalID, String botName,
            boolean simulationMode) {
        this(server, serverType, botType, team, vtID, rcID, internalID, botName,
            simulationMode, null);
    }

    public AbstractFrameworkBot(String server, ServerType serverType, BotType botType,
            IClient.Team team, int vtID, int rcID, int internalID, String botName,
            boolean simulationMode, IView useView) {
        super(server, serverType, team, vtID, rcID, botName, simulationMode, useView);

        String laf = UIManager.getSystemLookAndFeelClassName();
        try {
            UIManager.setLookAndFeel(laf);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mInternalID = internalID;

        // For a botType that matches neither branch, mHal stays null.
        if (botType == BotType.Bots2007)
            mHal = new BotHALEcoBe2007(getClient());
        else if (botType == BotType.Bots2008)
            mHal = new BotHALEcoBe2008(getClient());

        System.out.println("[AbstractFrameworkBot] Adding components...");
        // The map is created before addComponents runs, because addComponent writes into it.
        mComponents = new HashMap<String, ComponentData>();
        addComponents(mInternalID);

        System.out.println("[AbstractFrameworkBot] Adding filters...");
        addFilters();
    }

    /**
     * Fügt der Instanz alle nötigen Komponenten hinzu.
     * 
     * @see #addComponent(IComponent, String, boolean)
     */
    public abstract void addComponents(int internalID);

    public void addFilters() {

    }

    /**
     * Überschriebende Implementierungen rufen die Methode der Superklasse auf und
     * benutzen <code>getClient()</code>.
     * 
     * @see IClient
     */
    @Override
    public void startup(IClient client) {
        // Only entries flagged active at registration get a thread here.
        for (String d : mComponents.keySet()) {
            ComponentData cd = mComponents.get(d);
            if (cd.getActive()) {
                activateComponent(cd);
            }
        }
    }

    /**
     * Überschriebende Implementierungen können die Methode der Superklasse aufrufen.
     * Wird in jedem Programmzyklus einmal aufgerufen.
     * 
     * @see IClient
     */
    @Override
    public boolean process(IClient client, AgentView view) {
        mState = getWorldState();

        if (mState != null) {
            notifyWorldChange(new WorldEvent(this, mState));

            // Events fire only when isGameOn changes from the previous cycle, not on every cycle.
            if (mState.isGameOn() != mLastGameOn) {
                if (mState.isGameOn()) {
                    notifyGameStateChange(new GameEvent(this, GameEvent.GAME_EVENT.GAME_CONTINUED));
                } else {
                    notifyGameStateChange(new GameEvent(this, GameEvent.GAME_EVENT.GAME_HALTED));
                    System.out
                        .println("[AbstractFrameworkBot] process: GAME IS HALTED BY SERVER");
                }
                mLastGameOn = mState.isGameOn();
            }

            // A pending kick runs only when the hardware layer says a kick is possible now;
            // otherwise the goto runs, and the kick stays pending for a later cycle.
            if (mKick != null && mHal.canKick(mState)) {
                IKickCommand cmd = mKick.kick(mState);
                if (mFilters != null) {
                    // Filters run in the order they were added, and each receives the previous
                    // filter's output, which may be null.
                    for (IFilter filter : mFilters) {
                        if (filter instanceof IKickFilter) {
                            IKickCommand rem = cmd;
                            cmd = ((IKickFilter) filter).filter(cmd, mState);
                            if (rem != cmd)
                                System.err
                                    .println("[AbstractFrameworkBot] process: KickFilter modified a command!");
                        }
                    }
                }
                if (cmd != null)
                    mHal.process(cmd);
                // The kick is cleared even when the filters turned its command into null.
                mKick = null;
            } else if (mGoto != null) {
                IGotoCommand cmd = mGoto.goTo(mState);
                if (mFilters != null) {
                    for (IFilter filter : mFilters) {
                        if (filter instanceof IGotoFilter) {
                            IGotoCommand rem = cmd;
                            cmd = ((IGotoFilter) filter).filter(cmd, mState);
                            if (rem != cmd)
                                System.err
                                    .println("[AbstractFrameworkBot] process: GotoFilter modified a command!");
                        }
                    }
                }
                if (cmd != null) {
                    mHal.process(cmd);
                    mLastCmd = cmd;
                }
            }
        }
        return true;
    }

    /**
     * Überschriebende Implementierungen können die Methode der Superklasse aufrufen.
     * Wird vor Beenden der Simulation aufgerufen.
     * 
     * @see IClient
     */
    @Override
    public void terminate(IClient client) {
        notifyGameStateChange(new GameEvent(this, GameEvent.GAME_EVENT.GAME_QUITTED));
        // Only active components are finalized, and this runs after GAME_QUITTED has been sent to
        // listeners.
        for (String d : mComponents.keySet()) {
            ComponentData cd = mComponents.get(d);
            if (cd.getActive()) {
                deactivateComponent(cd);
            }
        }
    }

    // =======================

    /**
     * Fügt eine Komponente hinzu
     * 
     * @param component Komponente vom Typ <CODE>IComponent</CODE>
     * @param name Name der Komponente unter dem es gefunden werden kann
     * @param active Startet die Komponente beim Start des Bots
     */
    protected void addComponent(IComponent component, String name, boolean active) {
        // An entry added with a name already in use replaces the earlier entry.
        ComponentData entry = new ComponentData(component, name, active, mInternalID);
        mComponents.put(name, entry);
    }

    /**
     * Gibt eine Komponente aus dem Framework zurück
     * 
     * @param name Name der Komponente mit dem sie in der Komponentenliste steht
     * @return Komponente
     */
    public IComponent getComponent(String name) {
        // An unknown name makes get return null, so this throws NullPointerException.
        return mComponents.get(name).getComponent();
    }

    /**
     * Aktiviert eine Komponente
     * 
     * @param componentData Daten der Komponente aus der Komponentenliste
     */
    private void activateComponent(ComponentData componentData) {
        Thread cThread = new Thread(componentData.getComponent());
        componentData.setThread(cThread);
        componentData.setActive(true);
        // initialize runs before the thread starts, so run sees a component that is already set
        // up.
        componentData.getComponent().initialize(this, componentData);
        cThread.start();
    }

    /**
     * Deaktiviert eine Komponente
     * 
     * @param componentData Daten der Komponente aus der Komponentenliste
     */
    private void deactivateComponent(ComponentData componentData) {
        // The thread stored in the entry is not touched here.
        componentData.setActive(false);
        componentData.getComponent().finalize(this, componentData);
    }

    protected void addFilter(IFilter filter) {
        mFilters.add(filter);
    }

    // =======================

    public void addWorldListener(WorldListener listener) {
        mListeners.add(WorldListener.class, listener);
    }

    public void removeWorldListener(WorldListener listener) {
        mListeners.remove(WorldListener.class, listener);
    }

    public void addGameListener(GameListener listener) {
        mListeners.add(GameListener.class, listener);
    }

    public void removeGameListener(GameListener listener) {
        mListeners.remove(GameListener.class, listener);
    }

    private synchronized void notifyWorldChange(WorldEvent event) {
        // getListeners returns a new array, so listeners added or removed during the loop take
        // effect only from the next event.
        WorldListener[] listeners = mListeners.getListeners(WorldListener.class);

        for (WorldListener l : listeners)
            l.worldChanged(event);
    }

    private synchronized void notifyGameStateChange(GameEvent event) {
        GameListener[] listeners = mListeners.getListeners(GameListener.class);

        for (GameListener l : listeners)
            l.gameStateChanged(event);
    }

    // Public API
    // ===============

    public void goTo(ITarget target) {
        // With no goto strategy given, FastGoto is used.
        goTo(target, new FastGoto());
    }

    public void goTo(ITarget target, IGoto goTo) {
        mGoto = goTo;
        mGoto.init(target, mState, getAgentView());
    }

    public void kick(ITarget target) {
        // With no kick strategy given, SimpleKick is used.
        kick(target, new SimpleKick());
    }

    public void kick(ITarget target, IKick kick) {
        mKick = kick;
        mKick.init(target, mState, getAgentView());
    }

    public boolean canKick(IWorldState state) {
        return mHal.canKick(state);
    }

    public IWorldState getWorldState() {
        // Each call builds a new snapshot copied from the client.
        return new WorldState(getClient());
    }

    public int getInternalID() {
        return mInternalID;
    }

    public IGotoCommand getLastGotoCmd() {
        return mLastCmd;
    }
}
