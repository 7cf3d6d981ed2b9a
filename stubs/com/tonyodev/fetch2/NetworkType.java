package com.tonyodev.fetch2;

/** Stand-in for Fetch's network type setting: AppController uses ALL. */
public enum NetworkType {
    ALL
}
