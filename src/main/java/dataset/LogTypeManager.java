package dataset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The log types the program can import: plain CSV files, and tab-separated DataShop exports with
 * the columns the "Datashop" process reads.
 */
public class LogTypeManager {
    public static final LogType CSV = new LogType("CSV", Collections.<String> emptyList());

    public static final LogType DATASHOP = new LogType("Datashop", Arrays.asList("Row",
            "Sample Name", "Session Id", "Time", "Time Zone", "Duration (sec)",
            "Student Response Type", "Student Response Subtype", "Tutor Response Type",
            "Tutor Response Subtype", "Problem Name", "Step Name", "Attempt At Step", "Outcome",
            "Feedback Text", "Feedback Classification", "Help Level", "Total Num Hints", "School",
            "Class"), '\t');

    public static List<LogType> getLogTypes() {
        return new ArrayList<LogType>(Arrays.asList(CSV, DATASHOP));
    }
}
