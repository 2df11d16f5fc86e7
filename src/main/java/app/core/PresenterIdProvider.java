/*
 * Backs AppConfig2.presenterIdProvider with the current channel's getStatus() value, read from
 * ConnectionFacade again on each get().
 */
package app.core;

final class PresenterIdProvider extends AppConfig2.ValueProvider<Integer> {

  @Override
  public Integer get() {
     return getPresenterId();
  }

  public Integer getPresenterId() {
      return ConnectionFacade.getInstance().getChannel().getStatus();
  }
}
