package e.b.c;

import e.b.b.e_2;

/**
 * Stand-in for the Fetch downloader AppController configures (minified name kept). No files are
 * downloaded here.
 */
public class a {
    public a(e_2.a fileDownloaderType) {
    }
}
