/*
 * Splits an integer span into consecutive fixed-width closed buckets, plus an optional open-ended
 * bucket at the top, and turns them into sorted text labels for a graph axis. The constructor
 * fills rangeNames once, in ascending order. getRange maps a value to the bucket that holds it.
 * rangeToString and getAsList render the buckets as labels. The shared comparator sorts labels by
 * the first number in each label, so "5 - 9" comes before "10 - 19".
 */
package com.norvivel.services.impl.graph;

import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GraphXRange {
    public int startRange;
    public int endRange;
    public int divideBy;
    public String suffix;
    public boolean more;
    /**
     * Filled only by the constructor, in ascending order, so lookups and labels follow that order.
     */
    public ArrayList<Range<Integer>> rangeNames = new ArrayList<>();

    public GraphXRange(int start, int end, int divide, String suffixtext, boolean more) {
        this.startRange = start;
        this.endRange = end;
        this.divideBy = divide;
        this.suffix = suffixtext;
        this.more=more;

        // divideBy must be positive for this loop to advance; if start is not below end, no closed
        // buckets are made. Example: start 0, end 25, divide 10 gives [0..9], [10..19] and
        // [20..29], so the last bucket can run past end.
        for (int i = startRange; i < endRange; i += divideBy) {
            Range<Integer> r = Range.closed(i, i + divideBy - 1);
            rangeNames.add(r);
        }

        // open-ended range for everything from end upwards
        if(more==true){
            // For integers, greaterThan(end - 1) holds every value from end upward. With end 25
            // this is (24..+inf), which overlaps [20..29] from the example above.
            Range<Integer> r = Range.greaterThan(end-1);
            rangeNames.add(r);
        }
    }

    /**
     * Linear scan that returns the first bucket containing the value, so where buckets overlap the
     * earlier closed bucket wins. Returns null below startRange, or above the last bucket when
     * more is false.
     */
    public Range<Integer> getRange(int search) {

        for (Range<Integer> current : rangeNames) {
            if (current.contains(search))
                return current;
        }

        return null;
    }

    public void sort(List<String> strings) {
        strings.sort(comparator);
    }

    final Pattern intsOnly = Pattern.compile("\\d+");
    /**
     * Compares the first run of digits in each string numerically. It falls back to plain string
     * order when either string has no digits or the numbers are equal. A digit run too large for
     * an int makes Integer.valueOf throw NumberFormatException.
     */
    Comparator<String> comparator = new Comparator<String>() {
        @Override
        public int compare(String string1, String string2) {
            String int1 = null;
            String int2 = null;
            Matcher matcher1 = intsOnly.matcher(string1);
            if (matcher1.find()) {
                int1 = matcher1.group();
                Matcher matcher2 = intsOnly.matcher(string2);
                if (matcher2.find()) {
                    int2 = matcher2.group();
                }
            }

            int result = 0;
            if (int1 != null && int2 != null) {
                result = Integer.valueOf(int1).compareTo(Integer.valueOf(int2));
            }
            if (result == 0) {
                return string1.compareTo(string2);
            }
            return result;
        }
    };

    public static String rangeToString(Range<Integer> range, String suffix) {
        if(!range.hasUpperBound()){
            // The open bucket's lower endpoint is exclusive at end - 1, so adding 1 shows end
            // itself. With end 25 and suffix "kg" the label is "25 kg +".
            return (range.lowerEndpoint() + 1) + " " + suffix + " +";
        }
        return range.lowerEndpoint() + " - " + range.upperEndpoint() + " " + suffix;
    }

    /**
     * Labels use the suffix argument rather than range.suffix, and are sorted with the range's
     * numeric comparator instead of in list order.
     */
    public static List<String> getAsList(GraphXRange range, String suffix) {
        ArrayList<String> names = new ArrayList<String>();

        for (Range<Integer> current : range.rangeNames) {
            String paramname = GraphXRange.rangeToString(current, suffix);
            names.add(paramname);
        }
        Collections.sort(names, range.comparator);

        return names;
    }
}
