package unnamed;

/**
 * Hears the stages of a search call: each request built, and the parsing of each answer.
 */
public interface SearchListener {
    void onRequestStart();

    void onParseStart();

    void onParseFinish();
}
