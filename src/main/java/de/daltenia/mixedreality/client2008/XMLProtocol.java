/*
 * Builds and reads the XML messages exchanged with the server: the connect handshake, world data,
 * connection responses and wheel or kick commands. Each outgoing message is built as a JDOM
 * element tree and turned into text by getXMLString. Each incoming message goes through
 * getXMLNode, which gives null for text it cannot parse; every reader checks for null and for the
 * expected root name before reading any children. WorldDataApplication writes what it reads into
 * the MessageParser and PositionsStorage it is given. All methods are static, and the only shared
 * value is the constant protocol version.
 */
package de.daltenia.mixedreality.client2008;

import de.daltenia.mixedreality.client.IClient;
import de.daltenia.mixedreality.client.Vector;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Dekodiert und kodiert das XML Nachrichtenformat
 */
public class XMLProtocol {

    public static final String PROTOCOL_VERSION = "1.0";

    /**
     * The output has rc_id before vt_id, although the parameters come in the order vtID, rcID; the
     * text of each is the decimal int, so rcID 3 gives <rc_id>3</rc_id>.
     */
    public static String ClientToServerConnect(String nickname, int vtID, int rcID) {
        Element e;
        Element root = new Element("connect");
        
        e = new Element("type");
        e.setText("Client");
        root.addContent(e);

        e = new Element("protocol_version");
        e.setText(PROTOCOL_VERSION);
        root.addContent(e);

        e = new Element("nickname");
        e.setText(nickname);
        root.addContent(e);

        e = new Element("rc_id");
        e.setText(Integer.toString(rcID)); 
        root.addContent(e);

        e = new Element("vt_id");
        e.setText(Integer.toString(vtID));
        root.addContent(e);
        
        return getXMLString(root);
    }

    /**
     * Accepts only a connect root whose type child holds exactly "Client"; any other children,
     * such as the nickname, are not read.
     */
    public static boolean ServerToClientConnect(String xml) {
        Element root = getXMLNode(xml);
        if(root != null && root.getName().equals("connect")) {
            Element e = root.getChild("type");
            if(e != null && e.getText().equals("Client")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies one WorldData message to the parser and the position store. Returns false for text
     * that is not well-formed XML or has any other root name, and also when a top-level status is
     * present and is not "found"; then only time, agent_id and playMode are applied, so a lost
     * robot still knows whether the game is on. Every child is optional, and a missing one leaves
     * the earlier value in place.
     */
    public static boolean WorldDataApplication(MessageParser messageParser,
            PositionsStorage positions, String xml) {

        // e is reused for each top-level child, and e2 for the children of score.
        Element e, e2;
        Element root = getXMLNode(xml);

        if(root != null && root.getName().equals("WorldData")) {

            e = root.getChild("time");
            if(e != null) {
                // Seconds become whole milliseconds by truncation: "12.345" gives 12345, and
                // "1.0009" gives 1000.
                messageParser.setTime((int) (Double.parseDouble(e.getText()) * 1000));
            }
            e = root.getChild("agent_id");
            if(e != null) {
                messageParser.setID(Integer.parseInt(e.getText()));
            }
            e = root.getChild("playMode");
            if(e != null) {
                messageParser.setPlayMode(e.getText());
            }
            // With no status child the lost flag keeps its earlier value, and parsing goes on.
            e = root.getChild("status");
            if(e != null) {
                if(!e.getText().equals("found")) {
                    messageParser.setLost(true);
                    return false;
                } else {
                    messageParser.setLost(false);
                }
            }
            e = root.getChild("score");
            if(e != null) {
                // A colour missing inside score counts as 0 and does not keep the old value:
                // <score><yellow>2</yellow></score> sets the score to 2:0.
                int y = 0, b = 0;
                e2 = e.getChild("yellow");
                if(e2 != null) {
                    y = Integer.parseInt(e2.getText());
                }
                e2 = e.getChild("blue");
                if(e2 != null) {
                    b = Integer.parseInt(e2.getText());
                }
                messageParser.setScore(y,b);
            }
            e = root.getChild("ball");
            if(e != null) {
                positions.setBallPos(parseVector(e));
            }
            List<Element> opponents = root.getChildren("opponent");
            // i counts every opponent element, including those not found, so slot i is the
            // element's position in the message.
            int i = 0;
            for (Element opponent : opponents) {
                e = opponent.getChild("status");
                if(e != null) {
                    if (e.getText().equals("found")) {
                        double o = 0;
                        e = opponent.getChild("orientation");
                        if(e != null) {
                            o = Double.parseDouble(e.getText());
                        }
                        Vector v = parseVector(opponent);
                        // The slot is marked updated even when the position is not stored because
                        // the vector reports isZero.
                        messageParser.setOpponentUpdated(i);
                        if(!v.isZero()) {
                            positions.setOpponentPos(i,v,o);
                        }
                    }
                }
                i++;
            }
            List<Element> teammates = root.getChildren("teammate");
            // The "teamMate" spelling is read only when no "teammate" element is present; the two
            // spellings are never mixed.
            if (teammates.size() == 0) { // alternative Schreibweise des Tags
            	teammates = root.getChildren("teamMate");
            }
            i = 0;
            for (Element teammate : teammates) {
                e = teammate.getChild("status");
                if(e != null) {
                    if (e.getText().equals("found")) {
                        double o = 0;
                        e = teammate.getChild("orientation");
                        if(e != null) {
                            o = Double.parseDouble(e.getText());
                        }
                        Vector v = parseVector(teammate);
                        messageParser.setTeammateUpdated(i);
                        if(!v.isZero()) {
                            positions.setTeammatePos(i,v,o);
                        }
                    }
                }
                i++;
            }
            List<Element> flags = root.getChildren("flag");
            for(Element flag: flags) {
                // The flag's id child picks the setter. An id not listed here, or a missing id
                // (which gives an empty name), leaves the positions unchanged.
                Vector v = parseVector(flag);
                if(v.getName().equals("top_left_corner")) {
                    positions.setLeftCornerFlag1(v);
                } else if(v.getName().equals("bottom_left_corner")) {
                    positions.setLeftCornerFlag2(v);
                } else if(v.getName().equals("top_right_corner")) {
                    positions.setRightCornerFlag1(v);
                } else if(v.getName().equals("bottom_right_corner")) {
                    positions.setRightCornerFlag2(v);
                } else if(v.getName().equals("top_left_pole")) {
                    positions.setLeftGoalPole1(v);
                } else if(v.getName().equals("bottom_left_pole")) {
                    positions.setLeftGoalPole2(v);
                } else if(v.getName().equals("top_right_pole")) {
                    positions.setRightGoalPole1(v);
                } else if(v.getName().equals("bottom_right_pole")) {
                    positions.setRightGoalPole2(v);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Missing children keep the defaults 0 and "". The angle is read as integer degrees and
     * returned in radians, so 90 gives about 1.5708; text such as "12.5" makes Integer.parseInt
     * throw NumberFormatException. The distance is read as a double.
     */
    private static Vector parseVector(Element xmlVector) {
        double angle = 0;
        double length = 0;
        String name = "";
        if(xmlVector != null) {
            Element e = xmlVector.getChild("angle");
            if (e != null) {
                int v = Integer.parseInt(e.getValue());
                angle = Math.toRadians(v);
            }
            e = xmlVector.getChild("dist");
            if (e != null) {
                length = Double.parseDouble(e.getValue());
            }
            e = xmlVector.getChild("id");
            if (e != null) {
                name = e.getValue();
            }
        }
        return new Vector(angle, length, name);
    }

    public static String sendWorldDataApplication(PositionsStorage positions, 
    		IClient.Team team, boolean isLost) {
    	
    	// agent_id is always written as 0, and time is always written as "0.0".
    	int myid = 0;
    	
        Element e, e2;
        Element root = new Element("WorldData");
        
        e = new Element("time");
        e.setText("0.0");
        root.addContent(e);
        e = new Element("agent_id");
        e.setText(Integer.toString(myid));
        root.addContent(e);
        e = new Element("status");
        if(isLost) {
        	e.setText("lost");
        } else {
        	e.setText("found");
        }
        root.addContent(e);
        e = new Element("playMode");
        e.setText("play on");
        root.addContent(e);
        // Each non-zero opponent slot adds an opponent element that holds only a found status; no
        // position is written.
        for(int i = 0; i < IClient.MAX_PLAYERS; i++) {
        	if (!positions.opponent(i).isZero()) {
	            e = new Element("opponent");
	            e2 = new Element("status");
	            e2.setText("found");
	            e.addContent(e2);
	            root.addContent(e);
        	}
        }
        for(int i = 0; i < IClient.MAX_PLAYERS; i++) {
        	// Slot 0 is always written, so the message holds at least one teammate element.
        	if (!positions.teammate(i).isZero() || i == 0) {
	            e = new Element("teammate");
	            e2 = new Element("status");
	            e2.setText("found");
	            e.addContent(e2);
	            root.addContent(e);
        	}
        }
        return getXMLString(root);
    }

    /**
     * The result is a bare connect element whose text is "true" or "false".
     */
    public static String sendConnectionResponse(boolean status) {
        Element root = new Element("connect");
        if(status) {
            root.setText("true");
        } else {
            root.setText("false");
        }
        return getXMLString(root);
    }

    public static boolean receiveConnectionResponse(String xml) {
        Element root = getXMLNode(xml);
        if(root != null && root.getName().equals("connect")) {
            // getValue joins all text below the root, so only a root whose whole text is "true"
            // counts as accepted.
            if(root.getValue().equals("true")) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The right wheel is written before the left one; for example, (10, -5) gives right 10 and
     * left -5.
     */
    public static String CommandWheelVelocities(int left, int right) {
        Element vel, root, a, f;
        root = new Element("command");
       
        vel = new Element("wheel_velocities");
        a = new Element("right");
        a.setText(Integer.toString(right));
        vel.addContent(a);
        f = new Element("left");
        f.setText(Integer.toString(left));
        vel.addContent(f);
        root.addContent(vel);
       
        return getXMLString(root);
    }

    public static String CommandKick(double angle, double force) {
        Element root, kick, a, f;
        root = new Element("command");
        
        kick = new Element("kick");
        a = new Element("angle");
        // The angle comes in as radians and is sent as decimal degrees, so π/2 is sent as roughly
        // 90.
        a.setText(Double.toString(Math.toDegrees(angle)));
        kick.addContent(a);
        f = new Element("force");
        f.setText(Double.toString(force));
        kick.addContent(f);
        root.addContent(kick);
        
        return getXMLString(root);
    }

    /**
     * Pretty printing adds an XML declaration line and line breaks. These steps remove the
     * carriage returns, that declaration line and all trailing newlines, so the result begins with
     * the root tag and ends with its closing tag. On an IOException the error is printed and "" is
     * returned.
     */
    private static String getXMLString(Element root) {
        Document doc = new Document(root);
        try {
            StringWriter writer = new StringWriter();
            XMLOutputter serializer = new XMLOutputter(Format.getPrettyFormat());
            serializer.output(doc, writer);
            String out = writer.toString();
            
            out = out.replace("\r","");
            out = out.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n","");
            while (out.charAt(out.length() - 1) == '\n') {
                out = out.substring(0,out.length() - 1);
            }
            return out;
        } catch (IOException e1) {
            System.err.println("[XMLProtocol] getXMLString: Error writing XML:");
            e1.printStackTrace();
        }
        return "";
    }

    private static Element getXMLNode(String xml) {
        // Abschneiden an einem Null-Zeichen und am abschließenden '|'
        String in = xml;
        int end = in.indexOf(0);
        // The text is cut only when the null character comes after index 0.
        if(end > 0) {
            in = in.substring(0, end);
        }
        if(in.charAt(in.length() - 1) == '|') {
            in = xml.substring(0, in.length() - 1);
        }
        SAXBuilder builder = new SAXBuilder();
        // keine externen Entitäten auflösen
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        StringReader reader = new StringReader(in);
        try {
            // A JDOMException for text that is not well-formed, or an IOException, is printed, and
            // null is returned.
            return builder.build(reader).getRootElement();
        } catch (JDOMException e) {
            System.err.println("[XMLProtocol] getXMLNode: XML string not valid:");
            System.err.println(e.getMessage());
        } catch (IOException e) {
            System.err.println("[XMLProtocol] getXMLNode: Error reading string:");
            e.printStackTrace();
        }
        return null;
    }
}
