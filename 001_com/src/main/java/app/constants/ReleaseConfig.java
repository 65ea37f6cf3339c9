/*
 * Empty final class; it declares no fields or methods.
 */
package app.constants;

public final class ReleaseConfig {
}
