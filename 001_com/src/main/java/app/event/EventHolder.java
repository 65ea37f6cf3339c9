/*
 * Empty public class; it declares no fields, constructors or methods.
 */
package app.event;

public class EventHolder {
}
