package e.b.a;

/** Stand-in for Fetch's network type setting (minified name kept): AppController uses ALL. */
public enum r {
    ALL
}
