/*
 * Turns per-section item counts into start positions by running sums, then answers SectionIndexer
 * queries from them. counts must have the same length as sections and no negative entry, since the
 * binary search needs positions sorted.
 */
package com.seltalix.android.common.widget.pinneheader;

import android.widget.SectionIndexer;

import java.util.Arrays;

/** Sections of a list given by their names and item counts; a section starts after all before it. */
public class MySectionIndexer implements SectionIndexer {
    private final String[] sections;
    private final int[] positions;
    private final int count;

    public MySectionIndexer(String[] sections, int[] counts) {
        this.sections = sections;
        positions = new int[counts.length];
        int pos = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = pos;
            pos += counts[i];
        }
        count = pos;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /** First position of the section; -1 when it does not exist. */
    @Override
    public int getPositionForSection(int section) {
        return section < 0 || section >= sections.length ? -1 : positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) return -1;
        // Example with counts {3, 0, 2}: positions are {0, 3, 3}. Position 3 is found, and the
        // loop moves to the last equal entry, section 2, skipping the empty section 1. Position 4
        // is missing with insertion point 3, so -i - 2 gives section 2.
        int i = Arrays.binarySearch(positions, position);
        if (i >= 0) {
            while (i + 1 < positions.length && positions[i + 1] == position) i++;
            return i;
        }
        return -i - 2;
    }
}
