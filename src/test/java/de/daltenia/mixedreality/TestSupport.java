package de.daltenia.mixedreality;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

import mrserver.GameServer;

/**
 * Helpers shared by the tests.
 */
public final class TestSupport
{
    private TestSupport()
    {
    }

    /**
     * Waits until the condition holds.
     *
     * @return whether it held before the time ran out
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while( !condition.getAsBoolean() )
        {
            if( System.currentTimeMillis() > end )
                return false;
            Thread.sleep(50);
        }
        return true;
    }

    /**
     * Finds the first component of the given type below the container that matches.
     */
    public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> match)
    {
        for( Component c : container.getComponents() )
        {
            if( type.isInstance(c) && match.test(type.cast(c)) )
                return type.cast(c);
            if( c instanceof Container )
            {
                T found = find((Container)c, type, match);
                if( found != null )
                    return found;
            }
        }
        return null;
    }

    /**
     * Clicks the button with the given text below the container, as a user does.
     */
    public static void click(Container container, String text)
    {
        find(container, AbstractButton.class, b -> text.equals(b.getText())).doClick();
    }

    /**
     * Copies everything printed to System.out into the returned buffer from now on.
     */
    public static ByteArrayOutputStream captureOut()
    {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final PrintStream original = System.out;
        System.setOut(new PrintStream(new OutputStream()
        {
            @Override
            public synchronized void write(int b)
            {
                original.write(b);
                buffer.write(b);
            }
        }, true));
        return buffer;
    }

    /**
     * Starts the stand-in game server on the given world, printing into the returned buffer.
     */
    public static GameServer startServer(ByteArrayOutputStream out, String... world) throws IOException
    {
        Path file = Files.createTempFile("world", ".txt");
        Files.write(file, String.join("\n", world).getBytes());
        GameServer server = new GameServer(file, new PrintStream(out, true));
        server.start();
        return server;
    }
}
