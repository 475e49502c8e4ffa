/*
 * Wraps a PopupWindow that holds a ListView, shown as a drop-down under an anchor view. The
 * constructor builds the whole view and picks a TextIconAdapter for text only, icons only, or
 * both. showAt toggles the popup. Item clicks go to whatever listener setItemClickListener
 * installed, and dismiss closes the popup.
 */
package com.ixrorix.cxql.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixrorix.cxql.R;

/**
 * 文件名: ListPopup.java
 * 功    能: 自定义popupwindow
 */
public class ListPopup {
    /**
     * popupwindow 或者 对话框
     */
    public PopupWindow popupWindow = null;
    int width;
    Context context;
    private ListView listView;

    /**
     * @param context
     * @param widthPixels 弹窗宽度
     * @param icons       图标数组 int[] icons = new int[]{图标1,图标2...};
     * @param list        文字列表数组String[] list = new String[]{"文字1","文字2"};
     */
    public ListPopup(Context context, int widthPixels, int[] icons, String[] list) {
        this.context = context;
        width = widthPixels;
        View view = LayoutInflater.from(context).inflate(R.layout.list_popup, null);
        listView = (ListView) view.findViewById(R.id.lv);
        // The adapter is chosen by which array is null. Both non-null, and both null, fall through
        // to the constructor that takes both arrays.
        if (icons == null && list != null) {
            TextIconAdapter adapter = new TextIconAdapter(this, context, list);
            listView.setAdapter(adapter);
        } else if (icons != null && list == null) {
            TextIconAdapter adapter = new TextIconAdapter(this, context, icons);
            listView.setAdapter(adapter);
        } else {
            TextIconAdapter adapter = new TextIconAdapter(this, context, list, icons);
            listView.setAdapter(adapter);
        }
        // The width is fixed at the given pixels and the height wraps the list content.
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets PopupWindow close on an outside touch or the back key on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    /**
     * 点击按钮弹出popupwindow
     *
     * @param parent
     */
    public void showAt(View parent, int xoff, int yoff) {
        // Calling this while the popup is showing closes it, so one button can both open and close
        // it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(parent, xoff, yoff);
            // These flags are set after showing and applied by update(). The popup then takes key
            // focus, and a touch outside dismisses it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

}
