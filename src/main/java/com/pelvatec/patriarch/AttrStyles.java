/*
 * Re-exports three R.styleable attribute arrays as static fields; each field refers to the same
 * array as R, not a copy.
 */
package com.pelvatec.patriarch;

/**
 * The custom views' attribute sets (res/values/attrs.xml), each read by index.
 */
public class AttrStyles {

    public static class Styleables {
        public static final int[] RRefreshView = R.styleable.RRefreshView;
        public static final int[] NineGridLayout = R.styleable.NineGridLayout;
        public static final int[] RatioImageView = R.styleable.RatioImageView;
    }
}
