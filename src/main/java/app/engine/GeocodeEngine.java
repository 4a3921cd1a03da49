package app.engine;

/**
 * The engine behind GeocodeSearch.
 */
public interface GeocodeEngine {
}
