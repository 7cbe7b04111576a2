/*
 * Receives either a result object on success or an exception on failure.
 */
package securestorage;

public interface AuthCallback {
  void onSuccess(Object result);

  void onError(Exception e);
}
