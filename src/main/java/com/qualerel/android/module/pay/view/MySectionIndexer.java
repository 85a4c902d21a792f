package com.qualerel.android.module.pay.view;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Sections of a flat list: section i holds counts[i] rows and starts after all rows of the
 * sections before it.
 */
public class MySectionIndexer implements SectionIndexer {
    private final String[] sections;
    private final int[] positions;
    private final int count;

    public MySectionIndexer(String[] sections, int[] counts) {
        this.sections = sections;
        this.positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
        this.count = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sections.length) {
            return -1;
        }
        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        int index = Arrays.binarySearch(positions, position);
        // An empty section shares its start with the next one: take the last section starting here.
        if (index >= 0) {
            while (index + 1 < positions.length && positions[index + 1] == position) {
                index++;
            }
            return index;
        }
        return -index - 2;
    }
}
