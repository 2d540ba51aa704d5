package de.daltenia.mixedreality.framework.config;

import de.daltenia.mixedreality.client.Vector;
import de.daltenia.mixedreality.framework.gui.Av7;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Per-bot settings, keyed by bot ID and then variable name. Values are Integer, Double, String,
 * Boolean, Point or Vector, the types the XML code converts. Each newly created value is also
 * registered with Av7.
 */
public class Config{
	private HashMap<Integer, HashMap<String, Object>> map;	//Eine Hashmap die IDs auf eine weitere Hashmap mappt, welche alle Elemente für einen Bot mappt
	private static Config instance = null; //Singleton	
	/**
	 * configElement is the root of xmlFile, so whatever hashMapToXML adds to it is what save
	 * writes.
	 */
	private Element configElement = new Element("config");
	private Document xmlFile = new Document(configElement);
	private Av7 av7 = Av7.getInstance();
	private Package pack;
	
	private Config(){
		map = new HashMap<Integer, HashMap<String,Object>>();
		
	}
	
	//Singelton
	public static Config getInstance()
	{
		if(instance == null)
			instance = new Config();
		return instance;
	}
	
	//Laden des in config.txt eingetragenen Presets
	public void init(){
		// The first line of config.txt names the preset file, relative to the package directory
		// under ./src/main/java. Without config.txt the map is left as it is.
		File file = new File(getPackageDirectory()+"config.txt");
		if(file.exists()){
			try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				String zeile;
				
				zeile = reader.readLine();
				reader.close();
				
				try {
					load(getPackageDirectory()+zeile);
				} catch (JDOMException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				System.err.println("Error2");
			}
		}
	}
	
	//Package innerhalb dessen die Presets liegen
	public void setPackage(Package pack){
		this.pack = pack;
	}
	
	public String getPackage(){
		// Package.toString() reads like "package a.b.c"; once dots become slashes, the part after
		// the space gives "a/b/c". setPackage must be called before init or save.
		return pack.toString().replace('.', '/').split(" ")[1];
	}
	
	/**
	 * Verzeichnis des Packages im Quellbaum, in dem config.txt und die Presets liegen
	 *
	 * @return Pfad des Verzeichnisses mit abschließendem '/'
	 */
	public String getPackageDirectory(){
		return "./src/main/java/"+getPackage()+"/";
	}
	
	//----Ab hier Getter und Setter
	
	/**
	 * <code> changeConfig() </code> ändert einen Wert oder legt einen neuen Eintrag an.
	 * Kann für alle Daten benutzt werden
	 * 
	 * @param botID	 	gibt die ID des Bots an (z.B. 0 für den ersten)
	 * @param name  	Variablenname
	 * @param value		initialer oder zu ändernder Wert
	 * 
	 */
	
	public synchronized void changeConfig(int botID, String name, Object value){
		// The bot's inner map is created on first use; an existing name is overwritten.
		if(!map.containsKey(botID)){//Wenn noch kein Eintrag für diese ID vorliegt.
			map.put(botID, new HashMap<String,Object>());
			map.get(botID).put(name, value);
		}
		else{//Änderung bzw. Hinzufügen, wenn kein Eintrag der Variable vorhanden ist.
			map.get(botID).put(name, value);
		}
	}
	
	//---- Für String
	
	/**
	 * <code> getConfig() </code>fragt einen bestimmten Wert ab,
	 * legt diesen mit einem initialen Wert an, sofern nicht schon vorh.
	 * 
	 * @param botID	 	gibt die ID des Bots an (z.B. 0 für den ersten)
	 * @param name  	Variablenname
	 * @param value		initialer Wert
	 * 
	 * @return	returnt entweder alten der initialen Wert (jenachdem ob schon vorh. oder nicht)
	 * 
	 */
	
	public synchronized String getConfig(int botID, String name, String value){
		// Returns the stored value if present. Otherwise it stores the default, registers it with
		// Av7 and returns it. The default must not be null, since getClass() is called on it.
		if(map.containsKey(botID)){
			if(map.get(botID).containsKey(name)){
				return (String) map.get(botID).get(name);
			}
		}
		changeConfig(botID, name, value);
		av7.addVariable(botID, value.getClass().getSimpleName(), name, value);
		return value;
	}
	
	//---- Für double
	
	/**
	 * <code> getConfig() </code>fragt einen bestimmten Wert ab,
	 * legt diesen mit einem initialen Wert an, sofern nicht schon vorh.
	 * 
	 * @param botID	 	gibt die ID des Bots an (z.B. 0 für den ersten)
	 * @param name  	Variablenname
	 * @param value		initialer Wert
	 * 
	 * @return	returnt entweder alten der initialen Wert (jenachdem ob schon vorh. oder nicht)
	 * 
	 */
	
	public synchronized double getConfig(int botID, String name, double value){
		if(map.containsKey(botID)){
			if(map.get(botID).containsKey(name)){
				// A value stored under this name as Integer throws ClassCastException here rather
				// than widening; the same holds for each typed overload.
				return (Double) map.get(botID).get(name);
			}
		}
		changeConfig(botID, name, value);
		// The type name is a literal because a primitive parameter has no getClass().
		av7.addVariable(botID, "Double", name, value);
		return value;
	}
	
	//---- Für int
	
	/**
	 * <code> getConfig() </code>fragt einen bestimmten Wert ab,
	 * legt diesen mit einem initialen Wert an, sofern nicht schon vorh.
	 * 
	 * @param botID	 	gibt die ID des Bots an (z.B. 0 für den ersten)
	 * @param name  	Variablenname
	 * @param value		initialer Wert
	 * 
	 * @return	returnt entweder alten der initialen Wert (jenachdem ob schon vorh. oder nicht)
	 * 
	 */
	
	public synchronized int getConfig(int botID, String name, int value){
		if(map.containsKey(botID)){
			if(map.get(botID).containsKey(name)){
				return (Integer) map.get(botID).get(name);
			}
		}
		changeConfig(botID, name, value);
		av7.addVariable(botID,"Integer", name, value);
		return value;
	}
	
	//---- Für Vektoren
	
	/**
	 * <code> getConfig() </code>fragt einen bestimmten Wert ab,
	 * legt diesen mit einem initialen Wert an, sofern nicht schon vorh.
	 * 
	 * @param botID	 	gibt die ID des Bots an (z.B. 0 für den ersten)
	 * @param name  	Variablenname
	 * @param value		initialer Wert
	 * 
	 * @return	returnt entweder alten der initialen Wert (jenachdem ob schon vorh. oder nicht)
	 * 
	 */
	
	public synchronized Vector getConfig(int botID, String name, Vector value){
		if(map.containsKey(botID)){
			if(map.get(botID).containsKey(name)){
				return (Vector) map.get(botID).get(name);
			}
		}
		changeConfig(botID, name, value);
		av7.addVariable(botID, value.getClass().getSimpleName(), name, value);
		return value;
	}	
	
	//---- Für Points
	
	/**
	 * <code> getConfig() </code>fragt einen bestimmten Wert ab,
	 * legt diesen mit einem initialen Wert an, sofern nicht schon vorh.
	 * 
	 * @param botID	 	gibt die ID des Bots an (z.B. 0 für den ersten)
	 * @param name  	Variablenname
	 * @param value		initialer Wert
	 * 
	 * @return	returnt entweder alten der initialen Wert (jenachdem ob schon vorh. oder nicht)
	 * 
	 */
	
	public synchronized Point getConfig(int botID, String name, Point value){
		if(map.containsKey(botID)){
			if(map.get(botID).containsKey(name)){
				return (Point) map.get(botID).get(name);
			}
		}
		changeConfig(botID, name, value);
		av7.addVariable(botID, value.getClass().getSimpleName(), name, value);
		return value;
	}
	
	//---- Für boolean
	
	/**
	 * <code> getConfig() </code>fragt einen bestimmten Wert ab,
	 * legt diesen mit einem initialen Wert an, sofern nicht schon vorh.
	 * 
	 * @param botID	 	gibt die ID des Bots an (z.B. 0 für den ersten)
	 * @param name  	Variablenname
	 * @param value		initialer Wert
	 * 
	 * @return	returnt entweder alten der initialen Wert (jenachdem ob schon vorh. oder nicht)
	 * 
	 */
	
	
	public synchronized Boolean getConfig(int botID, String name, Boolean value){
		if(map.containsKey(botID)){
			if(map.get(botID).containsKey(name)){
				return (Boolean) map.get(botID).get(name);
			}
		}
		changeConfig(botID, name, value);
		av7.addVariable(botID, value.getClass().getSimpleName(), name, value);
		return value;
	}
	

	//---- Ab hier XML
	
	private synchronized void hashMapToXML() {
		// Begins with an empty root, so each save writes every bot once.
		configElement.removeContent();
		for (Map.Entry<Integer, HashMap<String, Object>> botIDEntry : map.entrySet()) {
			  
			//Hinzufügen eines neuen Bots
			configElement.addContent(new Element("Bot").setAttribute("id", String.valueOf(botIDEntry.getKey())));
			
			//Alle Daten, die mit dieser ID verknüpft sind werden nun abgespeichert
			int botID = botIDEntry.getKey();	//botID
			HashMap<String, Object> childMap = botIDEntry.getValue();//HoleHashmap
			
			// Each value is written as text, typed by its simple class name, so xmlToHashMap can
			// parse it back.
			for(Map.Entry<String, Object> name : childMap.entrySet()){	//Hinzufügen jeden Elements jeden Bots
				
				String string = null; //ist die Variable die abgespeichert wird.
				
				//wird nun per "instanceof" in den passenden String umgewandelt
				Object value = name.getValue();
				// null values are skipped, so they are not saved.
				String type = value != null ? value.getClass().getSimpleName() : null;
			    //das Element speichert anscheinend nur Strings, weshalb einiges per "toString" ausgeführt werden muss ...
				if (value != null) {
					if (value instanceof Vector) {
						Vector v = (Vector) value;
						// A Vector is written as "angle/length".
						string = v.getAngle() + "/" + v.getLength();
					} else if (value instanceof Point) {
						Point p = (Point) value;
						// Coordinates are truncated to int: Point(3, 4) is written as "3/4".
						string = (int) p.getX() + "/" + (int) p.getY();
					} else if (value instanceof Boolean) {
						string = String.valueOf(value);
					} else if (value instanceof Double) {
						string = Double.toString((Double) value);
					} else if (value instanceof Integer) {
						string = Integer.toString((Integer) value);
						
					} else if (value instanceof String) {
						string = (String) value;
					}
					
					//Iterator über alle Kinder vom Root
					Iterator <Element> itr1 = xmlFile.getRootElement().getChildren().iterator();

					while(itr1.hasNext()) {
						Element child = itr1.next();	 
						String att = child.getAttributeValue("id");
						
						// The item goes into every Bot element whose id matches this bot.
						if(att.equals(String.valueOf(botID))){
							child.addContent(new Element("item").setAttribute("name", name.getKey()).setAttribute("type", type).addContent(string));	    	   
						}
					}
				}
			}
		}
	}
	
	//XML in die Hashmap einfügen
	
	private synchronized void xmlToHashMap(Document xml) {
		// Expects Bot elements with an id, holding item elements with name and type. A missing or
		// non-numeric id throws NumberFormatException.
		Iterator <Element> itr1 = xml.getRootElement().getChildren().iterator();
		
		while(itr1.hasNext()) {
			Element child1 = itr1.next();	//Holt IDs in dem die weiteren elements einer ID liegen
		    
		    int botID = Integer.parseInt(child1.getAttributeValue("id"));	    
		    map.put(botID, new HashMap<String, Object>());
		    
		    Iterator <Element> itr2 = child1.getChildren().iterator();

		    while(itr2.hasNext()){
		    	Element child2 = itr2.next(); //Holt alle Elemente die in einer speziellen ID stehen
		    	
		    	String type = child2.getAttributeValue("type");		//Holt Type
		 		String name = child2.getAttributeValue("name");		//Holt Namen der Variable
		 					    	
		    	Object value = null;	//Wird je nach Type in den entsprechenden Datentyp geparst
		    	
		    	// An unknown type leaves value null, which is still stored and passed to Av7.
		    	if(type.equals("Integer")){
		    		value = Integer.parseInt(child2.getValue());
		    	}
		    	else if(type.equals("Double")) {
					value = Double.parseDouble(child2.getValue());
				}
		    	else if(type.equals("String")) {
		    		value = child2.getValue();			    		
				}
		    	else if(type.equals("Boolean")) {
		    		value = Boolean.valueOf(child2.getValue());					
				}
		    	else if(type.equals("Point")) {
		    		// "3/4" becomes Point(3, 4). For Vector the first part is the angle and the
		    		// second the length, matching hashMapToXML.
		    		String[] s = child2.getValue().split("/");
		    		value = new Point(Integer.parseInt(s[0]),Integer.parseInt(s[1]));
				}
		    	else if(type.equals("Vector")) {
		    		String[] s = child2.getValue().split("/");
		    		value = new Vector(Double.parseDouble(s[0]),Double.parseDouble(s[1]));
				}
		    	
		    	map.get(botID).put(name, value);
		    	av7.addVariable(botID, type, name, value);
		    }	
		}
	}
			
	
	/**
	 * <code> load()  </code> lädt Presets, sofern vorhanden
	 * 							 Daraufhin müssen allerdings die GUI_Componenten neu geschrieben werden
	 * 							 Da die ganzen alten Daten überschrieben werden!
	 * 
	 * @param filename	Pfad zur XML
	 * 
	 */
	
	//Achtung, die Hashmap wird einfach überschrieben!!
	public synchronized boolean load(String filename) throws JDOMException, IOException
	{
		// The map is cleared before the file check, so a missing file leaves it empty and returns
		// false.
		clearHashMap();
		File file = new File(filename);
		
		if(file.exists()){
			//Datei wird aus dem Pfad geladen, externe Entities werden nicht aufgelöst
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The external DTD is not fetched either.
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = builder.build(filename);
			
			xmlToHashMap(doc);
		}
		else {
			System.out.println("File not found!");
			return false;
		}
		
		return true;
	}

	/**
	 * <code> save() </code> speichert die Config ab
	 * 
	 * @param filepath	Pfad des zu speichernden Files
	 * @param filename	Name, der in config.txt eingetragen wird
	 * 
	 */
	
	public synchronized boolean save(String filepath, String filename) {
		// filepath receives the XML. filename is only written to config.txt, so init loads it next
		// time, relative to the package directory.
		hashMapToXML();
				
	    try {
	      XMLOutputter outputter = new XMLOutputter();
	      FileWriter writer = new FileWriter(filepath);
	      outputter.setFormat(Format.getPrettyFormat());
	      outputter.output(xmlFile, writer);
	      writer.close();
	      FileWriter fw = new FileWriter(getPackageDirectory()+"config.txt");
	      fw.write(filename);
	      fw.close();
	    }
	    catch (IOException e) {
	    	e.printStackTrace();
	    	return false;
	    }
	    
	    return true;
	}	

	//Lösche Hashmap damit nichts doppelt drinsteht
	public synchronized void clearHashMap() {
		map.clear();
	}
	
	//Lösche ausgewählte Files
	public synchronized void deleteFile(String filename) {
		File file = new File(filename);
		// The result of delete is ignored, so a missing file is not reported.
		file.delete();
	}	
}
