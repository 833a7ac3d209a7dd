package threads.core;

/**
 * Receives the progress of a long running job in percent.
 */
public interface IProgress {

    /**
     * Reports progress for createTorrent and scheduleTask in IThreadsAPI.
     */
    void setProgress(int percent);
}
