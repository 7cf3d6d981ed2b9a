package e.b.c;

import e.b.b.e_2;

/**
 * Stand-in for the Fetch downloader AppController configures (minified name kept): it keeps the
 * downloader type it is given. No files are downloaded here.
 */
public class a {
    public final e_2.a fileDownloaderType;

    public a(e_2.a fileDownloaderType) {
        this.fileDownloaderType = fileDownloaderType;
    }
}
