/*
 * SimpleAdapter subclass that exposes its MapV2 row list through the data field and offers append,
 * remove and replace helpers. Each helper edits the list and then calls notifyDataSetChanged so
 * the whole list redraws. getCount and getItem both read the same data field.
 */
package ttl.android.winvest.ui.baseui.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

import ttl.android.utility.MapV2;

public class BaseSimpleAdapter extends SimpleAdapter {
	protected List<MapV2> data;
	protected Context mContext;
	protected LayoutInflater mInflater;

	
	
	public BaseSimpleAdapter(Context context, List<MapV2> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	public List<MapV2> getData(){
		return data;
	}
	
	@Override
	public MapV2 getItem(int position) {
		return data.get(position);
	}
	
	public void appendData(MapV2 data) {
		
		getData().add(data);
		
		super.notifyDataSetChanged();
	}
	
	public void appendDataList(List<MapV2> data) {
		
		getData().addAll(data);
		
		super.notifyDataSetChanged();
	}

	/**
	 * List.remove by object drops only the first equal row.
	 */
	public void remove(Map<String,Object> data) {

		getData().remove(data);
		
		super.notifyDataSetChanged();

	}

	public void remove(int position) {

		getData().remove(position);
		
		super.notifyDataSetChanged();

	}
	
	/**
	 * Clears the list and leaves this single row as its only content.
	 */
	public void notifyDataSetChanged(MapV2 data) {
		
		getData().clear();
		getData().add(data);
		
		super.notifyDataSetChanged();
	}
	
	public void notifyDataSetChanged(List<MapV2> data) {
		
		getData().clear();
		getData().addAll(data);
		
		super.notifyDataSetChanged();
	}
}
