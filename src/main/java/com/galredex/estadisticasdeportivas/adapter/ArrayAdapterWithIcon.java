/*
 * Turns parallel arrays of labels and icon resource ids into dialog rows. The base ArrayAdapter
 * builds each row from the platform select_dialog_item layout and sets its text; getView then adds
 * the icon and spacing to that row.
 */
package com.galredex.estadisticasdeportivas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galredex.estadisticasdeportivas.R;

/**
 * List of labels for a dialog, each shown with the icon of the same index on its left.
 */
public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

    /**
     * Must hold at least one entry per label: row 3 with only 3 icons throws
     * ArrayIndexOutOfBoundsException. A null entry throws NullPointerException when unboxed.
     */
    private Integer[] icons;

    public ArrayAdapterWithIcon(Context context, String[] items, Integer[] icons) {
        super(context, android.R.layout.select_dialog_item, items);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because ArrayAdapter's resource constructor needs a layout whose root is
        // a TextView, and select_dialog_item is one.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        // Only the left slot gets a drawable; 0 leaves the top, right and bottom slots empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        textView.setCompoundDrawablePadding(
                getContext().getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding));
        return textView;
    }
}
