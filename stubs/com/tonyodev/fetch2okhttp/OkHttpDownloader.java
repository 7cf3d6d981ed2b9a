package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

/**
 * Stand-in for the Fetch downloader AppController configures. No files are downloaded here.
 */
public class OkHttpDownloader {
    public OkHttpDownloader(Downloader.FileDownloaderType fileDownloaderType) {
    }
}
