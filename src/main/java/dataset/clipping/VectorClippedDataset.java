/*
 * Keeps a table in which each row describes one sub-dataset, or clip: its name in the first
 * column, its row count in the second, then any extra values the caller supplies. The clips
 * themselves are held in a name-keyed map in insertion order. clipColumns gathers every column
 * name seen across the clips, without duplicates. Both addClip and loadClip fill the map, and
 * loadClip also keeps the name counter ahead of every loaded name. save writes the main table, one
 * CSV per clip and a properties flag under the given file.
 */
package dataset.clipping;

import dataset.Dataset;
import dataset.LogType;
import dataset.VectorDataset;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileWriter;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class VectorClippedDataset extends VectorDataset implements ClippedDataset{
	
	/**
	 * Number used for the next generated clip name.
	 */
	int counter=0;
	
	Map<String, Dataset> clips=new LinkedHashMap<String, Dataset>();
	
	List<String> clipColumns;
	
	public Dataset getFirstClip(){
		// Throws NoSuchElementException when no clip has been added or loaded yet.
		return clips.values().iterator().next();
	}

	public Map<String, Dataset> getClips() {
		return clips;
	}

	public VectorClippedDataset(LogType l, String filename) {
		super(l, filename);
		addColumn("clip");
		addColumn("clipSize");
		
		clipColumns=new ArrayList<String>();
	}
	
	public void addClip(Dataset d, List<String> extraData){
		// Post-increment, so the first generated name is "clip0", then "clip1".
		String clipName="clip"+(counter++);
		clips.put(clipName, d);
		
		for(String column: d.getColumns()){
			if(!clipColumns.contains(column))
				clipColumns.add(column);
		}
		
		List<String> l=new ArrayList<String>();
		l.add(clipName);
		l.add(""+d.getRowCount());
		l.addAll(extraData);
		
		// The name and count line up with the "clip" and "clipSize" columns added in the
		// constructor.
		addRow(l);
	}
	
	public void loadClip(String name, Dataset d){
		for(String column: d.getColumns()){
			if(!clipColumns.contains(column))
				clipColumns.add(column);
		}
		
		clips.put(name, d);
		// Expects a name of the form "clip" plus an integer, or parseInt throws. "clip4" raises
		// counter to 5, so the next addClip makes "clip5"; a lower name never lowers it.
		counter = Math.max(counter, Integer.parseInt(name.substring("clip".length())) +1);
		
	}
	
	public Dataset getClip(String name){
		return clips.get(name);
	}
	
	public Dataset getClip(int index){
		// Column 0 holds the clip name, so a table row leads straight to its clip.
		String name=get(index, 0);
		return getClip(name);
	}
	
	public List<String> getClipColumns() {
		return clipColumns;
	}

	public void addClipColumns(List<String> names){
		for(String column: names){
			if(!clipColumns.contains(column))
				clipColumns.add(column);
		}
	}
	

	@Override
	public VectorClippedDataset copyMetadata(){
		return copyMetadata(name);
	}
	
	@Override
	public VectorClippedDataset copyMetadata(String name){
		VectorClippedDataset d=new VectorClippedDataset(logType, name);
		d.columns=new ArrayList<String>(columns);
		d.nameColumnMapping=copyNameColumnMapping();
		d.clipColumns=new ArrayList<String>(clipColumns);
		// Copies the counter but no rows or clips, so names generated in the copy continue the
		// same sequence.
		d.counter=counter;
		return d;
	}
	
	public VectorClippedDataset copy(){
		VectorClippedDataset d=new VectorClippedDataset(logType, name);
		d.columns=new ArrayList<String>(columns);
		d.nameColumnMapping=copyNameColumnMapping();
		d.clipColumns=new ArrayList<String>(clipColumns);
		d.counter=counter;		
		// Shares the data object rather than copying it, and has its own map of the same clips.
		d.data=data;
		d.clips=new LinkedHashMap<String, Dataset>(clips);
		return d;
	}
	
	@Override
	public VectorClippedDataset copySample(List<Integer> rows){
		return copySample(name, rows);
	}
	
	@Override
	public VectorClippedDataset copySample(String name, List<Integer> rows){
		VectorClippedDataset d=copyMetadata(name);
		
		for(Integer row: rows){
			List<String> values=getRow(row);
			d.addRow(values);
			// Registers the clip under the name stored in the row, which also keeps the copy's
			// counter past that name.
			d.loadClip(values.get(0), getClip(values.get(0)));
		}
		return d;
	}
	
	
	
	@Override
	public void save(File file) throws IOException{
		TFile maincsv=new TFile(file, "main.csv");
		Writer fw= new TFileWriter(maincsv);
		super.export(fw);
		fw.close();
		
		for(String clipname: clips.keySet()){
			TFile clipcsv=new TFile(file, clipname+".csv");
			fw= new TFileWriter(clipcsv);
			clips.get(clipname).export(fw);
			fw.close();
		}
		
		Properties p=new Properties();
		

		p.setProperty("is_clipped", "true");
		fw=new TFileWriter(new TFile(file, "main.properties"));
		p.store(fw, "");
		fw.close();
		
		// TrueZIP holds archive writes until unmount, so this commits every file written above.
		TFile.umount();
	}

}
