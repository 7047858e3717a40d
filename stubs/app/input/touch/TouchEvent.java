// Stand-in for the maker's engine library (not to be had here): a touch at x, y in view pixels.
package app.input.touch;

public class TouchEvent {
    public final float x;
    public final float y;

    public TouchEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
