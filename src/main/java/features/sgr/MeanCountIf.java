/*
 * Computes, for each row, the fraction of rows in that row's group whose range-column value equals
 * one of the configured check values, and writes it as a string in a single output column. process
 * makes two passes over the rows. The first fills per-group totals and match counts, keyed by the
 * concatenated group values. The second reads those counts back for each row. Check values arrive
 * through addParameter under the name "check" or through setCheckValue, and initialize returns
 * false until at least one is present and a comparer is set.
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

public class MeanCountIf extends Mean {
	/*-*-*-*- Methods -*-*-*-*/
	@Override
	public Feature create() {
		return new MeanCountIf();
	}
	
	// 初期化
	@Override
	public boolean initialize() {
		// Returns false when no check value has been added, because with an empty list the
		// comparer would match nothing.
		return super.initialize() && checkValue.size()>0 && comparer!=null;
	}
	
	// 属性を設定
	@Override
	public boolean addParameter(String name, String value) {
		// The superclass gets the first chance at each name, and only names it rejects are tested
		// for "check"; repeated "check" entries accumulate in order.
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
		Map<String, Integer> total_hash = new HashMap<String, Integer>();
		Map<String, Integer> count_hash = new HashMap<String, Integer>();
		
		// カウント
		for(int i=0;i<length;i++) {
			
			// カウント用のキー値
			String key = "";
			// グループ指定用のカラムから値を取得
			for(int j=0;j<num_group;j++) {
				// Each group value is prefixed with "_", so groups (A, x) give the key "_A_x";
				// with no group columns the key stays empty and all rows form one group.
				key += "_" + group_col.get(j).get(i);
			}
			
			// カウント用キーが未登録の場合は0で初期化
			if(!total_hash.containsKey(key)) {
				total_hash.put(key, 0);
				count_hash.put(key, 0);
			}

			// 現在までのカウント数を取得
			int total = total_hash.get(key);
			int cnt = count_hash.get(key);
			
			// Totalをインクリメントする
			total++;
			
			// 範囲指定の値を取得
			String curr = range_col.get(i);
			
			// 値が含まれていればカウントアップ
			if(comparer.apply(curr, checkValue)) cnt++;
			total_hash.put(key, total);
			count_hash.put(key, cnt);
		}
		
		// 結果を出力
		for(int i=0;i<length;i++) {

			String key = "";
			for(int j=0;j<num_group;j++) key += "_" + group_col.get(j).get(i);
			int total = total_hash.get(key);
			int cnt = count_hash.get(key);
			
			double mean;
			// Example: a group of 4 rows in which 3 range values match gives 3/4 = 0.75, written
			// as "0.75".
			if(total>0) mean = (double)cnt/total; else mean = 0.0;
			out.add(Double.toString(mean));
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

	
	/*-*-*-*- 比較インタフェ -*-*-*-*/
	protected interface Comparer {
		public boolean apply(String value, List<String> checkValues);
	}
	
	protected Comparer comparer = null;
	
	public MeanCountIf() {
		comparer = new Comparer() {
			// Matches by exact, case-sensitive equality with any check value, and the loop returns
			// at the first hit.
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
