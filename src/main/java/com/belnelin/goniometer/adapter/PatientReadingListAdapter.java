/*
 * Shows a list of PatientReading objects, one inflated row per reading, and reuses rows through
 * the ViewHolder stored in each row's tag. getCount, getItem and getView all read the list passed
 * to the constructor, so changes to that list object appear on the next redraw.
 */
package com.belnelin.goniometer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnelin.goniometer.R;
import com.belnelin.goniometer.model.PatientReading;

import java.util.List;

public class PatientReadingListAdapter extends ArrayAdapter<PatientReading> {

    private static final String TAG = PatientReadingListAdapter.class.getSimpleName();
    private LayoutInflater l_Inflater;
    /**
     * Same list object handed to the superclass; getCount, getItem and getView read it directly.
     */
    List<PatientReading> list;
    Context context;
    
    public PatientReadingListAdapter(Context context, int textViewResourceId,
                                     List<PatientReading> objects) {
        super(context, textViewResourceId, objects);
        list = objects;
        this.context = context;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public PatientReading getItem(int position) {
        return list.get(position);
    }

    /**
     * The row position doubles as the id, so an id does not stay with its reading when the list
     * changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh row is inflated and has its views looked up; a recycled row takes its
        // holder from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = l_Inflater.inflate(R.layout.last_reading_listitem_new, null);
            holder.dateTxt = (TextView) convertView.findViewById(R.id.dateRTxt1);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.pNameTxt);
            holder.nameTxt1 = (TextView) convertView.findViewById(R.id.pName1Txt);
            holder.jointTxt = (TextView) convertView.findViewById(R.id.jointRTxt1);
            holder.movementTxt = (TextView) convertView.findViewById(R.id.moveRTxt1);
            holder.gonioTxt = (TextView) convertView.findViewById(R.id.gonioRTxt1);          
            holder.dateTxt1 = (TextView) convertView.findViewById(R.id.dateRTxt);
            holder.jointTxt1 = (TextView) convertView.findViewById(R.id.jointRTxt);
            holder.movementTxt1 = (TextView) convertView.findViewById(R.id.moveRTxt);
            holder.gonioTxt1 = (TextView) convertView.findViewById(R.id.gonioRTxt);
           convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }       
        // The date must have at least 11 characters, since its first 11 are shown; a shorter
        // string makes substring throw StringIndexOutOfBoundsException.
        final PatientReading reading = list.get(position);
        Log.d(TAG, "readings are:"+reading.getDate().substring(0, 11) );
        holder.dateTxt1.setText(reading.getDate().substring(0, 11));
        holder.nameTxt1.setText(reading.getName());
        holder.jointTxt1.setText(reading.getJoint());
		// Movement and mode go on two lines, joined by the platform line separator.
		String movementText = reading.getMovement() + System.getProperty("line.separator") + reading.getMode();
        holder.movementTxt1.setText(movementText);
        // Concatenating with an empty string passes text to setText, so a reading of 45 shows as
        // "45".
        holder.gonioTxt1.setText(""+reading.getGonioreading());
        return convertView;
    }

    /**
     * Caches the row's TextViews; getView fills only the fields ending in 1.
     */
    public class ViewHolder {
        TextView dateTxt;
        TextView nameTxt;
        TextView jointTxt;
        TextView movementTxt;
        TextView gonioTxt;   
        TextView dateTxt1;
        TextView nameTxt1;
        TextView jointTxt1;
        TextView movementTxt1;
        TextView gonioTxt1;   
    }
}
