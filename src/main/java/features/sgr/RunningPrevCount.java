/*
 * For each row, counts how many earlier rows share both its group values and its range-column
 * value, after an ascending sort on the sort columns. A single pass keeps one counter per combined
 * key. It writes the counter before incrementing it, so the first occurrence of each value gets 0.
 */
package features.sgr;

import dataset.Dataset;

import features.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;

public class RunningPrevCount extends SGRFeature {
	/*-*-*-*- Methods -*-*-*-*/
	@Override
	public Feature create() {
		return new RunningPrevCount();
	}
	
	@Override
	public boolean initialize() {
		return super.initialize();
	}
	
	@Override
	protected List<List<String>> process(Dataset d) {
		List<String> out = new ArrayList<String>();
		
		// ソート
		List<Integer> col = new ArrayList<Integer>();
		List<Integer> order = new ArrayList<Integer>();
		for(String name: sortColumns) {
			col.add(d.getColumnIndex(name));
			order.add(Dataset.SORT_ASCENDING);
		}
		d.sort(col, order);
		
		// 範囲指定用のカラムを取得
		List<String> range_col = d.getColumn(rangeColumn);
		int length = d.getRowCount();
		
		// グループ指定用のカラムを取得
		List<List<String>> group_col = new ArrayList<List<String>>();
		for(String name: groupColumns) {
			group_col.add(d.getColumn(name));
		}
		int num_group = group_col.size();
		
		// 集計用テーブル
		Map<String, Integer> count_hash = new HashMap<String, Integer>();
		for(int i=0;i<length;i++) {
			// カウント用のキー値
			String key = "";
			// グループ指定用のカラムから値を取得
			for(int j=0;j<num_group;j++) {
				key += "_" + group_col.get(j).get(i);
			}
			// 範囲指定の値を取得
			String curr = range_col.get(i);
			
			// 値をキーに入れる
			key += "_" + curr;
			
			// カウント用キーが未登録の場合は0で初期化
			if(!count_hash.containsKey(key)) {
				count_hash.put(key, 0);
			}
			// 現在までのカウント数を取得
			int cnt = count_hash.get(key);
			// 結果を書き込み
			out.add(Integer.toString(cnt));
			// Incrementing after the write keeps the current row out of its own count, so x, y, x
			// yields 0, 0, 1.
			cnt++;
			count_hash.put(key, cnt);
		}
		
		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);
		return outs;
	}

	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
		return;
	}
	
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();

	
	/*-*-*-*- 比較インタフェ -*-*-*-*/
	protected interface Comparer {
		public boolean apply(String value, List<String> checkValues);
	}
}
