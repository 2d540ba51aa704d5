package de.daltenia.mixedreality.framework;

/**
 * Basis Komponente fuer das KI-Framework
 */
public interface IComponent extends Runnable {
	/**
	 * Parameter beim Initalisieren der Komponente
	 * 
	 * @param bot
	 *            Der Bot der verwendet wird
	 * @param data
	 *            Daten über die Komponente
	 * @return true bei Erfolgreichem einbinden
	 */
	public boolean initialize(AbstractFrameworkBot bot, ComponentData data);

	/**
	 * Parameter beim Stoppen der Komponente
	 * 
	 * @param bot
	 *            Der Bot der verwendet wird
	 * @param data
	 *            Daten über die Komponente
	 * @return true bei Erfolgreichem austragen
	 */
	public boolean finalize(AbstractFrameworkBot bot, ComponentData data);
}
