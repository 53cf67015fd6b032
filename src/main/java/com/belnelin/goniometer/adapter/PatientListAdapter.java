/*
 * Binds patient rows from a database cursor into list rows: newView inflates the row layout and
 * fills it, and bindView refills a row each time it is reused. Each row shows the name column in
 * txtPName and carries the patient's _id as a Long tag, so a click handler can read the id from
 * the view.
 */
package com.belnelin.goniometer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.belnelin.goniometer.R;

public class PatientListAdapter extends SimpleCursorAdapter implements Filterable {

    private int layout;
    private Context context;

    public PatientListAdapter(Context aContext, int aLayout, Cursor aCursor,
                              String[] aFrom, int[] aTo) {
        super(aContext, aLayout, aCursor, aFrom, aTo);
        context = aContext;
        layout = aLayout;
    }

    /**
     * CursorAdapter calls this with the cursor already moved to the row's position; the cursor
     * must have name and _id columns.
     */
    public void bindView(View aRow, Context aContext, Cursor aCursor) {
        // Get name
        String name = aCursor.getString(aCursor
                .getColumnIndex("name"));
        TextView nametext = (TextView) aRow.findViewById(R.id.txtPName);
        // A null name clears the text, so a recycled row shows no other patient's name.
        if (name != null) {
            nametext.setText(name);
        } else {
            nametext.setText("");
        }
        // Tag the row with the patient id
        aRow.setTag(aCursor.getLong(aCursor.getColumnIndex("_id")));

    }

    public View newView(Context aContext, Cursor aCursor, ViewGroup aParent) {
        // Reads from the adapter's current cursor rather than aCursor, so the values come from
        // whatever position that cursor is on.
        Cursor cursor = getCursor();
        LayoutInflater inflater = LayoutInflater.from(aContext);
        View row = inflater.inflate(layout, null);
        // Get name
        String name = cursor.getString(cursor.getColumnIndex("name"));
        TextView nametext = (TextView) row.findViewById(R.id.txtPName);
        if (name != null) {
            nametext.setText(name);
        }
        row.setTag(cursor.getLong(cursor.getColumnIndex("_id")));

        return row;
        
    }

}
