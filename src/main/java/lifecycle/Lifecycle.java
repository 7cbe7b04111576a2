/*
 * Marker interface with no methods.
 */
package lifecycle;

public interface Lifecycle {}
