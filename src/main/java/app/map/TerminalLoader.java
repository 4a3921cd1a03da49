/*
 * Single-method interface that returns a Terminal for a given id.
 */
package app.map;

public interface TerminalLoader {
    Terminal loadTerminal(long id);
}
