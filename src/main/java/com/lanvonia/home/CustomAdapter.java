/*
 * Drawer list adapter that shows one title per row. A row is painted with listBackgroundColor
 * while its flag in colorMap is true, and transparent otherwise. Home flips a position's flag with
 * toggleColorState and then calls notifyDataSetChanged, so getView redraws the rows.
 */
package com.lanvonia.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonia.first_screen.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomAdapter extends BaseAdapter {

	/**
	 * Keyed by position. Entries exist only for the positions present when the adapter was built,
	 * and all start false.
	 */
	private HashMap<Integer, Boolean> colorMap; 
	private String listBackgroundColor = "#F60228";
	private ArrayList<String> menuTitles;
	private Context context;
	private View actionDownView;

	private class ViewHolder {
		TextView title;
		RelativeLayout layout;
	}

	CustomAdapter(Context context, ArrayList<String> menuTitles) {
		this.context =  context;
		this.menuTitles = menuTitles;

		colorMap = new HashMap<Integer, Boolean>(); 
		for (int i=0;i<menuTitles.size();i++){
			colorMap.put(i, false);
		}
	}
	
	public void toggleColorState(int position) {
		if(colorMap.get(position))
			colorMap.put(position, false);
		else
			colorMap.put(position, true);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mainView = convertView;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		
		if (mainView == null) {
            mainView = mInflater.inflate(R.layout.drawer_list_item, null);
            holder = new ViewHolder();

            holder.title = mainView.findViewById(R.id.title);
            holder.layout = mainView.findViewById(R.id.drawerListItem);

            mainView.setTag(holder);

        } else {
        	// Reused rows carry the ViewHolder stored in their tag, which avoids repeating the
        	// findViewById lookups.
        	holder = (ViewHolder) mainView.getTag();
        }
		holder.title.setText(menuTitles.get(position));
		if(colorMap.get(position))
			holder.layout.setBackgroundColor(Color.parseColor(listBackgroundColor));
		else
			holder.layout.setBackgroundColor(Color.TRANSPARENT);
        return mainView;
	}

	@Override
	public int getCount() {
		return menuTitles.size();
	}

	@Override
	public Object getItem(int position) {
		return menuTitles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the first index of the title, so duplicate titles share an id. Titles A, B, A
		// give position 2 the id 0.
		return menuTitles.indexOf(getItem(position));
	}

}
