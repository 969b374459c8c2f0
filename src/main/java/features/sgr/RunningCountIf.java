/*
 * Produces a running count, per group, of rows whose range-column value equals one of the check
 * values, in the order given by the sort columns. process sorts the dataset in place, then walks
 * the rows once, keeping one counter per group key and writing that counter after each row. Check
 * values come from "check" parameters or from setCheckValue, and initialize requires at least one
 * of them and a comparer.
 */
package features.sgr;

import dataset.Dataset;

import features.Feature;
import features.edit.Parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;

public class RunningCountIf extends SGRFeature {
	/*-*-*-*- Methods -*-*-*-*/
	@Override
	public Feature create() {
		return new RunningCountIf();
	}
	
	@Override
	public boolean initialize() {
		return super.initialize() && checkValue.size()>0 && comparer!=null;
	}
	
	@Override
	public boolean addParameter(String name, String value) {
		if(!super.addParameter(name, value)) {
			if(name.equals("check")) {
				checkValue.add(value);
			} else return false;
		}
		return true;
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
		// The dataset itself is reordered ascending on every sort column, and the columns are read
		// only afterwards so the counts follow the sorted rows; output rows line up with this new
		// order.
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
				// Keys are "_" plus each group value, for example "_A_x"; with no group columns
				// all rows share one empty key.
				key += "_" + group_col.get(j).get(i);
			}
			// カウント用キーが未登録の場合は0で初期化
			if(!count_hash.containsKey(key)) {
				count_hash.put(key, 0);
			}
			// 現在までのカウント数を取得
			int cnt = count_hash.get(key);
			// 範囲指定の値を取得
			String curr = range_col.get(i);
			// 値が含まれていればカウントアップ
			if(comparer.apply(curr, checkValue)) cnt++;
			// The count includes the current row: range values a, b, a in one group with check
			// value a give 1, 1, 2.
			count_hash.put(key, cnt);
			// 結果を書き込み
			out.add(Integer.toString(cnt));
		}
		
		List<List<String>> outs = new ArrayList<List<String>>();
		outs.add(out);
		return outs;
	}
	
	/*-*-*-*- GETTER/SETTER -*-*-*-*/
	public List<String> getCheckValue() {
		return checkValue;
	}

	public void setCheckValue(List<String> checkValue) {
		this.checkValue = checkValue;
	}

	@Parameter(displayName="Check Values")
	@ElementList
	protected List<String> checkValue = new ArrayList<String>();

	@Override
	public void setInputColumnNames(List<String> inputColumnNames) {
		// Names passed in are ignored; the inputs come from the range and group settings instead.
		return;
	}
	
	@ElementList
	private List<String> inputColumnNames = new ArrayList<String>();

	
	/*-*-*-*- 比較インタフェ -*-*-*-*/
	protected interface Comparer {
		public boolean apply(String value, List<String> checkValues);
	}
	
	protected Comparer comparer = null;
	
	public RunningCountIf() {
		comparer = new Comparer() {
			public boolean apply(String value, List<String> checkValues) { // 含まれる場合のみマッチ
				boolean ret = false;
				for(String item:checkValues) {
					ret = value.equals(item);
					if(ret) return true;
				}
				return false;
			}
		};
	}
}
