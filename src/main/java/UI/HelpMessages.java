/*
 * Holds four fixed help texts, for complete clips, clip grouping, the time column and the delta
 * column, each returned unchanged by its own getter; nothing in the class changes them after
 * construction.
 */
package UI;

/**
 *
 * Holds the help message texts as string objects.
 */
public class HelpMessages {
    String completeClipsOnly = "If checked, the system will display clips with the number of logs equal to the specified clip size number";
    String clipGrouping="The system will clip the logs base from the Selected Column Name(s) and clip data equal to the set value";
    String timeColumn="Select a Column Name which data contains TIME in Second(s)";
    String deltaColumn="User/s must select the correct column name which will be checked per value change.";

    public String getCompleteClipsOnly() {
        return completeClipsOnly;
    }

    public String getClipGrouping() {
        return clipGrouping;
    }

    public String getTimeColumn() {
        return timeColumn;
    }

    public String getDeltaColumn() {
        return deltaColumn;
    }
}
