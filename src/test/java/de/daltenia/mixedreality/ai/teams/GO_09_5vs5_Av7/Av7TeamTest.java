/*
 * Starts the Av7 team once for the whole class with System.out captured: five BehaviorBots, each
 * with its own BotView, plus the config package directory. The tests then drive the Av7 window:
 * its tabs, the lost simulation, and File menu Open and Save with a preset edited in a bot panel.
 * The Av7 and Config singletons, sOut and the preset files are shared across tests. The files are
 * deleted after the class.
 */
package de.daltenia.mixedreality.ai.teams.GO_09_5vs5_Av7;

import static de.daltenia.mixedreality.TestSupport.captureOut;
import static de.daltenia.mixedreality.TestSupport.click;
import static de.daltenia.mixedreality.TestSupport.find;
import static de.daltenia.mixedreality.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.daltenia.mixedreality.framework.AbstractFrameworkBot;
import de.daltenia.mixedreality.framework.config.Config;
import de.daltenia.mixedreality.framework.gui.Av7;
import de.daltenia.mixedreality.framework.gui.BotView;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GO_09_5vs5_Av7.TeamStarter's team in simulation mode: the Av7 window, its bots and the config
 * presets.
 */
public class Av7TeamTest
{
    /**
     * Everything the bots print goes here, and the behaviour messages are looked for in it.
     */
    private static ByteArrayOutputStream sOut;
    /**
     * Folder of the presets and of config.txt.
     */
    private static File sPackageDir;

    @BeforeClass
    public static void startTeam()
    {
        // Capturing first makes sure messages printed while the team starts also reach the buffer.
        sOut = captureOut();
        new TeamStarter();
        for( int i = 0; i < 5; i++ )
        {
            // Vt and rc ids run 5 to 9, internal ids 1 to 5.
            AbstractFrameworkBot bot = new BehaviorBot(TeamStarter.SERVER, TeamStarter.SERVERTYPE, TeamStarter.BOTTYPE,
                TeamStarter.TEAM, 5 + i, 5 + i, i + 1, "Bot " + (i + 1), TeamStarter.SIMULATION_MODE, new BotView(i + 1));
            assertTrue(bot.start());
        }
        Config.getInstance().init();
        sPackageDir = new File(Config.getInstance().getPackageDirectory());
        // mkdirs does nothing harmful when the folder already exists.
        sPackageDir.mkdirs();
    }

    @AfterClass
    public static void removePresets()
    {
        // These are the files the preset test writes. delete only returns false for a file that is
        // not there.
        for( String name : new String[] { "own.xml", "saved.xml", "config.txt" } )
            new File(sPackageDir, name).delete();
    }

    @Test
    public void windowHasGlobalViewAndBotTabsAndAntiLostTakesOverALostBot() throws Exception
    {
        Av7 av7 = Av7.getInstance();
        JTabbedPane tabs = find(av7.getContentPane(), JTabbedPane.class, t -> true);
        // Six tabs means GlobalView plus one per bot, with "Bot 5" last.
        assertEquals(6, tabs.getTabCount());
        assertEquals("GlobalView", tabs.getTitleAt(0));
        assertEquals("Bot 5", tabs.getTitleAt(5));

        // getBots is keyed by internal id, so 3 is "Bot 3". Its AntiLost behaviour must report
        // within 15 s.
        click(av7.getBots().get(3).getBotPanel(), "Simulate lost");
        assertTrue(waitFor(() -> sOut.toString().contains("[BehaviourAntiLost] (Bot 3) work: Detected LOST situation"), 15000));
    }

    private static void choose(String action, File file) throws Exception
    {
        // Menu 0 is searched for the item whose text matches the action.
        JMenu menu = Av7.getInstance().getJMenuBar().getMenu(0);
        for( int i = 0; i < menu.getItemCount(); i++ )
            if( menu.getItem(i).getText().equals(action) )
                SwingUtilities.invokeLater(menu.getItem(i)::doClick);
        AtomicReference<JFileChooser> chooser = new AtomicReference<JFileChooser>();
        // Polls all windows for a showing JDialog that holds a JFileChooser, for up to 5 s.
        assertTrue(waitFor(() -> {
            for( Window w : Window.getWindows() )
                if( w instanceof JDialog && w.isShowing() )
                    chooser.set(find(((JDialog)w).getContentPane(), JFileChooser.class, c -> true));
            return chooser.get() != null;
        }, 5000));
        // The selection and the approve run on the event thread, and the call waits until they are
        // done.
        SwingUtilities.invokeAndWait(() -> {
            chooser.get().setSelectedFile(file);
            chooser.get().approveSelection();
        });
    }

    @Test
    public void presetIsOpenedEditedSavedAndLoadedAtStart() throws Exception
    {
        // Preset for bot id 2 with an Integer "Durchschnitt" of 120 and a String "text" of
        // "Hallo".
        Files.write(new File(sPackageDir, "own.xml").toPath(), ("<config><Bot id=\"2\">"
            + "<item name=\"Durchschnitt\" type=\"Integer\">120</item><item name=\"text\" type=\"String\">Hallo</item>"
            + "</Bot></config>").getBytes());
        // Bot 2 matches the preset's Bot id="2". Its combo box lists the variable names.
        BotView view = Av7.getInstance().getBots().get(2);
        @SuppressWarnings("unchecked")
        JComboBox<String> combo = find(view.getBotPanel(), JComboBox.class, c -> true);

        choose("Open", new File(sPackageDir, "own.xml"));
        // After Open the combo holds both variables, and getConfig returns the file's 120 instead
        // of the default 0.
        assertTrue(waitFor(() -> combo.getItemCount() == 2, 5000));
        assertEquals(120, Config.getInstance().getConfig(2, "Durchschnitt", 0));

        // invokeAndWait makes the Update finish before the assertion reads the config.
        SwingUtilities.invokeAndWait(() -> {
            combo.setSelectedItem("Durchschnitt");
            find(view.getBotPanel(), JTextField.class, f -> true).setText("150");
            click(view.getBotPanel(), "Update");
        });
        assertEquals(150, Config.getInstance().getConfig(2, "Durchschnitt", 0));

        // a variable added while "text" is chosen leaves the editor on "text"
        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem("text"));
        Config.getInstance().getConfig(2, "neu", 1);
        SwingUtilities.invokeAndWait(() -> {
            find(view.getBotPanel(), JTextField.class, f -> true).setText("Welt");
            click(view.getBotPanel(), "Update");
        });
        assertEquals("Welt", Config.getInstance().getConfig(2, "text", ""));

        // Saving under "saved" without an extension gives saved.xml, and config.txt then names
        // that file.
        choose("Save", new File(sPackageDir, "saved"));
        File configTxt = new File(sPackageDir, "config.txt");
        assertTrue(waitFor(configTxt::exists, 5000));
        assertEquals("saved.xml", new String(Files.readAllBytes(configTxt.toPath())).trim());
        // saving again writes the bot once
        File saved = new File(sPackageDir, "saved.xml");
        assertTrue(Config.getInstance().save(saved.getPath(), "saved.xml"));
        // Splitting on "<Bot " gives one more piece than there are matches, so the result must be
        // exactly one bot entry.
        assertEquals(1, new String(Files.readAllBytes(saved.toPath())).split("<Bot ").length - 1);

        // the next start loads that preset by itself
        Config.getInstance().clearHashMap();
        // Clearing the map and calling init again acts like a new start, which reads the preset
        // named in config.txt.
        Config.getInstance().init();
        assertEquals(150, Config.getInstance().getConfig(2, "Durchschnitt", 0));
        assertEquals("Welt", Config.getInstance().getConfig(2, "text", ""));
    }
}
