package de.daltenia.mixedreality.framework.filters;

/**
 * Schnittstelle fuer alle Filter
 *
 */
public interface IFilter {
	//MARKER INTERFACE Schnittstelle fuer alle Filter!
}
