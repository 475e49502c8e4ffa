package com.ixrorix.cxql.adapter;

import android.widget.TextView;

/**
 * Caches the user_name text view of a recycled user_img row.
 */
class UserViewHolder{
	TextView userView;
}
