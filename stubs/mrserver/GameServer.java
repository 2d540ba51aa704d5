/*
 * STAND-IN for the Mixed Reality game server, which cannot be had here. It is not the league's
 * server: it reads a world file, tells each connected robot what it sees of that world, prints
 * every command it receives and moves nothing.
 *
 * - Protocol 2008 (XML), UDP ports 3310 (blue) and 3311 (yellow): connect handshake, then a
 *   WorldData message ten times a second.
 * - Protocol 2007 (text), UDP ports 3200 (blue) and 3100 (yellow): "hello" gives the client the
 *   next free robot of that team, then the world lines ten times a second.
 *
 * Start: java stubs/mrserver/GameServer.java stubs/world.txt
 */
package mrserver;

import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in game server (see the top of this file).
 * <p>
 * World coordinates: x runs from the left goal line (yellow's own side) to the right one, y from
 * the bottom touchline to the top one; a heading of 0 degrees looks toward the right goal and
 * grows anti-clockwise. Each robot is told distance and angle of every object, angle 0 straight
 * ahead and positive to the right.
 */
public class GameServer
{
    /** A robot of the world file */
    private static class Robot
    {
        String mTeam;
        int mVtID;
        int mSlot;
        double mX, mY, mHeading;
        boolean mTaken;
    }

    /** A client that talks to one of the ports */
    private static class Client
    {
        DatagramSocket mSocket;
        SocketAddress mAddress;
        String mTeam;
        boolean mXml;
        String mName = "";
        Robot mRobot;
        volatile boolean mSending;

        String describe()
        {
            String robot = mRobot == null ? "lost robot" : "robot vt " + mRobot.mVtID + " (slot " + mRobot.mSlot + ")";
            return mTeam + " " + robot + (mName.isEmpty() ? "" : " \"" + mName + "\"");
        }
    }

    private static final Pattern TAG = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
    private static final String[] FLAGS = { "top_left_corner", "bottom_left_corner", "top_right_corner",
        "bottom_right_corner", "top_left_pole", "bottom_left_pole", "top_right_pole", "bottom_right_pole" };

    private double mLength = 1400, mWidth = 950;
    private double mBallX, mBallY;
    private String mPlayMode = "play on";
    private int mGoalsYellow, mGoalsBlue;
    private final List<Robot> mRobots = new ArrayList<Robot>();

    private final PrintStream mOut;
    private final List<DatagramSocket> mSockets = new ArrayList<DatagramSocket>();
    private final Map<String, Client> mClients = new ConcurrentHashMap<String, Client>();
    private final long mStartTime = System.currentTimeMillis();
    private volatile boolean mRunning;

    /**
     * Reads the world file.
     *
     * @param worldFile path of the world file
     * @param out       where received commands are printed
     * @throws IOException if the file cannot be read
     */
    public GameServer(Path worldFile, PrintStream out) throws IOException
    {
        mOut = out;
        for( String line : Files.readAllLines(worldFile) )
        {
            line = line.replaceAll("#.*", "").trim();
            if( line.isEmpty() )
                continue;
            String[] t = line.split("\\s+");
            switch( t[0] )
            {
            case "field": mLength = Double.parseDouble(t[1]); mWidth = Double.parseDouble(t[2]); break;
            case "ball": mBallX = Double.parseDouble(t[1]); mBallY = Double.parseDouble(t[2]); break;
            case "playmode": mPlayMode = line.substring("playmode".length()).trim(); break;
            case "score": mGoalsYellow = Integer.parseInt(t[1]); mGoalsBlue = Integer.parseInt(t[2]); break;
            case "yellow":
            case "blue":
                Robot r = new Robot();
                r.mTeam = t[0];
                r.mVtID = Integer.parseInt(t[1]);
                r.mX = Double.parseDouble(t[2]);
                r.mY = Double.parseDouble(t[3]);
                r.mHeading = Math.toRadians(Double.parseDouble(t[4]));
                r.mSlot = teamOf(t[0]).size();
                mRobots.add(r);
                break;
            default: throw new IOException("Unknown line in world file: " + line);
            }
        }
    }

    /**
     * Opens the four ports on the loopback address and starts answering.
     *
     * @throws SocketException if a port cannot be opened
     */
    public void start() throws SocketException
    {
        mRunning = true;
        listen(3310, "blue", true);
        listen(3311, "yellow", true);
        listen(3200, "blue", false);
        listen(3100, "yellow", false);
        Thread sender = new Thread(() -> {
            while( mRunning )
            {
                for( Client c : mClients.values() )
                    if( c.mSending )
                        send(c, c.mXml ? worldXml(c.mRobot) : worldText(c.mRobot));
                try
                {
                    Thread.sleep(100);
                }
                catch( InterruptedException e ) { }
            }
        }, "GameServer sender");
        sender.setDaemon(true);
        sender.start();
        mOut.println("[GameServer] Stand-in game server running on ports 3310/3311 (2008) and 3200/3100 (2007)");
    }

    /** Closes all ports. */
    public void stop()
    {
        mRunning = false;
        for( DatagramSocket s : mSockets )
            s.close();
    }

    private void listen(int port, String team, boolean xml) throws SocketException
    {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        mSockets.add(socket);
        Thread t = new Thread(() -> {
            byte[] buf = new byte[4096];
            while( mRunning )
            {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try
                {
                    socket.receive(p);
                }
                catch( IOException e )
                {
                    return;
                }
                String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim();
                String key = port + "/" + p.getSocketAddress();
                if( xml )
                    receiveXml(socket, key, p.getSocketAddress(), team, msg);
                else
                    receiveText(socket, key, p.getSocketAddress(), team, msg);
            }
        }, "GameServer port " + port);
        t.setDaemon(true);
        t.start();
    }

    private Client newClient(DatagramSocket socket, SocketAddress address, String team, boolean xml)
    {
        Client c = new Client();
        c.mSocket = socket;
        c.mAddress = address;
        c.mTeam = team;
        c.mXml = xml;
        return c;
    }

    /**
     * Registers a client; an earlier client at the same address is gone and its robot free again.
     */
    private void register(String key, Client c)
    {
        for( Client old : mClients.values() )
        {
            if( old.mAddress.equals(c.mAddress) && old.mRobot != null )
                old.mRobot.mTaken = false;
        }
        mClients.values().removeIf(old -> old.mAddress.equals(c.mAddress));
        mClients.put(key, c);
    }

    private void receiveXml(DatagramSocket socket, String key, SocketAddress address, String team, String msg)
    {
        Client c = mClients.get(key);
        String body = msg.replaceAll("\\s+", "");
        if( msg.startsWith("<connect>") && msg.contains("<type>") )
        {
            c = newClient(socket, address, team, true);
            c.mName = tag(msg, "nickname");
            int vtID = Integer.parseInt(tag(msg, "vt_id"));
            for( Robot r : teamOf(team) )
                if( r.mVtID == vtID )
                    c.mRobot = r;
            register(key, c);
            mOut.println("[GameServer] " + c.describe() + " connects (vt_id " + vtID + ", rc_id " + tag(msg, "rc_id") + ")");
            send(c, "<connect>true</connect>");
            send(c, msg);
        }
        else if( c != null && body.equals("<connect>true</connect>") )
        {
            c.mSending = true;
            mOut.println("[GameServer] " + c.describe() + ": handshake done");
        }
        else if( c != null && body.contains("<wheel_velocities>") )
            mOut.println("[GameServer] " + c.describe() + ": wheels left " + tag(msg, "left") + " right " + tag(msg, "right"));
        else if( c != null && body.contains("<kick>") )
            mOut.println("[GameServer] " + c.describe() + ": kick angle " + tag(msg, "angle") + " deg force " + tag(msg, "force"));
        else
            mOut.println("[GameServer] " + (c == null ? "unknown client" : c.describe()) + ": unknown message " + body);
    }

    private void receiveText(DatagramSocket socket, String key, SocketAddress address, String team, String msg)
    {
        Client c = mClients.get(key);
        if( msg.equals("hello") )
        {
            c = newClient(socket, address, team, false);
            register(key, c);
            for( Robot r : teamOf(team) )
            {
                if( !r.mTaken && c.mRobot == null )
                {
                    r.mTaken = true;
                    c.mRobot = r;
                }
            }
            c.mSending = true;
            mOut.println("[GameServer] " + c.describe() + " says hello");
        }
        else if( c == null )
            mOut.println("[GameServer] unknown client: " + msg);
        else if( msg.matches("[A-Z]{4}") )
            mOut.println("[GameServer] " + c.describe() + ": speed codes left " + msg.substring(0, 2) + " right " + msg.substring(2));
        else if( msg.startsWith("KICK ") )
            mOut.println("[GameServer] " + c.describe() + ": kick " + msg.substring(5));
        else if( msg.matches("-?\\d+,-?\\d+") )
            mOut.println("[GameServer] " + c.describe() + ": wheels " + msg.replace(",", " "));
        else
            mOut.println("[GameServer] " + c.describe() + ": unknown message " + msg);
    }

    private static String tag(String xml, String name)
    {
        Matcher m = TAG.matcher(xml);
        while( m.find() )
            if( m.group(1).equals(name) )
                return m.group(2).trim();
        return "";
    }

    private void send(Client c, String msg)
    {
        byte[] data = msg.getBytes(StandardCharsets.UTF_8);
        try
        {
            c.mSocket.send(new DatagramPacket(data, data.length, c.mAddress));
        }
        catch( IOException e )
        {
            mOut.println("[GameServer] Could not send to " + c.describe() + ": " + e.getMessage());
        }
    }

    private List<Robot> teamOf(String team)
    {
        List<Robot> list = new ArrayList<Robot>();
        for( Robot r : mRobots )
            if( r.mTeam.equals(team) )
                list.add(r);
        return list;
    }

    private String time()
    {
        return String.format(Locale.ROOT, "%.2f", (System.currentTimeMillis() - mStartTime) / 1000.0);
    }

    /**
     * Position of a goal pole (pole 1 at the top) or corner flag (flag 1 at the top) of one side.
     */
    private double[] landmark(boolean left, boolean pole, boolean first)
    {
        double y = pole ? mWidth/2 + (first ? 1 : -1) * mWidth/8 : (first ? mWidth : 0);
        return new double[] { left ? 0 : mLength, y };
    }

    /**
     * Distance and angle (radians, positive to the right) of a point as the robot sees it.
     */
    private static double[] seen(Robot r, double x, double y)
    {
        double dist = Math.hypot(x - r.mX, y - r.mY);
        double angle = r.mHeading - Math.atan2(y - r.mY, x - r.mX);
        return new double[] { dist, dist == 0 ? 0 : Math.atan2(Math.sin(angle), Math.cos(angle)) };
    }

    private static String xmlVector(String element, String content, double[] v)
    {
        return String.format(Locale.ROOT, "<%s>%s<dist>%.1f</dist><angle>%d</angle></%s>",
            element, content, v[0], Math.round(Math.toDegrees(v[1])), element);
    }

    private String worldXml(Robot me)
    {
        StringBuilder s = new StringBuilder("<WorldData><time>" + time() + "</time>");
        if( me == null )
            return s.append("<playMode>").append(mPlayMode).append("</playMode><status>lost</status></WorldData>").toString();
        s.append("<agent_id>").append(me.mSlot).append("</agent_id><status>found</status>");
        s.append("<playMode>").append(mPlayMode).append("</playMode>");
        s.append("<score><yellow>").append(mGoalsYellow).append("</yellow><blue>").append(mGoalsBlue).append("</blue></score>");
        s.append(xmlVector("ball", "", seen(me, mBallX, mBallY)));
        for( Robot r : teamOf(me.mTeam.equals("yellow") ? "blue" : "yellow") )
            s.append(xmlVector("opponent", "<status>found</status>", seen(me, r.mX, r.mY)));
        for( Robot r : teamOf(me.mTeam) )
            s.append(xmlVector("teammate", "<status>found</status>", seen(me, r.mX, r.mY)));
        for( int i = 0; i < FLAGS.length; i++ )
        {
            double[] p = landmark(FLAGS[i].contains("left"), FLAGS[i].endsWith("pole"), FLAGS[i].startsWith("top"));
            s.append(xmlVector("flag", "<id>" + FLAGS[i] + "</id>", seen(me, p[0], p[1])));
        }
        return s.append("</WorldData>").toString();
    }

    private static String textVector(double[] v)
    {
        return String.format(Locale.ROOT, " %.1f %.4f", v[0], v[1]);
    }

    private String textPair(Robot me, boolean mySide, boolean pole)
    {
        boolean left = mySide == me.mTeam.equals("yellow");
        double[] p1 = landmark(left, pole, true);
        double[] p2 = landmark(left, pole, false);
        return textVector(seen(me, p1[0], p1[1])) + textVector(seen(me, p2[0], p2[1]));
    }

    private String worldText(Robot me)
    {
        StringBuilder s = new StringBuilder();
        s.append("myid ").append(me == null ? 0 : me.mSlot).append("\ntime ").append(time());
        s.append("\ngame ").append(mPlayMode.equals("play on") ? "on" : "off").append('\n');
        if( me == null )
            return s.append("lost\n").toString();
        boolean yellow = me.mTeam.equals("yellow");
        s.append("goals ").append(yellow ? mGoalsYellow : mGoalsBlue).append(' ').append(yellow ? mGoalsBlue : mGoalsYellow).append('\n');
        s.append("ball").append(textVector(seen(me, mBallX, mBallY))).append('\n');
        for( Robot r : teamOf(yellow ? "blue" : "yellow") )
            s.append("op ").append(r.mSlot).append(textVector(seen(me, r.mX, r.mY))).append('\n');
        for( Robot r : teamOf(me.mTeam) )
            if( r != me )
                s.append("tm ").append(r.mSlot).append(textVector(seen(me, r.mX, r.mY))).append('\n');
        s.append("mygoal").append(textPair(me, true, true)).append('\n');
        s.append("opgoal").append(textPair(me, false, true)).append('\n');
        s.append("mycorners").append(textPair(me, true, false)).append('\n');
        s.append("opcorners").append(textPair(me, false, false)).append('\n');
        return s.toString();
    }

    /**
     * Starts the stand-in with the world file given as the only argument.
     *
     * @param args world file
     * @throws Exception if the world file cannot be read or a port cannot be opened
     */
    public static void main(String[] args) throws Exception
    {
        if( args.length != 1 )
        {
            System.out.println("Syntax: java stubs/mrserver/GameServer.java <world file>");
            return;
        }
        new GameServer(Paths.get(args[0]), System.out).start();
        Thread.currentThread().join();
    }
}
