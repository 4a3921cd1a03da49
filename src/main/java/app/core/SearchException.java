package app.core;

/**
 * A failed search: the library's error message, for example 1804 "未知主机 - UnKnowHostException"
 * when the search server cannot be reached.
 */
public class SearchException extends Exception {
    public SearchException(String message) {
        super(message);
    }
}
