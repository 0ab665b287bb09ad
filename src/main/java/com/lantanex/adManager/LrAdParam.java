/*
 * Sizing of one ad request, filled through the nested Builder; count starts at 1 and width and
 * height at 0, so an unset size is the auto size.
 */
package com.lantanex.adManager;

/**
 * Request parameters of one load: how many ads, and their width and height (dp; 0: auto).
 */
public class LrAdParam {
    private int count = 1;
    private int width;
    private int height;

    public int getCount() {
        return count;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        /**
         * build returns this same instance rather than a copy, so setters called after build still
         * change the returned parameters, and one Builder yields only one object.
         */
        private final LrAdParam param = new LrAdParam();

        public Builder setCount(int count) {
            param.count = count;
            return this;
        }

        public Builder setWidth(int width) {
            param.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            param.height = height;
            return this;
        }

        public LrAdParam build() {
            return param;
        }
    }
}
