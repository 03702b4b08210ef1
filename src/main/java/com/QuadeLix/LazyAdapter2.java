/*
 * Binds a list of string maps to rows of the table1 layout for futures quotes, the same way as
 * LazyAdapter1 but with a " FUTURE" title suffix. Each row shows "symbol", "buy", "sell", "high"
 * and "low", and colours bid and ask by "status". A recycled row view is reused when one is
 * passed.
 */
package com.QuadeLix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter2 extends BaseAdapter {
	
	
	private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static and shared by every instance; each constructor replaces it with one from its own
     * activity.
     */
    private static LayoutInflater inflater=null;
    
    public LazyAdapter2(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, matching getItemId, instead of the row's data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.table1, null);

          TextView title = (TextView)vi.findViewById(R.id.list_layout_txtName); // title
        TextView ask=(TextView)vi.findViewById(R.id.list_layout_txtAsk);
        TextView bid = (TextView)vi.findViewById(R.id.list_layout_txtBid);
        
        TextView high=(TextView)vi.findViewById(R.id.list_layout_txthigh);
        TextView low = (TextView)vi.findViewById(R.id.list_layout_txtlow);
        
        // Setting all values in listview
        String fbid=data.get(position).get("buy");
		String fask=data.get(position).get("sell");
		String fname=data.get(position).get("symbol");
		String fhigh=data.get(position).get("high");
		String flow=data.get(position).get("low");
		
		// For example, symbol "ABC" becomes "ABC FUTURE".
		title.setText(fname+" FUTURE");
		// The "buy" value goes to the Bid cell and the "sell" value to the Ask cell.
		bid.setText(fbid);
		ask.setText(fask);
		high.setText(fhigh);
		low.setText(flow);
		
		// Red for "down", green for "up", black for "eq"; the high and low cells are not
		// recoloured.
		if(data.get(position).get("status").equals("down")){
			ask.setTextColor(Color.parseColor("#e31111"));
			bid.setTextColor(Color.parseColor("#e31111"));
		}
		else if(data.get(position).get("status").equals("up")){
			ask.setTextColor(Color.parseColor("#39be27"));
			bid.setTextColor(Color.parseColor("#39be27"));
		}else if(data.get(position).get("status").equals("eq")){
			ask.setTextColor(Color.parseColor("#000000"));
			bid.setTextColor(Color.parseColor("#000000"));
		}
		
		
        return vi;
    }
}
