/*
 * Creates non-lenient SimpleDateFormat instances for the three patterns and tests a string by
 * parsing it from position 0 and requiring the parse to end at the string's last character. The
 * check methods build a new formatter on every call instead of using the static fields.
 */
package dataset;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * Recognises the date and time formats the program reads: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" and
 * "HH:mm:ss". A value matches only when the whole string is a valid value of the format.
 */
public class TypeChecker {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "HH:mm:ss";
    public static final String DATETIME_PATTERN = DATE_PATTERN + " " + TIME_PATTERN;

    public static DateFormat datetime_formatter = getDateTimeFormat();
    public static DateFormat time_formatter = getTimeFormat();
    public static DateFormat date_formatter = getDateFormat();

    public static DateFormat getDateTimeFormat() {
        return strict(DATETIME_PATTERN);
    }

    public static DateFormat getDateFormat() {
        return strict(DATE_PATTERN);
    }

    public static DateFormat getTimeFormat() {
        return strict(TIME_PATTERN);
    }

    public static boolean checkDateTime(String value) {
        return matches(getDateTimeFormat(), value);
    }

    public static boolean checkTime(String value) {
        return matches(getTimeFormat(), value);
    }

    public static boolean checkDate(String value) {
        return matches(getDateFormat(), value);
    }

    private static DateFormat strict(String pattern) {
        DateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects out-of-range fields such as "2012-02-30" or hour 25 instead
        // of rolling them into another date.
        format.setLenient(false);
        return format;
    }

    private static boolean matches(DateFormat format, String value) {
        if (value == null)
            return false;
        ParsePosition position = new ParsePosition(0);
        // parse returns null instead of throwing on failure. The index check rejects trailing
        // text, so checkDate("2012-01-01 10:00") fails because parsing stops at index 10 of 16.
        return format.parse(value, position) != null && position.getIndex() == value.length();
    }
}
