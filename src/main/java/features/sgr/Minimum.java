/*
 * Writes, for every row, the smallest numeric range-column value found among the rows of its
 * group, where rows are grouped by the concatenated values of the group columns. A first pass
 * builds the per-group minimum, and a second pass emits it row by row. The result goes either to a
 * registered clip listener or back to the caller.
 */
package features.sgr;

import dataset.Dataset;

import features.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;

public class Minimum extends SGRFeature {

	/*-*-*-*- Methods -*-*-*-*/
	@Override
	public Feature create() {
		return new Minimum();
	}
	
	// 初期化
	@Override
	public boolean initialize() {
		return super.initialize();
	}
	
	@Override
	protected List<List<String>> process(Dataset d) {
		List<String> out = new ArrayList<String>();
		
		// 範囲指定用のカラムを取得
		List<String> range_col = d.getColumn(rangeColumn);
		int length = d.getRowCount();
		
		// グループ指定用のカラムを取得
		List<List<String>> group_col = new ArrayList<List<String>>();
		for(String name: groupColumns) {
			group_col.add(d.getColumn(name));
		}
		int num_group = group_col.size();
		
		// 各グループの最小値の連想配列
		Map<String, Double> min_hash = new HashMap<String, Double>();
		
		// 集計
		for(int i=0;i<length;i++) {
			
			// 現在の値
			double curr;
			
			// 指定のカラムが数値の場合のみ
			try {
				// 値を取得
				curr = new Double(range_col.get(i));

				// キーを生成
				String key = "";
				for(int j=0;j<num_group;j++) key += "_" + group_col.get(j).get(i);

				// キーがハッシュに存在していない場合は現在の値で初期化
				if(!min_hash.containsKey(key)) {
					min_hash.put(key, new Double(curr));
				} else {
					double min = min_hash.get(key);
					if(curr<min) min_hash.put(key, curr);
				}
			} catch(NumberFormatException e) {
				// A range value that does not parse as a double is ignored, so it neither starts
				// nor lowers a group's minimum.
				continue;
			}

		}
		
		// 結果を書き込み
		for(int i=0;i<length;i++) {
			String key = "";
			for(int j=0;j<num_group;j++) {
				key += "_" + group_col.get(j).get(i);
			}
			// A group with no numeric values gets 0.0, as in Mean and Sum.
			double min = min_hash.containsKey(key) ? min_hash.get(key) : 0.0d;
			out.add(Double.toString(min));
		}
		
		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);
		if(clipProcessedListener!=null) {
			clipProcessedListener.clipProcessed(outs);
			// With a listener set, the results are delivered to it and the caller receives null
			// instead of the list.
			return null;
		} else return outs;
	}
	
	/*-*-*-*- コンストラクタ -*-*-*-*/
	public Minimum() {
		setClipLevelFeature(true);
	}

	/*-*-*-*- パラメータ -*-*-*-*/
	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
		// Supplied names are discarded; the input columns are derived by
		// SGRFeature.getInputColumnNames from the inherited columns plus the range column.
		return;
	}
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();

}
