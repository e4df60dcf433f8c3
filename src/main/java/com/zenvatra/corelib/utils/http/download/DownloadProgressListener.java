package com.zenvatra.corelib.utils.http.download;

/**
 * Progress of a download: bytes read so far of the whole length (-1 when unknown).
 */
public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
