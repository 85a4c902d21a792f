// Stand-in for a data type of the watch's own framework (android.app.wear, a device that is not
// here). McuManager only takes it as a parameter and never reads it.
package android.app.wear;

public class OppoData {
}
