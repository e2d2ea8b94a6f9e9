// Stand-in for the app's unpublished gift-animation module (gift.widget.anim): how far a gift row
// slides in from (the screen width) and how far rows sit below the top of their container.
package gift.widget.anim.model;

public class GiftAnimationConfig {
    public final int screenWidth;
    public final int offsetY;

    public GiftAnimationConfig(int screenWidth, int offsetY) {
        this.screenWidth = screenWidth;
        this.offsetY = offsetY;
    }
}
