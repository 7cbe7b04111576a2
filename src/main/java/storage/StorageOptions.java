/*
 * Empty class with no fields or methods.
 */
package storage;

public class StorageOptions {}
