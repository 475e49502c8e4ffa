/*
 * Opens GslkMapActivity for a tapped row, passing that row's item from the list the listener was
 * built with.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

class GslkItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final GslkListHandler handler;
    private final List list;

    GslkItemClickListener(GslkListHandler gslklisthandler, List list) {
        handler = gslklisthandler;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(handler.activity, GslkMapActivity.class);
        // position indexes the same list the adapter shows, so the two must stay in the same
        // order; the item must be Serializable or the cast throws.
        intent.putExtra("vo", (Serializable) list.get(position));
        handler.activity.startActivity(intent);
    }
}
