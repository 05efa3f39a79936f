/*
 * Nests the listener that download calls after each chunk with a running total, then once more
 * with done true.
 */
package com.solmelio.gansu.common.net.progress;

public class ProgressHelper {

    public static class Callbacks {

        public interface ProgressListener {
            void onProgress(long bytesRead, long contentLength, boolean done);
        }
    }
}
