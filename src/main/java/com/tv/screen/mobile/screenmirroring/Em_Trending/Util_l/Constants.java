package com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l;

/**
 * Video types of the trending server: every trending video and category belongs to one of them.
 * GRID_TYPE videos are shown in a two-column grid, LIST_TYPE videos in a list.
 */
public class Constants {
    /**
     * Both screens and the database loads pass these values as the video type.
     */
    public static final int GRID_TYPE = 1;
    public static final int LIST_TYPE = 2;
}
