/*
 * Captures left and top bounds from ScreenCoordinates at construction, so an instance keeps the
 * values for the screen size set at that time.
 */
package app.core;

public class EdgeBounds {
	public static final int AXIS_X = 0;
	public static final int AXIS_Y = 1;
	

	protected float left;
	protected float top;

	/**
	 * Later calls to setScreenSize do not update bounds already captured here.
	 */
	public EdgeBounds() {
		
		this.left = ScreenCoordinates.leftBound();
		this.top = ScreenCoordinates.topBound();
	}
	
	public float getLeft()
	{
		return this.left;
	}
	
	public float getTop()
	{
		return this.top;
	}
}
