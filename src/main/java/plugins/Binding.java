/*
 * Empty class with no fields or methods.
 */
package plugins;

public class Binding {}
