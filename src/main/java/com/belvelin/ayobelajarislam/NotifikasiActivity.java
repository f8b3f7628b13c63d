/*
 * Lists push notifications stored in the local info table and stores new ones as they arrive. A
 * push payload comes either in an activity intent, which checkMessage reads, or as a broadcast to
 * mReceiver; both hand the JSON to insetInfo. insetInfo saves the title with the current date and
 * time, and ambilData then reloads every row into the static data list and sets a fresh adapter.
 * Receivers are registered in onCreate and onResume and dropped in onPause. Tapping a row opens
 * NotifikasiDetailActivity with that row's title and date.
 */
package com.belvelin.ayobelajarislam;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.belvelin.ayobelajarislam.models.Info;
import com.belvelin.ayobelajarislam.utils.DBAdapter;
import com.belvelin.ayobelajarislam.utils.RbHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifikasiActivity extends Activity {
	/**
	 * Rebuilt by each ambilData call in the cursor's order, newest id first. The click listener
	 * indexes into it by position, which works because the adapter is built on this same list.
	 */
	public static ArrayList<Info> data;
	
	private ListView lvList;
	/**
	 * Fades a tapped row from full opacity to 30 percent.
	 */
	private AlphaAnimation buttonClick = new AlphaAnimation(1F,0.3F);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifikasi);
		
		setupView();	
		registerReceivers();
		PushManager pushManager = PushManager.getInstance(this);
		//Start push manager
		try {
			// Any exception from startup is swallowed, so push registration on the next line still
			// runs.
			pushManager.onStartup(this);
		}
		catch(Exception e) {
		}
		//Register for push!
		pushManager.registerForPushNotifications();

		// checkMessage ends with ambilData for any non-null intent, so this call is also what
		// first fills the list.
		checkMessage(getIntent());
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setTitle(Html.fromHtml("<font color=\"white\">BelveLin.com</font>"));
		actionBar.setSubtitle(Html.fromHtml("<font color=\"white\">Jadwal Kajian</font>"));
	}
	
	private void setupView(){
		lvList = (ListView) findViewById(R.id.lvNotifikasiList);
		
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int posisi, long id) {
                v.startAnimation(buttonClick);
                
                // The row position maps straight to data, the list the adapter shows.
                Info x = data.get(posisi);
                Intent i = new Intent(getBaseContext(),NotifikasiDetailActivity.class);
                i.putExtra("info_title", x.getTitle());
                i.putExtra("info_tanggal", x.getTanggal());
                startActivity(i);
            }
        });
		
	}
	
	/**
	 * Replaces data with all info rows and closes the cursor and database before the adapter is
	 * set. With zero rows the loop is skipped, and a "Data tidak Ada" TextView is set as the
	 * list's empty view.
	 */
	private void ambilData(){
    	
    	data = new ArrayList<Info>();  
		
		DBAdapter db = new DBAdapter(getBaseContext());
		db.open();
		Cursor cur = db.getInfo();
		Log.i("jumlah history", String.valueOf(cur.getCount()));
		cur.moveToFirst(); 
		
		if( cur.getCount()>0 ){
			while(!cur.isAfterLast()){
				Info x = new Info();
			    // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing
			    // from the cursor's projection.
			    x.setId( cur.getInt(  cur.getColumnIndexOrThrow( DBAdapter.INFO_ID ) ));
			    x.setTitle( cur.getString( cur.getColumnIndexOrThrow( DBAdapter.INFO_TITLE )) );
			    x.setTanggal( cur.getString( cur.getColumnIndexOrThrow( DBAdapter.INFO_TANGGAL ) ) );
			    
			    data.add(x);
			    cur.moveToNext();
			}
			
			cur.close();
			db.close();
			
			CustomAdapter adapter = new CustomAdapter(getBaseContext(), data);
	    	lvList.setAdapter(adapter);
		}
		else{
			CustomAdapter adapter = new CustomAdapter(getBaseContext(), data);
	    	lvList.setAdapter(adapter);
	    	cur.close();
	    	db.close();
	    	
	    	TextView tv = new TextView(this);
		    tv.setText("Data tidak Ada");
		    lvList.setEmptyView(tv);
		}
		
		CustomAdapter adapter = new CustomAdapter(getBaseContext(), data);
    	lvList.setAdapter(adapter);
    }
	
	/**
	 * Row views for the info list. getItem and getItemId both return the position, not the Info
	 * object.
	 */
	private class CustomAdapter extends BaseAdapter{
    	// declare
    	private Context context;  
        private ArrayList<Info> dataz;  
        private LayoutInflater inflater=null;
        
        // constructor  
        public CustomAdapter(Context c, ArrayList<Info> data) {  
            context = c;
            dataz = data;
            
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        // return jumlah data  
        public int getCount() {  
            return dataz.size();  
        }  
  
        // return data at position  
        public Object getItem(int position) {  
            return position;  
        }  
  
        // return row id  
        public long getItemId(int position) {  
            return position;  
        }  
  
        // return View pada listView pada posisi tertentu  
        public View getView(int position, View convertView, ViewGroup parent) { 
        	// A recycled row is reused, and a new row is inflated only when none is passed in.
        	View vi=convertView;
			if(convertView==null){
				// inflate the layout  
	            vi = inflater.inflate(R.layout.custom_adapter_listview, null);  
			}
			// get componen  
            TextView title = (TextView)vi.findViewById(R.id.tvCustomAdapterLvTitle);  
      
            //warna zebra
            if (position%2==0){
            	// Rows alternate between two backgrounds, chosen by even or odd position.
            	vi.setBackgroundColor(Color.parseColor("#3a8e4e"));
            }
            else{
            	vi.setBackgroundColor(Color.parseColor("#49a059"));
            }
            
            // get data
            Info x =  dataz.get(position);
            String judul = x.getTitle();
            // Titles longer than 50 characters are cut to their first 50. For example, an
            // 80-character title shows characters 0 to 49, followed by the date in parentheses.
            if(judul.length() > 50){
            	judul = judul.substring(0, 50);
            }
            
            //cetak judul
            title.setText( judul + " (" + x.getTanggal() + ")" );
            title.setTypeface(null, Typeface.NORMAL);
    		return vi;
    	}
    }

	@Override
	public void onResume() {
		super.onResume();
		// Registration is safe to repeat here because registerReceivers unregisters both receivers
		// first.
		registerReceivers();
	}
	@Override
	public void onPause() {
		super.onPause();
		unregisterReceivers();
	}
	
	 public void registerReceivers() {
		 // onCreate and onResume both register: an earlier registration is dropped first, so each
		 // push is received, and stored, once.
		 unregisterReceivers();
		 IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
		 registerReceiver(mReceiver, intentFilter);
	     // Listens for registration events under the package name plus the push library's action
	     // string.
	     registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + "." + "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	 }
	 
	 public void unregisterReceivers() {
		 //Unregister receivers on pause
		 try {
			// unregisterReceiver throws if the receiver was never registered. Each call is caught
			// separately, so the first registration and a failed one do not stop the other.
			unregisterReceiver(mReceiver);
		 } catch (Exception e) {
		 }
		 try {
			unregisterReceiver(mBroadcastReceiver);
		 } catch (Exception e){
		 }
	 }
	 
	 /**
	  * Only PUSH_RECEIVE_EVENT stores data. The unregister and error events show a toast, and a
	  * register event does nothing. Every non-null intent still reloads the list and clears the
	  * handled extra.
	  */
	 private void checkMessage(Intent intent) {
		 if (null != intent) {
			 if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
				 String s = intent.getExtras().getString("PUSH_RECEIVE_EVENT");
				 insetInfo(s);
			 } else 
				 if (intent.hasExtra("REGISTER_EVENT")) {
				 // successful registration shows no message
			 } else 
				 if (intent.hasExtra("UNREGISTER_EVENT")) {
				 showMessage("unregister");
			 } else 
				 if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
				 showMessage("register error");
			 } else 
				 if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
					 showMessage("unregister error");
			 }
			 ambilData();
			 // Removes the handled key from the activity's current intent. The keys are checked in
			 // the same order as above, and at most one is removed.
			 resetIntentValues();
		 }
	 }
	
	 
	 
	 private void resetIntentValues() {
			Intent mainAppIntent = getIntent();
			if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
				mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
			} else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
				mainAppIntent.removeExtra("REGISTER_EVENT");
			} else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
				mainAppIntent.removeExtra("UNREGISTER_EVENT");
			} else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
				mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
			} else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
				mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
			}
			setIntent(mainAppIntent);
	 }
		
	 private void showMessage(String message) {
		 Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		 toast.show();
	 }

	 /**
	  * For a push broadcast, reads the JSON payload extra, stores its title, and refreshes the
	  * list right away.
	  */
	 private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
		 @Override
		 protected void onMessageReceive(Intent intent) {
			 //the extra holds the JSON payload of the push notification
			 String x = intent.getExtras().getString("pw_data_json_string");
			 insetInfo(x);
			 ambilData();
		 }
	 };
	
	 /**
	  * Passes push-library registration broadcasts to checkMessage, which decides from their
	  * extras what to show.
	  */
	 BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
		 @Override
		 public void onRegisterActionReceive(Context context, Intent intent) {
		    	Log.i("pesan keterima", "pesan masuk");
			 checkMessage(intent);
		 }
	 };
	 
	 // Ketika Mendapatkan Nofitif
	 @Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			// Makes this the current intent, so resetIntentValues clears its extras after
			// checkMessage handles it.
			setIntent(intent);
			checkMessage(intent);
	 }
	 
	 /**
	  * Parses the payload and stores its title with the current date and time. Malformed or null
	  * input is logged and returns without a toast or insert. A payload with no "title" key throws
	  * JSONException, which is printed, and nothing is stored.
	  */
	 private void insetInfo(String info){
		 // extract JSON data
		 JSONObject obj = null;
		 try {
			 // A null payload makes the constructor throw NullPointerException, which the
			 // Throwable catch also covers.
			 obj = new JSONObject(info);
			 Log.d("it-dakwah", obj.toString());
		 } catch (Throwable t) {
			 Log.e("it-dakwah", "Could not parse malformed JSON: \"" + info + "\"");
		 }
		 if (obj == null) {
			 return;
		 }
		 
		 try {
			String title = obj.getString("title");
			
			showMessage(title);
					
			String tanggal = RbHelper.tglJamSekarang();
			
			Info x = new Info( title, tanggal);
			
			DBAdapter db = new DBAdapter( getBaseContext() );
			db.open();
				
			long l = db.insertInfo(x);

			// SQLiteDatabase.insert returns the new row id, or -1 on failure.
			if (l != -1) {
				System.out.println("insert data Berhasil");
			}
				
			db.close();
					
		} catch (JSONException e) {
			e.printStackTrace();
		}
	 }

}
