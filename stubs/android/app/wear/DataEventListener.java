// Stand-in for a listener type of the watch's own framework (android.app.wear, a device that is not
// here). McuManager only takes it as a parameter and never calls it.
package android.app.wear;

public interface DataEventListener {
}
