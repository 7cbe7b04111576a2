/*
 * Empty class with no fields or methods.
 */
package tasks;

public class ResultTask {}
