package com.tonyodev.fetch2core;

/** Stand-in for Fetch's downloader type: AppController uses FileDownloaderType.PARALLEL. */
public interface Downloader {
    enum FileDownloaderType {
        PARALLEL
    }
}
