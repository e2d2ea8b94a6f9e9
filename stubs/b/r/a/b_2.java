// Stand-in for SVGAPlayer-Android's SVGACallback (com.opensource.svgaplayer, not served) under the
// shrunk names the app's code uses.
package b.r.a;

public interface b_2 {
    /** onFinished */
    void a();

    /** onStep(frame, percentage) */
    void b(int frame, double percentage);

    /** onRepeat */
    void c();
}
