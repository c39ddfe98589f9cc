package velreza.boosterclearmaster.master2018.process;

/**
 * Told the progress that a WProgressWheel is given.
 */
public interface ProgressListener {
    void onProgress(float progress);
}
