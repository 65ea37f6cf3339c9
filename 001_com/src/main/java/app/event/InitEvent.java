/*
 * Immutable event that carries the source string it was created with; toString prints that source
 * in quotes.
 */
package app.event;

public class InitEvent {

    public final String source;

    public InitEvent(String source) {
        super();
        this.source = source;
    }

    @Override
    public String toString() {
        return "InitEvent{" +
                "source='" + source + '\'' +
                '}';
    }
}
