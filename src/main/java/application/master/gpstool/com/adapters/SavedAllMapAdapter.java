/*
 * Binds each saved map record to a list row and turns row taps into shared app state. getView
 * fills a row and attaches click listeners. Each click stores the row index in the static
 * selected_position, then loadSelectedMapData copies that record and its Gson-decoded point and
 * polyline lists into static LittlePrincessHelper fields. Open and view taps start
 * DisplayMapActivity. A delete tap opens a confirmation dialog whose Delete button removes the
 * record by the copied row_id and rebuilds the list through refreshMapList. The database helper,
 * context, font and inflater are static, so each new adapter replaces them for all code using this
 * class.
 */
package application.master.gpstool.com.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.master.gpstool.com.DisplayMapActivity;
import application.master.gpstool.com.LittlePrincessHelper;
import application.master.gpstool.com.R;
import application.master.gpstool.com.SavedAllMapListActivity;
import application.master.gpstool.com.classes.SavedAllMapData;
import application.master.gpstool.com.sqlite.SqliteSavedMap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SavedAllMapAdapter extends BaseAdapter 
{
	/**
	 * Reassigned on every getView call, so it only describes the row being bound at that moment.
	 */
	SavedAllMapAdapter.ViewHolder holder;
	
	public static Context context;
	ArrayList<SavedAllMapData> mapList = new ArrayList<SavedAllMapData>();
	public static SqliteSavedMap sqlite_saved_map;
	SavedAllMapData currentItem;

	/**
	 * Index into mapList of the last tapped row; loadSelectedMapData reads it, so each click
	 * handler sets it before calling that method.
	 */
	public static int selected_position;
	
	// Font Type Object...
	public static Typeface font_type;  
			
    public static LayoutInflater mInflater;
	
	public static Dialog conform_dialog;
	public static TextView conform_dialog_txt_header;
	public static TextView conform_dialog_txt_message;
	public static Button conform_dialog_btn_yes;
	public static Button conform_dialog_btn_no;
	public static String conform_dialog_header;
	public static String conform_dialog_message;
	
	/**
	 * textViewResourceId is not used. The shared helper is closed before a new one is opened, so
	 * only the newest adapter's connection stays open. A failure such as a missing font asset is
	 * printed, and the fields after that step keep their earlier values.
	 */
	public SavedAllMapAdapter(Context context, int textViewResourceId, ArrayList<SavedAllMapData> mapList) 
	{
		try 
		{
			SavedAllMapAdapter.context = context;
			this.mapList = mapList;
			if (sqlite_saved_map != null)
				sqlite_saved_map.close();
			sqlite_saved_map = new SqliteSavedMap(context);
			sqlite_saved_map.openToWrite();
			font_type  = Typeface.createFromAsset(context.getAssets(), LittlePrincessHelper.roboto_font_path);
			mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public int getCount() 
	{
		return mapList.size();
	}

	@Override
	public SavedAllMapData getItem(int position) 
	{
		return mapList.get(position);
	}

	/**
	 * Every row reports id 0, so rows are told apart only by position.
	 */
	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View mRowView, ViewGroup parent) 
	{
		// A null view means there is no row to recycle. A new row is inflated and its child views
		// are cached in a ViewHolder tag; recycled rows reuse that tag and skip findViewById.
		if (mRowView == null) 
		{
			try 
			{
				holder = new ViewHolder();
				mRowView = mInflater.inflate(R.layout.all_map_row, null);
				
				holder.mainLayout = (RelativeLayout) mRowView.findViewById(R.id.allmap_row_main_layout);
				holder.deleteLayout = (RelativeLayout) mRowView.findViewById(R.id.allmap_row_delete_layout);
				holder.viewLayout = (RelativeLayout) mRowView.findViewById(R.id.allmap_row_view_layout);
				
				holder.nameText = (TextView) mRowView.findViewById(R.id.allmap_row_txt_name);
				holder.perimeterText = (TextView) mRowView.findViewById(R.id.allmap_row_txt_perimeter);
				holder.areaText = (TextView) mRowView.findViewById(R.id.allmap_row_txt_area);
				holder.distanceText = (TextView) mRowView.findViewById(R.id.allmap_row_txt_distance);
				
				mRowView.setTag(holder);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		} 
		else 
		{
			holder = (ViewHolder) mRowView.getTag();
		}

		currentItem = getItem(position);

		// Each listener keeps the position of the row it was built for; a recycled row gets fresh
		// listeners on its next bind, which replace the old ones.
		final int row_position = position;
		
		String map_name = currentItem.map_name.trim();
		String map_perimeter = "Perimeter : "+currentItem.map_perimeter.trim();
		String map_area = "Area : "+currentItem.map_area.trim();
		String map_distance = "Distance : "+currentItem.map_distance.trim();
		// The function is stored as text: 0 marks an area map, shown with perimeter and area; 1
		// marks a distance map, shown with distance.
		int map_selected_function = Integer.parseInt(currentItem.map_selected_function.trim());
		
		holder.nameText.setTypeface(font_type);;
		holder.perimeterText.setTypeface(font_type);;
		holder.areaText.setTypeface(font_type);;
		holder.distanceText.setTypeface(font_type);;
		
		holder.nameText.setText(map_name);
		holder.perimeterText.setText(map_perimeter);
		holder.areaText.setText(map_area);
		holder.distanceText.setText(map_distance);
		
		// Any other value leaves the visibility the recycled row already had.
		if(map_selected_function == 0)
		{
			holder.perimeterText.setVisibility(View.VISIBLE);
			holder.areaText.setVisibility(View.VISIBLE);
			holder.distanceText.setVisibility(View.GONE);
		}
		else if(map_selected_function == 1)
		{
			holder.perimeterText.setVisibility(View.GONE);
			holder.areaText.setVisibility(View.GONE);
			holder.distanceText.setVisibility(View.VISIBLE);
		}
		
		// The main and view areas act alike: they load the tapped map and open it.
		holder.mainLayout.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				selected_position = row_position;
				loadSelectedMapData();
				SavedMapScreen();
			}
		});
		
		// Loading must happen before the dialog opens, because the dialog's Delete button reads
		// LittlePrincessHelper.row_id, not this row.
		holder.deleteLayout.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				selected_position = row_position;
				loadSelectedMapData();
				showDeleteDialog();
			}
		});
		
		holder.viewLayout.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				selected_position = row_position;
				loadSelectedMapData();
				SavedMapScreen();
			}
		});
		return mRowView;
	}
	
	public class ViewHolder
	{
		RelativeLayout mainLayout;
		RelativeLayout deleteLayout;
		RelativeLayout viewLayout;
		
		TextView nameText;
		TextView perimeterText;
		TextView areaText;
		TextView distanceText;
	}
	 
	/**
	 * Copies the record at selected_position into LittlePrincessHelper, trimming every text field
	 * except map_name. Both branches decode the stored JSON with Gson into LatLng and Polyline
	 * lists. They differ only in which helper lists receive the data and in the select_function
	 * value. For example, a stored function of " 1 " trims to "1", so the points go to
	 * array_distance_points and select_function becomes 1.
	 */
	protected void loadSelectedMapData()
	{
		LittlePrincessHelper.row_id = mapList.get(selected_position).row_id;
		LittlePrincessHelper.map_name =  mapList.get(selected_position).map_name;
		LittlePrincessHelper.map_category =  mapList.get(selected_position).map_category.trim();
		LittlePrincessHelper.map_latlng_data =  mapList.get(selected_position).map_latlng_data.trim();
		LittlePrincessHelper.map_polyline_data =  mapList.get(selected_position).map_polyline_data.trim();
		LittlePrincessHelper.map_perimeter = mapList.get(selected_position).map_perimeter.trim();
		LittlePrincessHelper.map_area = mapList.get(selected_position).map_area.trim();
		LittlePrincessHelper.map_distance = mapList.get(selected_position).map_distance.trim();
		LittlePrincessHelper.map_selected_function = mapList.get(selected_position).map_selected_function.trim();
			
		if(Integer.parseInt(LittlePrincessHelper.map_selected_function) == 0)
		{
			Gson gson = new Gson(); 	
			Type type_latlng = new TypeToken<List<LatLng>>(){}.getType();
			Type type_polyline = new TypeToken<List<Polyline>>(){}.getType();
							
			// Gson builds an ArrayList for a List type, so the result fits the ArrayList variable.
			ArrayList<LatLng> array_latlng = gson.fromJson(LittlePrincessHelper.map_latlng_data, type_latlng);
			ArrayList<Polyline> array_polyline = gson.fromJson(LittlePrincessHelper.map_polyline_data, type_polyline);
			
			LittlePrincessHelper.array_area_points = array_latlng;
			LittlePrincessHelper.array_area_polylines = array_polyline;
			LittlePrincessHelper.select_function = 0;
		}
		else if(Integer.parseInt(LittlePrincessHelper.map_selected_function) == 1)
		{
			Gson gson = new Gson(); 	
			Type type_latlng = new TypeToken<List<LatLng>>(){}.getType();
			Type type_polyline = new TypeToken<List<Polyline>>(){}.getType();
							
			ArrayList<LatLng> array_latlng = gson.fromJson(LittlePrincessHelper.map_latlng_data, type_latlng);
			ArrayList<Polyline> array_polyline = gson.fromJson(LittlePrincessHelper.map_polyline_data, type_polyline);
			
			LittlePrincessHelper.array_distance_points = array_latlng;
			LittlePrincessHelper.array_distance_polylines = array_polyline;
			LittlePrincessHelper.select_function = 1;
		}
	}
	
	protected void showDeleteDialog()
	{
		ConformDeleteDialog(context);
	}
	
	/**
	 * The cast requires the adapter's context to be an Activity; the slide animation is applied
	 * right after startActivity.
	 */
	private void SavedMapScreen() 
	{
		Intent intent = new Intent(context,DisplayMapActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/* Alert Dialog For Delete */
	public static void ConformDeleteDialog(Context context)
	{
		// Builds a new dialog on each call and keeps its views in static fields, replacing those
		// of any earlier dialog. It relies on the static font_type and sqlite_saved_map, so an
		// adapter must be constructed first.
		conform_dialog = new Dialog(context, R.style.TransparentBackground); 
		conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		conform_dialog.setContentView(R.layout.dialog_conform);
		
		conform_dialog_btn_yes = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
		conform_dialog_btn_no = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_no);
		conform_dialog_txt_header = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header);
		conform_dialog_txt_message = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message);
		
		conform_dialog_btn_yes.setTypeface(font_type);
		conform_dialog_btn_no.setTypeface(font_type);
		conform_dialog_txt_header.setTypeface(font_type);
		conform_dialog_txt_message.setTypeface(font_type);
		
		conform_dialog_btn_yes.setText("Delete");
		conform_dialog_btn_no.setText("Cancel");
		
		conform_dialog_header = "Delete";
		conform_dialog_message = "Are you sure you want to delete map permanently?";
		
		conform_dialog_txt_header.setText(conform_dialog_header);
		conform_dialog_txt_message.setText(conform_dialog_message);
		
		conform_dialog_btn_yes.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try 
				{
					// Deletes the record whose id loadSelectedMapData copied last; the dialog is
					// dismissed whether the delete and refresh succeed or throw.
					sqlite_saved_map.deleteSavedMapData_byID(LittlePrincessHelper.row_id);
					refreshMapList();
					conform_dialog.dismiss();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					conform_dialog.dismiss();
				}
			}
		});
		
		conform_dialog_btn_no.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				conform_dialog.dismiss();
			}
		});
		
		conform_dialog.show();
	}
	
	/**
	 * Reloads every saved map from the database. A new adapter is attached only when rows exist.
	 * When none remain, the attached adapter shows its emptied list and the no-data text shows.
	 */
	protected static void refreshMapList()
	{
		// Clearing and notifying first empties the list on screen before the reload. The query
		// uses the current adapter's helper, and building the new adapter afterwards closes that
		// helper and opens another, so this order must hold.
		SavedAllMapListActivity.array_all_map.clear();
		SavedAllMapListActivity.all_map_adapter.notifyDataSetChanged();
		SavedAllMapListActivity.array_all_map = (ArrayList<SavedAllMapData>) sqlite_saved_map.getSavedMapList();
		if (SavedAllMapListActivity.array_all_map.size() > 0)
		{
			SavedAllMapListActivity.txt_no_data.setVisibility(View.GONE);
			// Passes the static context, so the new adapter keeps the same activity the last
			// adapter used.
			SavedAllMapListActivity.all_map_adapter = new SavedAllMapAdapter(context, R.layout.all_map_row, SavedAllMapListActivity.array_all_map);
			SavedAllMapListActivity.all_map_list.setAdapter(SavedAllMapListActivity.all_map_adapter);
		} 
		else 
		{
			SavedAllMapListActivity.txt_no_data.setVisibility(View.VISIBLE);
		}
	}
}
