/*
 * Shows news messages from a JSON array as non-clickable news_item rows. Each element is stored as
 * a string; getView parses the one at the row's position, fills the message and time sent, and
 * wires the row's button to open the item's link in PushWebViewer. The parsed object goes into the
 * shared newsObject field, which getItem returns whatever the position.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvato.musgrove.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import push.PushWebViewer;

public class NewsAdapter extends BaseAdapter {
    private ArrayList<String> newsObjects;
    private Context context;
    JSONObject newsObject = null;
    
    public NewsAdapter(Context c, JSONArray jArray) {
        context = c;    
        newsObjects = new ArrayList<String>();
        if(jArray!=null) {
            addMessages(jArray); 
        }
        else  {
        	Log.w("NewsAdapter", "No JSON returned... Empty...");
        }
    }
 
    /**
     * Every row reports disabled, so list taps do nothing and only the row's button responds.
     */
    public boolean isEnabled(int position)
    {return false;}
    
    /**
     * Appends, so repeated calls accumulate; an element that is not a JSON object is skipped after
     * its stack trace is printed.
     */
    public void addMessages(JSONArray jArray) {
         for(int i = 0; i<jArray.length(); i++) {
         	try {              
            newsObjects.add(jArray.getJSONObject(i).toString());
         	} catch (JSONException e) {
 				e.printStackTrace();
 			}  
         }  
    }

    public int getCount() {
        return newsObjects.size();
    }

    /**
     * Returns the object parsed by the latest getView call, not the one at position.
     */
    public Object getItem(int position) {
        return newsObject;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	try {
			// On a parse failure newsObject keeps the previous row's object.
			newsObject = new JSONObject(newsObjects.get(position));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    	
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call; convertView is not used.
        View rowView = inflater.inflate(R.layout.news_item, null);
      
         // A missing message or time_sent skips every later step in this block. The button then
         // stays visible with no listener. A missing link reads as empty and hides the button.
         try {
			((TextView)rowView.findViewById(R.id.news_item_message)).setText(newsObject.getString("message"));
			((TextView)rowView.findViewById(R.id.news_item_message)).setTextColor(Color.BLACK);
             ((TextView)rowView.findViewById(R.id.news_item_date)).setText(newsObject.getString("time_sent"));
             ((TextView)rowView.findViewById(R.id.news_item_date)).setTextColor(Color.GRAY);
         
			final String linkURL = newsObject.optString("link");
			
	         Button btnView = (Button)rowView.findViewById(R.id.buttonViewNewsItem); 
	        	                
	                // optString returns the text "null" for a JSON null, so that value is treated
	                // like an empty link and the button is hidden.
	                if(!"null".equals(linkURL) && linkURL.length()>0){
	                	 // linkURL is final so the listener can capture it; each click starts
	                	 // PushWebViewer with the link under the extra key website.
	                	 btnView.setOnClickListener(new View.OnClickListener() {
	     	                public void onClick(View v) {
	     	                    
	     	             		Intent newsItemViewIntent = new Intent(context, PushWebViewer.class);
	     	            		newsItemViewIntent.putExtra("website", linkURL);
	     	            		context.startActivity(newsItemViewIntent);
	     	                }
	     	            });
	                	
	                }
	                else {
	                	btnView.setVisibility(View.GONE);
	                }
	                
	                
	         
        
		} catch (JSONException e) {
			e.printStackTrace();
		}
         
         return rowView;
    }
  
}
