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
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        android.content.Intent intent = new Intent(handler.activity, com.ixrorix.cxql.activity.GslkMapActivity.class);
        Serializable gslkvo = (Serializable) list.get(i);
        Intent intent1 = intent.putExtra("vo", gslkvo);
        handler.activity.startActivity(intent1);
    }
}
