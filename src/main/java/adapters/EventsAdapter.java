/*
 * Shows calendar events from a JSON array as calendar_item rows. addMessages keeps each element as
 * a string in calendarObjects, which getCount counts and getView reparses per row to fill month,
 * day, a title line, info and the raw start date. getView stores the parsed object in the shared
 * calendarObject field, which getItem returns. jsonArray keeps only the last array passed in and
 * is read only by getItemAt.
 */
package adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvato.musgrove.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Utilities;

public class EventsAdapter extends BaseAdapter {
    private ArrayList<String> calendarObjects;
    
    String info_url;
    String image_url;
    String description;
    String address;
    
    
	JSONArray jsonArray;
    private Context context;
    JSONObject calendarObject = null;
    
    public EventsAdapter(Context c, JSONArray jArray) {
        context = c;    
        calendarObjects = new ArrayList<String>();
        if(jArray!=null) {
            addMessages(jArray); 
            Log.w("calendarAdapter", jArray.toString());
            
        }
        else Log.w("calendarAdapter", "No JSON returned... Empty...");
    }
    
    /**
     * Appends to calendarObjects on each call but replaces jsonArray, so after two calls the list
     * holds both arrays while jsonArray holds only the second. An element that is not a JSON
     * object is skipped after its stack trace is printed.
     */
    public void addMessages(JSONArray jArray) {
    	jsonArray = jArray;
    	
         for(int i = 0; i<jArray.length(); i++) {
         	try {              
                 calendarObjects.add(jArray.getJSONObject(i).toString());
                System.out.println("hi there this is JSON #"+i);
         	} catch (JSONException e) {
 				e.printStackTrace();
 			}
         	
         }
         
    }

    public int getCount() {
    	System.out.println("according to cal Objects there are : " + calendarObjects.size() + " items but jsonArray says " + (jsonArray == null ? 0 : jsonArray.length()));
        return calendarObjects.size();
    }

    /**
     * Ignores position and returns the object from the latest getView call, or null before any row
     * is drawn.
     */
    public Object getItem(int position) {
        return calendarObject;
    }
    
    // returns the JSON object at the position, or 0 if it can't be read
    public Object getItemAt(int position) {
    	Object calendarObject;
		try {
			calendarObject = jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			calendarObject = 0;
		}
        return calendarObject;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	String screenTitle;
    	try {
			// If parsing fails, calendarObject keeps the previous row's object.
			calendarObject = new JSONObject(calendarObjects.get(position));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.calendar_item, null);
        
		try {
			System.out.println("there is no try. there is only do, or do not");
	         // start_date is expected as year-month-day
	         final String temp_date = calendarObject.getString("start_date");
	         // lastdash is the second dash, so the month lies between the two dashes and the day
	         // is everything after the second. A value without two dashes makes substring throw
	         // StringIndexOutOfBoundsException, and a non-numeric month makes Integer.valueOf
	         // throw NumberFormatException; the catch below handles neither.
	         final int firstdash = temp_date.indexOf("-");
	         final int lastdash = temp_date.indexOf("-", firstdash+1);
	         
	         final String temp_startYear = temp_date.substring(0,firstdash);
	         final String temp_startMonth = temp_date.substring(firstdash+1,lastdash);
	         final String temp_startDay = temp_date.substring(lastdash+1, temp_date.length());
	         
	         final String temp_location = calendarObject.getString("location");
	         // A missing start_date or location skips all three text fields set in this block.
	         screenTitle = Utilities.intToMonth(Integer.valueOf(temp_startMonth))+" "+temp_startDay+", "+temp_startYear+": " + temp_location;	
	         ((TextView) rowView.findViewById(R.id.textMonth)).setText(Utilities.intToShortMonth(Integer.valueOf(temp_startMonth)));
	         ((TextView) rowView.findViewById(R.id.textDay)).setText(temp_startDay);
	         ((TextView) rowView.findViewById(R.id.calendar_item_message)).setText(screenTitle);

		} catch (JSONException e) {
			e.printStackTrace();
		}
      
         // info and start_date are read in their own try blocks, so one missing key leaves only
         // its own field empty.
         try {
			((TextView)rowView.findViewById(R.id.calendar_item_info)).setText(calendarObject.getString("info"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
         try {
             ((TextView)rowView.findViewById(R.id.calendar_item_date)).setText(calendarObject.getString("start_date"));
         } catch (JSONException e) {
             e.printStackTrace();
         }
        return rowView;
    }
}
