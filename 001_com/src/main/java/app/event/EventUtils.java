/*
 * Final class with no members, and it cannot be subclassed.
 */
package app.event;

public final class EventUtils {
}
