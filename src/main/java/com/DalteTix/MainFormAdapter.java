/*
 * Supplies menu tiles for baseinfo_set_mainform_list from one of three string arrays on that
 * activity, chosen by the type given at construction: 0 uses mainTitles, 1 uses settingMenuNames,
 * and any other value uses queryMenuNames. getCount and getItem read the chosen array directly.
 * getView builds each tile and sizes it from loginform's static icon settings.
 */
package com.DalteTix;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public  final class MainFormAdapter extends BaseAdapter {
  
	  private baseinfo_set_mainform_list activity; 
	  private int type;
	  private int selectedPosition;
	  
	  public MainFormAdapter(baseinfo_set_mainform_list activity, int type) 
	  {
	    super();
	    // -1 marks that no tile is selected.
	    this.selectedPosition = -1;
	    this.activity = activity;
	    this.type = type;
	  }

 	 
	  @Override
	  public final int getCount() 
	  {
	        // Every type other than 0 or 1 falls through to queryMenuNames, the same array getItem
	        // and getView pick, so the count matches the items.
	        if (this.type == 0)
	      	  return activity.mainTitles.length;
	      	else
               if(this.type == 1)
                  return activity.settingMenuNames.length;
               else
            	  return activity.queryMenuNames.length;
	  }

	  
	  @Override
	  public final Object getItem(int position) 
	  {
		    // Labels are trimmed. A position outside the chosen array throws
		    // ArrayIndexOutOfBoundsException.
		    String content = "";
		      
		    if (this.type == 0)
		         content = activity.mainTitles[position].trim();
		    else
		    {
		    	 if (this.type == 1)
			         content = activity.settingMenuNames[position].trim();
			     else
			    	 content = activity.queryMenuNames[position].trim();
		    }
		      
		    
		    return content;
	  }

	 
	  @Override
	  public final long getItemId(int position) 
	  {
	    // Items are plain strings with no ids of their own, so the position serves as the id.
	    return position;
	  }

	   
	  @Override
	  public final View getView(int position, View convertView, ViewGroup parent) 
	  {      
		
		// A new view is inflated on every call; convertView is not reused.
		LayoutInflater flater = LayoutInflater.from(activity); 		
		View v = flater.inflate(R.layout.baseinfo_set_mainform_item, null);
		
		ImageView img = (ImageView) v.findViewById(R.id.imageView1);
		
 		// Only types 0, 1 and 2 set an icon. Any other type keeps the layout's own image while its
 		// text still comes from queryMenuNames.
 		if(this.type == 0)
 			img.setImageResource(R.drawable.green01);
 		else
 			if(this.type == 1)
 				img.setImageResource(R.drawable.green02);
 			else
 				if(this.type == 2)
 					img.setImageResource(R.drawable.blue);
 		
 		   TextView textview = (TextView) v.findViewById(R.id.textView1);
 		   
 		   String content = ""; 		   
 		   
 		    if (this.type == 0)
 		         content = activity.mainTitles[position].trim();
 		    else
 		    {
 		    	 if (this.type == 1)
 			         content = activity.settingMenuNames[position].trim();
 			     else
 			    	 content = activity.queryMenuNames[position].trim();
 		    }
 		    textview.setText(content);
 		    textview.setTextSize(loginform.iconFontSize);
 		    textview.setTextColor(Color.BLACK);		    
 	
 		    // Both width and height use loginform.iconHeight, so each tile is square. For example,
 		    // iconHeight 120 gives a 120x120 tile. A background color of 0 makes the tile
 		    // transparent.
 		    v.setLayoutParams(new AbsListView.LayoutParams(loginform.iconHeight, loginform.iconHeight));
 		    v.setBackgroundColor(0);
 		
	    return v;
	    
	}

  
}
