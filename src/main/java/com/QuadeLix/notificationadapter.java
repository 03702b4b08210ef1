/*
 * Binds the parallel notification lists to list rows, one row per id, each with a delete button.
 * The adapter keeps the lists it was given rather than its own copies. Deleting a row removes the
 * entry from the database through SQLiteHelper, removes the same index from all four lists, and
 * then asks the view to redraw.
 */
package com.QuadeLix;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class notificationadapter extends BaseAdapter {

	private static LayoutInflater inflater = null;
	private Activity activity;
	private ArrayList<String> message, time,id;
	SQLiteHelper db;
	ArrayList<String> fullmessage;

	float currentBidStr, prevAskStr, prevBidStr, currentAskStr;

	public notificationadapter(Activity act, ArrayList<String> messages,ArrayList<String> fullMessages, ArrayList<String> times, ArrayList<String> ids) {
		activity = act;
		message = messages;
		time = times;
		id=ids;
		fullmessage=fullMessages;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		db = new SQLiteHelper(act.getApplicationContext());
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		// The count follows the id list, so all four lists must keep the same length for getView
		// to index them safely.
		return id.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.notification, null);
		convertView.setTag(position);

		TextView txttime = (TextView) convertView
				.findViewById(R.id.textView3);
		TextView txtmessage = (TextView) convertView
				.findViewById(R.id.fornotification1);
		TextView txtfullmessage = (TextView) convertView
				.findViewById(R.id.fullmessage);
		
		ImageView delet = (ImageView) convertView.findViewById(R.id.im_delete);
		// The row position is stored on the button so the click handler can read which index to
		// remove when it fires.
		delet.setTag(position);
		delet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				db.deleteEntry(id.get(position));
				Integer position1 = (Integer) v.getTag();
				// Removing the same index from every list keeps them aligned. After
				// notifyDataSetChanged, getCount reports one row fewer.
				time.remove(position1.intValue());
				message.remove(position1.intValue());
				fullmessage.remove(position1.intValue());
				id.remove(position1.intValue());
				notifyDataSetChanged();
			}
		});

		
		// Each stored summary is expected to contain a "~" separator, and only the part before it
		// is shown; e.g. "Title~rest" displays "Title".
		String[] title1 = message.get(position).split("~");
		String title = title1[0];
		String s = title1[1];

		txttime.setText(time.get(position));
		txtmessage.setText(title);
		// the full text is null when it could not be fetched as the message came in
		txtfullmessage.setText(fullmessage.get(position) == null ? "" : Html.fromHtml(fullmessage.get(position)));

		return convertView;
	}

}
