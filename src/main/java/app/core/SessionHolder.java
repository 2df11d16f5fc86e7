/*
 * Lazily created shared instance holding a session reference, which clearSession sets back to
 * null.
 */
package app.core;

public class SessionHolder {
  private static SessionHolder instance = null;
  private MediaVideoImp session;

  public static SessionHolder getInstance() {
    if (instance == null) {
      instance = new SessionHolder();
    }
    return instance;
  }

  public void clearSession() {
    session = null;
  }
}
