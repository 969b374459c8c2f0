package dataset.labeling;

import au.com.bytecode.opencsv.CSVWriter;

import dataset.Dataset;
import dataset.DatasetObserver;
import dataset.LogType;
import dataset.clipping.ClippedDataset;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import process.ClipProcessedListener;

/**
 * <code>DatasetLabeler</code> is a class that is used for labeling purposes.
 *
 * DatasetLabeler is represented as multiple files in an ordinary filesystem. Saving writes the base dataset,
 * then labels.txt (the labels the user put), labeler.txt, timeStamp.txt, timeElapsed.txt,
 * and labeling.properties and labeler.properties (the parameters required to reconstruct the DatasetLabeler).
 */
@Root
public class DatasetLabeler implements Labeler,Dataset {
     Dataset d;//the base dataset
     @Attribute(name = "class",empty = "",required = false)
     private String className=this.getClass().getName();
     @Attribute(name = "name", empty = "",required = false)
     protected String name;
     @ElementList
     List<Integer> columnsToDisplay;//the columns that the user selected
     @ElementList
     List<String> labelNames;
     @ElementList
     List<String> possibleLabels;//what the labels that the user put can be.
     @ElementList
     List<List<String>> labels;//one list of labels per row.
     @ElementList
     List<String> labelers;
     @ElementList(required = false)
     List<String> timeStamp;
     @ElementList(required = false)
     List<String> timeElapsed;
     @ElementList(required = false)
     List<String> parameters;
     @Element(required = false)
     protected String template;
     int pointer;
     int size;
     Set<DatasetObserver> observers;//gui elements that display the dataset
     
     
     public DatasetLabeler(Dataset d, List<Integer> columnsToDisplay, List<String> labels,List<String> labelNames,List<String> parameters, String template, List<String> labelers,List<String> timeStamp,List<String> timeElapsed){
          this.d=d;//the base dataset
          // labelers must hold at least one entry, since the first one is part of the process
          // name.
          name=d.getProcessName()+" - "+labelers.get(0);
          this.columnsToDisplay=columnsToDisplay;//the columns that the user selected
          this.template=template;
          this.possibleLabels=labels;//what the labels that the user put can be.
          // Starts empty; each row counts as unlabeled until label() stores an entry for it.
          this.labels=new ArrayList<List<String>>();//one list of labels per row.
          this.labelNames=labelNames;
          this.labelers=labelers;
          this.parameters=parameters;
          pointer=0;
          // The row count is fixed here and bounds next(); setDataset refreshes it.
          size=d.getRowCount();
          observers=new HashSet<>();
          this.timeStamp=timeStamp;
          this.timeElapsed=timeElapsed;
     }
     public List<Integer> getColumnsToDisplay() {
          return columnsToDisplay;
     }

     public List<String> getPossibleLabels() {
          return possibleLabels;
     }

     public List<List<String>> getLabels() {
          return labels;
     }
     
     /**
      * Returns null for rows past the end of the list instead of throwing.
      */
     public String getTimeElapsed(int i){
          if(timeElapsed.size()>i)
          return timeElapsed.get(i);
          else
               return null;
     }

     public List<String> getLabelers() {
          return labelers;
     }

     
     
     public List<String> getLabel(int i){
          if(labels.size()>i)
          return labels.get(i);
          else
               return null;
     }
     
     /**Get an indexed label.
      * 
      * @param i The row
      * @param col the label index
      * @return the label, or null if the row has no labels
      */
     public String getLabel(int i,int col){
          // col must be within the row's list, or get() throws.
          if(getLabel(i)!=null)
          return labels.get(i).get(col);
          else
               return null;
     }
     
     public String getLabeler(int i){
          if(labelers.size()>i)
          return labelers.get(i);
          else
               return null;
     }
     
     public int getCurrentIndex() {
          // One-based for display, while pointer itself is zero-based.
          return pointer+1;
     }

     public int getSize() {
          return size;
     }
     
     public List<String> getCurrentLabel(){
          return getLabel(pointer);
     }
     
     public void labelLabeler(String labeler){
          labeler(pointer,labeler);
     }
     
     public void labelTimeStamp(String timeStamp){
          timeStamp(pointer,timeStamp);
     }
     
     public void labelTimeElapsed(String timeElapsed){
          timeElapsed(pointer,timeElapsed);
     }
     
     /**Label the current entry in the dataset.
      * 
      * @param label the labels for the current row
      */
     public void labelCurrent(List<String> label){
          label(pointer,label);
     }
     
     /**Label an arbitrary row.
      * 
      * @param index the row
      * @param label the labels for the row
      */
     public void label(int index,List<String> label){
          // A row past the end of the stored labels gets a copy, so later changes to the caller's
          // list do not reach the stored labels. Rows skipped on the way stay unlabeled (null), so
          // the copy is stored at its own row.
          if(index>=labels.size()){
               ArrayList<String> labels2=new ArrayList<String> ();
               for(int j=0;j<label.size();j++)
                    labels2.add(label.get(j));
               labels.addAll(Collections.nCopies(index-labels.size(),(List<String>)null));
               labels.add(labels2);
          }
          else{
          List<String> currentLabels=labels.get(index);//list of Strings(labels) representing a single row
          // Only the first label.size() entries are overwritten, and any longer tail is kept. The
          // stored row must hold at least that many entries, or set() throws.
          for(int i=0;i<label.size();i++)//number of possible labels
          {
               currentLabels.set(i, label.get(i));
          }
          }
          for(DatasetObserver o:observers){
               o.cellChanged(index, getColumnCount()-1);
          }
     }
     
     public void labeler(int index,String labeler){
          // Pads with nulls so that set() cannot go out of range. With size 2 and index 4, three
          // nulls are added and the size becomes 5. Skipped rows then read back as null.
          if(index>=labelers.size())
               labelers.addAll(Collections.nCopies(index-labelers.size()+1,(String)null));
          labelers.set(index, labeler);
          for(DatasetObserver o1:observers){
               o1.cellChanged(index, d.getColumnCount());
          }
     }
     
     public void timeStamp(int index,String timeStamp){
          if(index>=this.timeStamp.size())
               this.timeStamp.addAll(Collections.nCopies(index-this.timeStamp.size()+1,(String)null));
          this.timeStamp.set(index, timeStamp);
          for(DatasetObserver o1:observers){
               o1.cellChanged(index, d.getColumnCount()+1);
          }
          
     }
     
     public void timeElapsed(int index,String timeElapsed){
          if(index>=this.timeElapsed.size())
               this.timeElapsed.addAll(Collections.nCopies(index-this.timeElapsed.size()+1,(String)null));
          this.timeElapsed.set(index, timeElapsed);
          for(DatasetObserver o1:observers){
               o1.cellChanged(index, d.getColumnCount()+2);
          }
     }
     
     public void next(){
          // Keeps the pointer within 0..size-1. With size 0, neither next() nor prev() moves it.
          if(pointer<size-1){
               pointer=pointer+1;
          }
     }
     
     public void prev(){
          if(pointer>0){
               pointer=pointer-1;
          }
     }
     
     public boolean isFirst(){
          return pointer==0;
     }
     
     public boolean isLast(){
          return pointer==size-1;
     }
     
     /**
      * Jump to the next unlabeled row. If no unlabeled rows are found, jump to the very last one.
      */
     public void nextUnlabeled(){
          // A row counts as unlabeled when getLabel returns null, which happens only for indexes
          // at or past labels.size(). The loop stops there, or on the last row.
          while(!isLast()){
               next();
               if(getCurrentLabel()==null) break;
          }
     }
     
     /**Jump to the previous unlabeled row.If no unlabeled rows are found, jump to the very first one.
      * 
      */
     public void previousUnlabeled(){
          // Same rule as nextUnlabeled, walking backwards and stopping at row 0 at the latest.
          while(!isFirst()){
               prev();
               if(getCurrentLabel()==null) break;
          }
     }
     
     public Dataset getCurrentDataset(){
          Dataset dcopy=null;
          // A clipped base yields the clip at the pointer. Any other base yields a one-row dataset
          // that carries the base metadata.
          if(d instanceof ClippedDataset)
               dcopy=((ClippedDataset)d).getClip(pointer);
          else if(d instanceof Dataset){
               dcopy=d.copyMetadata();
               dcopy.addRow(d.getRow(pointer));
          }
          else
               System.out.println("ohcrap");
          return dcopy;
     }
     
     public void clearLabels(){
          // Only labels are cleared; labelers, time stamps and elapsed times are kept.
          labels.clear();
          pointer=0;
     }
     

     public void addColumn(List<String> column, String name) {
          d.addColumn(column, name);
     }

     public void addColumn(String name) {
          d.addColumn(name);
     }

     public void addRow(List<String> row) {
          d.addRow(row);
     }

     public void addRows(List<List<String>> rows) {
          d.addRows(rows);
     }

     /**
      * Writes the columns and cells this labeler shows, labels included, as a plain export does.
      */
     public void export(Writer name) throws IOException {
          CSVWriter writer=new CSVWriter(name);
          writer.writeNext(getColumns().toArray(new String[0]));
          for(int row=0;row<getRowCount();row++){
               String[] cells=new String[getColumnCount()];
               for(int col=0;col<cells.length;col++)
                    cells[col]=get(row,col);
               writer.writeNext(cells);
          }
          writer.close();
     }

     public void export(File name) throws IOException {
          export(new FileWriter(name));
     }

     /**
      * Column layout: base columns come first, then labeler at n, timeStamp at n+1, timeElapsed at
      * n+2, and label k at n+3+k, where n is the base column count. With 4 base columns, column 4
      * is the labeler, 6 is the elapsed time and 7 is the first label.
      */
     public String get(int row, int col){
          if(col==d.getColumnCount())
               return getLabeler(row);
          else if(col==d.getColumnCount()+1)
               return getTimeStamp(row);
          else if(col==d.getColumnCount()+2)
               return getTimeElapsed(row);
          else if(col>d.getColumnCount()+2)
               return getLabel(row,col-(d.getColumnCount()+3));
          else
          return d.get(row, col);
     }
     
     public List<String> getColumn(int i){
          if(i==d.getColumnCount() )
               return labelers;
          else if(i==d.getColumnCount()+1)
               return timeStamp;
          else if(i==d.getColumnCount()+2)
               return timeElapsed;
          // A label column holds that label of every row, null where a row has no labels.
          for(int index=0; index<labelNames.size(); index++)
               if(i==d.getColumnCount()+3+index){
                    List<String> column=new ArrayList<String>();
                    for(int row=0;row<getRowCount();row++)
                         column.add(get(row,i));
                    return column;
               }
          return d.getColumn(i);
     }
     
     public List<String> getColumn(String name){
          // The fixed names, and the headers "Labeler", "TimeStamp" and "Time Elapsed" that
          // getColumns lists for them, are checked before label names and base columns, so they
          // shadow base columns of the same name.
          if(name.equals("labelers")||name.equals("Labeler"))
               return labelers;
          else if(name.equals("timeStamp")||name.equals("TimeStamp"))
               return timeStamp;
          else if(name.equals("timeElapsed")||name.equals("Time Elapsed"))
               return timeElapsed;
          for(int index=0; index<labelNames.size(); index++)
               if(name.equals(labelNames.get(index)))
               return getColumn(d.getColumnCount()+3+index);
          return d.getColumn(name);
     }

     public int getColumnCount() {
          // Three fixed columns plus one per label name. With 4 base columns and 2 label names
          // this gives 9.
          return d.getColumnCount()+3+labelNames.size();
     }

     public int getColumnIndex(String name) {
          if(name.equals("labelers")||name.equals("Labeler"))
               return d.getColumnCount();
          else if(name.equals("timeStamp")||name.equals("TimeStamp"))
               return d.getColumnCount()+1;
          else if(name.equals("timeElapsed")||name.equals("Time Elapsed"))
               return d.getColumnCount()+2;
          for(int index=0; index<labelNames.size(); index++)
               if(name.equals(labelNames.get(index)))
               return d.getColumnCount()+3+index;
          return d.getColumnIndex(name);
     }

     public List<String> getColumns() {
          List<String> cols=new ArrayList<>(d.getColumns());
          cols.add("Labeler");
          cols.add("TimeStamp");
          cols.add("Time Elapsed");
          for(int index=0; index<labelNames.size(); index++)
               cols.add(labelNames.get(index));
          return cols;
     }

     public LogType getLogType() {
         return d.getLogType();
     }

     /**
      * Derived from the base dataset, unlike getProcessName, which returns the name built in the
      * constructor.
      */
     public String getName() {
          return d.getProcessName()+"-labeling";
     }

     public List<String> getRow(int i) {
          List<String> row=d.getRow(i);
          // The cells follow getColumns; a row without labels has null labels.
          for(int col=d.getColumnCount();col<getColumnCount();col++)
               row.add(get(i,col));
          return row;
     }

     public int getRowCount(){
          return d.getRowCount();
     }

     public boolean hasColumn(String name) {
          if(name.equals("labelers")||name.equals("Labeler"))
               return true;
          else if(name.equals("timeStamp")||name.equals("TimeStamp"))
               return true;
          else if(name.equals("timeElapsed")||name.equals("Time Elapsed"))
               return true;
          for(int index=0; index<labelNames.size(); index++)
               if(name.equals(labelNames.get(index)))
               return true;
          return d.hasColumn(name);
     }

     public Dataset copyMetadata() {
          return copyMetadata(d.getProcessName());
     }

     public Dataset copyMetadata(String name) {
          return d.copyMetadata();
     }

     public Dataset copySample(List<Integer> rows) {
          return copySample(d.getProcessName(),rows);
     }

     public Dataset copySample(String name, List<Integer> rows) {
          return d.copySample(name, rows);
     }

     public void loadLabels(List<List<String>> labels){
          this.labels=labels;
          // The pointer goes to the first unlabeled row, or to the last row when all are labeled.
          pointer=Math.min(labels.size(), size-1);
     }

     public void loadLabelers(List<String> labelers){
          this.labelers=labelers;
          pointer=labels.size();
     }

     public void loadLabelNames(List<String> labelNames){
          this.labelNames=labelNames;
          pointer=labels.size();
     }
     
     public void loadTimeElapsed(List<String> timeElapsed){
          this.timeElapsed=timeElapsed;
          pointer=labels.size();
     }
     
     /**
      * The base dataset is saved first, and the labeling files are then written into the same
      * location. Lists are joined with a trailing separator: columns [1,3] become "1,3," and
      * possible labels are joined with "/". A template of null makes setProperty throw.
      */
     public void save(File name) throws IOException{
          d.save(name);
          TFile labelConfig=new TFile(name,"labeling.properties");
          TFile labelerConfig=new TFile(name,"labeler.properties");
          Properties p=new Properties();
          String columnsToDisplayStr="";
          for(Integer i: columnsToDisplay)
               columnsToDisplayStr+=i+",";
          p.setProperty("columnsToDisplay", columnsToDisplayStr);
          String possibleLabelsStr="";
          for(String s:possibleLabels){
               possibleLabelsStr+=s+"/";
          }
          p.setProperty("possibleLabels",possibleLabelsStr);
          p.setProperty("template", template);
          String possibleParameters="";
          for(String s:parameters){
               possibleParameters+=s+",";
          }
          p.setProperty("parameters",possibleParameters);
          String labelName="";
          for(String s:labelNames){
               labelName+=s+",";
          }
          p.setProperty("labelNames",labelName);
          TFileWriter writerLabel=new TFileWriter(labelerConfig); 
          p.store(writerLabel, "");
          writerLabel.close();
          writerLabel=new TFileWriter(new TFile(name,"labeler.txt"));
          // A skipped row, padded with null by labeler(), is written as an empty line.
          for( String s:labelers){
              writerLabel.write(s==null?"":s); 
              writerLabel.write('\n');
          }
          writerLabel.close();
          TFileWriter writerTime=new TFileWriter(labelerConfig); 
          p.store(writerTime, "");
          writerTime.close();
          writerTime=new TFileWriter(new TFile(name,"timeStamp.txt"));
          for(String s:timeStamp){
              writerTime.write(s==null?"":s); 
              writerTime.write('\n');
          }
          writerTime.close();
          TFileWriter writerTimeElapsed=new TFileWriter(labelerConfig); 
          p.store(writerTimeElapsed, "");
          writerTimeElapsed.close();
          writerTimeElapsed=new TFileWriter(new TFile(name,"timeElapsed.txt"));
          for(String s:timeElapsed){
              writerTimeElapsed.write(s==null?"":s); 
              writerTimeElapsed.write('\n');
          }
          writerTimeElapsed.close();
          TFileWriter writer=new TFileWriter(labelConfig); 
          p.store(writer, "");
          writer.close();
          writer=new TFileWriter(new TFile(name,"labels.txt"));
          // Each row becomes one line, with every label followed by a comma, so ["a","b"] is
          // written as "a,b,". A row without labels is an empty line.
          for(List<String> ls:labels){
               if(ls!=null)
               for( String s:ls){
                  writer.write(s); 
                  writer.write(',');
               }
              writer.write('\n');
          }
          writer.close();
          // Commits pending TrueZIP changes, so archive contents are written out before returning.
          TFile.umount();
     }

     public void sort(List<Integer> cols, List<Integer> order) {
          d.sort(cols, order);
     }

     public void addObserver(DatasetObserver o) {
          // Registered both here and on the base dataset, so an observer hears about label edits
          // as well as changes to base data.
          observers.add(o);
          d.addObserver(o);
     }

     public void removeObserver(DatasetObserver o) {
          observers.remove(o);
          d.removeObserver(o);
     }

     public void notifyObservers() {
          d.notifyObservers();
     }
     /**
      * The lists Simple writes or appends to are created here, the time lists, and parameters and
      * an empty template, so that a labeler made here loads and submits as a template. d remains
      * null until it is set, and size remains 0 until setDataset.
      */
     public DatasetLabeler(){
          //Empty constructor for Simple to use
          columnsToDisplay=new ArrayList<>();//the columns that the user selected
          possibleLabels=new ArrayList<>();//what the labels that the user put can be.
          labelNames=new ArrayList<>();
          labelers=new ArrayList<>();
          timeStamp=new ArrayList<>();
          timeElapsed=new ArrayList<>();
          parameters=new ArrayList<>();
          template="";
          labels=new ArrayList<List<String>>();//one list of labels per row.
          observers=new HashSet<>();
     }
     public Dataset getDataset() {
          return d;
     }
     public void setDataset(Dataset d) {
          // size is updated alongside d so that navigation matches the new row count.
          this.d = d;
          this.size=d.getRowCount();
     }

     public void setColumnsToDisplay(List<Integer> columnsToDisplay) {
          this.columnsToDisplay = columnsToDisplay;
     }

     public void setPossibleLabels(List<String> possibleLabels) {
          this.possibleLabels = possibleLabels;
     }

     public void setLabelName(List<String> labelNames) {
          this.labelNames = labelNames;
     }

     public void setLabels(List<List<String>> labels) {
          this.labels = labels;
     }
    

     

     public void setLabelers(List<String> labName) {
          this.labelers = labName;
     }

     public String getProcessName() {
          return name;
     }

     public void setProcessName(String name) {
          this.name = name;
     }

     public void setTemplate(String s){
           this.template=s;
     }
     public void setParameters(List<String> parameters) {
          this.parameters = parameters;
     }

     public String getTemplate() {
          return template;
     }

     public List<String> getLabeler() {
         return labelers;
     }

     public List<String> getLabelName() {
          return labelNames;
     }

     public List<String> getParameters() {
         return parameters;
     }
     
     public List<String> getTimeElapsed(){
          return timeElapsed;
     }
    private boolean enabled=true;
    @Override
    public void setEnabled(boolean b) {
        enabled=b;
    }

    @Override
    public boolean isEnabled(){
       return enabled;
    }

    @Override
    public Dataset runInProcess() {
        // Processing a labeler yields its base dataset unchanged.
        return d;
    }
    public List<String> getTimeStamp(){
          return timeStamp;
     }

    @Override
    public void setClipProcessedListener(ClipProcessedListener cpl) {
    }
    
    public String getTimeStamp(int i){
          if(timeStamp.size()>i)
          return timeStamp.get(i);
          else
               return null;
     }

    @Override
    public List<List<String>> getData() {
        return d.getData();
    }

    @Override
    public void label(int index, String label) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void labelCurrent(String label) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
     
}
