/*
 * Holds constant int arrays, one per widget name, and nothing else. Each array lists its values in
 * ascending order, and a reader that looks up an entry by its position relies on that order, so
 * inserting or reordering values shifts the index of every later entry.
 */
package com.dalvetro.huinongbao.app;

public final class Styleable {
    /**
     * Ten consecutive values, so index i holds the first value plus i.
     */
    public static final int[] FlowLayout = new int[]
            {
                    2130772018,
                    2130772019,
                    2130772020,
                    2130772021,
                    2130772022,
                    2130772023,
                    2130772024,
                    2130772025,
                    2130772026,
                    2130772027
            };
    /**
     * Fifteen values: three lower values come first, then twelve consecutive ones, keeping the
     * array sorted.
     */
    public static final int[] SwitchButton = new int[]
            {
                    16842901,
                    16842904,
                    16843087,
                    2130772004,
                    2130772005,
                    2130772006,
                    2130772007,
                    2130772008,
                    2130772009,
                    2130772010,
                    2130772011,
                    2130772012,
                    2130772013,
                    2130772014,
                    2130772015
            };
    /**
     * Fourteen consecutive values.
     */
    public static final int[] SlidingTab = new int[]
            {
                    2130771987,
                    2130771988,
                    2130771989,
                    2130771990,
                    2130771991,
                    2130771992,
                    2130771993,
                    2130771994,
                    2130771995,
                    2130771996,
                    2130771997,
                    2130771998,
                    2130771999,
                    2130772000
            };
    /**
     * Nineteen consecutive values.
     */
    public static final int[] CircleView = new int[]
            {
                    2130771968,
                    2130771969,
                    2130771970,
                    2130771971,
                    2130771972,
                    2130771973,
                    2130771974,
                    2130771975,
                    2130771976,
                    2130771977,
                    2130771978,
                    2130771979,
                    2130771980,
                    2130771981,
                    2130771982,
                    2130771983,
                    2130771984,
                    2130771985,
                    2130771986
            };
    /**
     * Single-entry array, so its only index is 0.
     */
    public static final int[] Badge = new int[]
            {
                    2130772016
            };
    /**
     * Two consecutive values.
     */
    public static final int[] RatioView = new int[]
            {
                    2130772001,
                    2130772002
            };
    /**
     * Single-entry array, so its only index is 0.
     */
    public static final int[] Spinner = new int[]
            {
                    2130772003
            };
}
