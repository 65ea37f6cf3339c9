/*
 * Empty final holder type with no members or behavior of its own.
 */
package app.entry;

public final class EntryEnumMapping {
}
