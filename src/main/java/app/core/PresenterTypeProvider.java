/*
 * Backs AppConfig2.presenterTypeProvider with the current channel's getCount() value, read from
 * ConnectionFacade again on each get().
 */
package app.core;

final class PresenterTypeProvider extends AppConfig2.ValueProvider<Integer> {

  @Override
  public Integer get() {
    return getPresenterType();
  }
  
  public Integer getPresenterType() {
    return ConnectionFacade.getInstance().getChannel().getCount();
  }
}
