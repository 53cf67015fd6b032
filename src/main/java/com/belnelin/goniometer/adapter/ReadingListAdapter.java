/*
 * Each getView call adds a full new set of rows after whatever the layout already holds, since
 * nothing is cleared or reused. getCount, getItem and getItemId read the same readings list that
 * getView walks.
 */
package com.belnelin.goniometer.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelin.goniometer.R;
import com.belnelin.goniometer.model.PatientReading;

import java.util.ArrayList;
import java.util.List;

/**
 * This is not an Android Adapter. It inflates one row per reading and appends it to a
 * LinearLayout. setReadings and setLinearLayout must be called before getView.
 */
public class ReadingListAdapter {

    public static final String TAG = ReadingListAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater layoutInflater;
    private Handler handler;
    private ArrayList<View> viewList;
    private LinearLayout linearLayout;
    private List<PatientReading> readings;
    /**
     * Stored and returned only through its getter and setter; it starts at 0.
     */
    private int selectedIndex;

    public ReadingListAdapter(Context context) {
        this.context = context;
        // Inflater taken from the system service; setLayoutInflater can replace it before getView
        // runs.
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.viewList = new ArrayList<View>();
    }

    public List<PatientReading> getReadings() {
        return readings;
    }

    public void setReadings(List<PatientReading> readings) {
        this.readings = readings;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Throws NullPointerException if called before setReadings, as does getItem.
     */
    public int getCount() {
        return readings.size();
    }

    public PatientReading getItem(int position) {
        return readings.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Despite its name, returns nothing: it walks readings in order and adds one row per reading,
     * so rows appear in list order.
     */
    public void getView() {

        for (int i = 0; i < readings.size(); i++) {
            final ViewHolder holder;
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout_width and layout_height from the XML
            // are dropped and addView applies the LinearLayout's default parameters.
            View convertView = layoutInflater.inflate(R.layout.patient_reading_list_item, null);
            holder.dateTxt = (TextView) convertView.findViewById(R.id.textViewDate);
            holder.jointTxt = (TextView) convertView.findViewById(R.id.textViewJoint);
            holder.movementTxt = (TextView) convertView.findViewById(R.id.textViewMovement);
            holder.gonioTxt = (TextView) convertView.findViewById(R.id.textViewGonio);
            convertView.setTag(holder);
            final PatientReading reading = readings.get(i);
            // Each date must be at least 11 characters long; the first 11 are shown, and a shorter
            // date makes substring throw.
            Log.d(TAG, "readings are:" + reading.getDate().substring(0, 11));
            // Logs the row's text before it is set, which is whatever the layout file supplies.
            Log.d(TAG, "aaa: " + holder.dateTxt.getText());
            holder.dateTxt.setText(reading.getDate().substring(0, 11));
            holder.jointTxt.setText(reading.getJoint());
            holder.movementTxt.setText(reading.getMovement());
            holder.gonioTxt.setText("" + reading.getGonioreading());
            linearLayout.addView(convertView);
        }
    }

    /**
     * Stored as the row's tag, so later code can reach a row's TextViews without looking them up
     * again.
     */
    public class ViewHolder {
        TextView dateTxt;
        TextView jointTxt;
        TextView movementTxt;
        TextView gonioTxt;
    }
}
