/*
 * Empty class with no fields or methods.
 */
package extras;

public class Extras {}
