/*
 * Supplies a button view for each page of a ViewProvider, labelled with the page-th distinct entry
 * of the label array in upper case.
 */
package com.ixrorix.cxql.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.ui.ViewProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ButtonViewProvider implements ViewProvider {
	private String[] labels;
     private final Activity activity;
   
     public ButtonViewProvider(Activity activity, String[] labels) {
       this.activity = activity;
       this.labels = labels;
       
     }
   
   
     @Override
     public View createView(int page) {
    	 
       Button buttonView =	 (Button)activity.getLayoutInflater().inflate(R.layout.home_badge, null);
       // Each label leaves the set when copied, so the loop below keeps only its first
       // occurrence, in order.
       Set<String> lbls = new HashSet<String>(Arrays.asList(labels));
       String[] uniqueLbls = new String[lbls.size()];
       int j =0;
       for(int i=0;i<labels.length;i++){
    	   if(lbls.remove(labels[i])){
    		   uniqueLbls[j]=labels[i];
    		   j++;
    	   }
       }
       // Labels {"a","b","a","c"} collapse to {"a","b","c"}, so page 2 shows "C". A page at or
       // past the distinct count keeps the layout's own button text.
       if(page<uniqueLbls.length){
    	   
    	   buttonView.setText((uniqueLbls[page]).toUpperCase());
       }
       
       
       return (buttonView);
     }
   }
