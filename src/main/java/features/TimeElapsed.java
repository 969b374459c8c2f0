/*
 * For each row, computes the whole seconds between that row's date and the date in row zero of a
 * configured date column. Dates are parsed with a configured SimpleDateFormat pattern. The column
 * and the pattern come from annotated parameters or setters, not from the input column list, which
 * stays empty by default and so lets check pass. process returns one result list, or no list at
 * all when the date column is absent.
 */
package features;

import dataset.Dataset;

import features.edit.Parameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * For every row, computes the number of seconds elapsed between the date in
 * the first row and the date in that row.
 * 
 */
public class TimeElapsed extends Feature {
       
    @Parameter(displayName="Date Column")
    @Element(required = false)
    protected String dateColumn = null;
    
    @Parameter(displayName="Date Format")
    @Element(required = false)
    protected String dateFormat = null;
       
    /**
     * Replaces the null field defaults with empty strings before any configuration is applied.
     */
    public TimeElapsed()
    {
        dateColumn = new String();
        dateFormat = new String();
    }
    
    @Override
    public Feature create() {
        return new TimeElapsed();
    }
        
    @Override
    protected List<List<String>> process(Dataset d)
    {
        List<List<String>> outs = new ArrayList<List<String>>();
        Date firstDate = null;
        // A formatter is built on each call from the current pattern, so changes made through
        // setDateFormat apply to the next run.
        SimpleDateFormat timeStamps = new SimpleDateFormat(dateFormat);
        Calendar currentDate = Calendar.getInstance();
        String diffInSec = "";
        String strFirstDate = "";
        
        // Rows whose date fails to parse keep null in this array.
        String words[]= new String[d.getRowCount()];
        // When the column is missing, the outer list stays empty, while distill expects one list
        // for each output name.
        if (d.getColumnIndex(dateColumn) >= 0)
        {
            for (int innerRow = 0; innerRow < d.getRowCount(); innerRow++)
            {
                try 
                {
                    // Get the first row's date
                    if (firstDate == null)
                    {
                        // Row zero's text is read once. If it fails to parse, firstDate stays null
                        // and the parse is retried (and fails) on every row.
                        strFirstDate = d.get(0, d.getColumnIndex(dateColumn));
                        firstDate = timeStamps.parse(strFirstDate);
                    }
                    
                    String strCurDate = d.get(innerRow, d.getColumnIndex(dateColumn));
                    Date dCurDate = timeStamps.parse(strCurDate);
                    currentDate.setTime(dCurDate);
                    
                    Calendar unangtDate = Calendar.getInstance();
                    // Parses the saved first-date text again on every row to get the reference
                    // time.
                    firstDate = timeStamps.parse(strFirstDate);
                    unangtDate.setTime(firstDate);
                                            
                    // Each timestamp is truncated to whole seconds before subtracting. For
                    // example, 10:00:00 and 10:01:30 give 90, but 00.900 and 01.100 give 1,
                    // although only 0.2 seconds passed.
                    long ans = (currentDate.getTimeInMillis() / 1000) - (unangtDate.getTimeInMillis() / 1000);
                    diffInSec = String.valueOf(ans);
                    
                    words[innerRow]=diffInSec;  
                } 
                catch (ParseException ex) 
                {
                    // The failure is logged, and the loop goes on with the next row.
                    Logger.getLogger(TimeElapsed.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
            // The list is fixed-size and backed by the array, so it includes any null entries.
            List<String> wordList = Arrays.asList(words);
            outs.add(wordList);
        }
        
        return outs;
    }
    
    public String getDateColumn() {
        return this.dateColumn;
    }

    public void setDateColumn(String dateColumn) {
        this.dateColumn = dateColumn;
    }
    
    public String getDateFormat() {
        return this.dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }
        
    @ElementList
    private List<String> inputColumnNames = new ArrayList<String>();
            
    @Override
    public void setInputColumnNames(List<String> inputColumnNames) {
        this.inputColumnNames = inputColumnNames;
    }

    @Override
    public List<String> getInputColumnNames() {
        return inputColumnNames;
    }
}
