package com.zenvatra.corelib.utils.http.download;

/**
 * Progress of a download: bytes read so far of contentLength (-1 when the server names none).
 */
public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
