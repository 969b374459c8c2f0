package dataset.clipping;

import dataset.Dataset;
import dataset.TypeChecker;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;

public class TimeClipper extends AbstractClipper  {
    /**
     * The column to use for time.
     */
    @Element
    protected int column;
    
    /**
     * The length of clips.
     */
    @Element
    protected int seconds;
    

    /**
     * The end time of the current clip.
     */
    protected Date endClipTime;
    
    public TimeClipper() {

    }

    public TimeClipper(Dataset d, List<Integer> groupColumns,
            List<Integer> sortColumns, List<Integer> sortOrders, int column, int seconds) {
        super(d, groupColumns, sortColumns, sortOrders);
        this.column = column;
        this.seconds = seconds;
        endClipTime = null;
    }
    
    @Override
    public void reset() {
        endClipTime = null;
    }

    @Override
    public boolean isNewClip(List<String> row) {
        String time = row.get(column);
        
        Date numTime = null;
        
        // Tries datetime, time and date formats in turn, and reads anything else as a number of
        // seconds. An unparseable value never ends a clip: the row stays in the current one
        // and the window is unchanged.
        try {
            if(TypeChecker.checkDateTime(time)) {
                numTime = TypeChecker.datetime_formatter.parse(time);
            } else if(TypeChecker.checkTime(time)) {
                numTime = TypeChecker.time_formatter.parse(time);
            } else if(TypeChecker.checkDate(time)) {
                numTime = TypeChecker.date_formatter.parse(time);
            } else {
                numTime = new Date(Long.parseLong(time) * 1000);
            }
                
            
            if(endClipTime == null) {
                // The window starts at the clip's first row, so seconds=60 with a first row at
                // 10:00:00 gives an end of 10:01:00. The product is an int, so seconds must stay
                // below 2,147,484.
                numTime.setTime(numTime.getTime() + seconds * 1000);
                endClipTime = numTime;
                return false;
            }
            
            // Still before the end of the current clip
            if(endClipTime.compareTo(numTime) > 0) {
                return false;
            } else {
                this.reset();
                return true;
            }
        } catch(Exception e) {
            //Some jangled string - just continue
            return false;
        }
    }

    
    @Override
    public boolean isValidClip(Dataset d) {
        return true; //Currently, we will allow all clips through.
    }
    
    public int getTimeInterval() {
        return seconds;
    }
    public int getTimeColumn() {
        return column;
    }
    
    public void setSeconds(int sec) {
        this.seconds = sec;
    }
    
    public void setColumn(int col) {
        this.column = col;
    }
}
