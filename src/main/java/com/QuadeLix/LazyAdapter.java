/*
 * Binds a list of string maps to rows of the table0 layout. Each row shows the "ProductName" and
 * "sell" values and colours the sell cell by the row's "status". The first four rows get
 * alternating backgrounds, and a recycled row is reused when the list passes one.
 */
package com.QuadeLix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {
	
	
	private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so every LazyAdapter shares one inflater, and each constructor replaces it with one
     * from its own activity.
     */
    private static LayoutInflater inflater=null;
    
    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, not the row's map, so callers get the same value here as from
     * getItemId.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A new row is inflated only when the list passes no recycled view.
        if(convertView==null)
            vi = inflater.inflate(R.layout.table0, null);

          TextView title = (TextView)vi.findViewById(R.id.list_layout_txtName); // title
        TextView sell=(TextView)vi.findViewById(R.id.list_layout_txtAsk);
        LinearLayout  ll1  =  (LinearLayout)vi. findViewById(R.id.mainlay_tbl1);
        
        // Setting all values in listview
        String fsell=data.get(position).get("sell");
		String fname=data.get(position).get("ProductName");
		
		title.setText(fname);
		sell.setText(fsell);
		
		// "down" shows the price in white on the red drawable, "up" in white on the green one, and
		// "eq" in black on a fully transparent background.
		if(data.get(position).get("status").equals("down")){
			sell.setTextColor(Color.parseColor("#ffffff"));
			sell.setBackgroundResource(R.drawable.layoutbgred);
		}
		else if(data.get(position).get("status").equals("up")){
			sell.setTextColor(Color.parseColor("#ffffff"));
			sell.setBackgroundResource(R.drawable.layoutgreen);
			
		}else if(data.get(position).get("status").equals("eq")){
			sell.setTextColor(Color.parseColor("#000000"));
			sell.setBackgroundColor(Color.parseColor("#00000000"));
			
		}
		
		// Rows 0 and 2 are white and rows 1 and 3 use the product drawable; rows from 4 on get no
		// background set here.
		if(position==0||position==2){
			ll1.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}else if(position==1||position==3){
			ll1.setBackgroundResource(R.drawable.productbg);
		}
        return vi;
    }
}
