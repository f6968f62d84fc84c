/*
 * Lists saved GPS alerts in a ListView and lets each row delete or edit its alert. Deleting takes
 * two steps: the row asks LocationUtility to clear the alert's geofence, and the onGeoFenceCleared
 * callback registered in the constructor removes the record from the database and from the list,
 * then refreshes the adapter kept in ListAlertActivity's static field. Editing passes the chosen
 * geofence id through static fields of LittlePrincessHelper, finishes the current activity and
 * starts AddAlertActivity. Rows reuse their views through a ViewHolder stored as the view's tag.
 */
package application.master.gpstool.com.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.master.gpstool.com.AddAlertActivity;
import application.master.gpstool.com.ListAlertActivity;
import application.master.gpstool.com.LittlePrincessHelper;
import application.master.gpstool.com.R;
import application.master.gpstool.com.sqlite.DataBaseHelper;
import application.master.gpstool.com.sqlite.DataBaseModel;
import application.master.gpstool.com.utils.LocationUtility;
import application.master.gpstool.com.utils.S;

import java.util.ArrayList;

public class GPSAlertAdapter extends BaseAdapter implements LocationUtility.OnGeoFenceClearListener
{
    /**
     * One LocationUtility per adapter, with this adapter as its clear listener, so results of
     * clearGeofence arrive at the callbacks below.
     */
    LocationUtility locationUtility;
    Context context;
    ArrayList<DataBaseModel> alerts;
    LayoutInflater inflater;
    DataBaseHelper dbHelper;
    Typeface typeface;
    /**
     * Written by the edit click and used there only to index alerts.
     */
    int selectedPosition;

    public GPSAlertAdapter(Context context,ArrayList<DataBaseModel> alerts)
    {
        this.context = context;
        locationUtility = new LocationUtility(this.context);
        this.alerts = alerts;

        // clear geofence call back
        locationUtility.setOnGeoFenceClearListener(this);

        // The helper is opened only inside onGeoFenceCleared, just before the delete.
        dbHelper = new DataBaseHelper(this.context);

        // Roboto font from the assets
        typeface = Typeface.createFromAsset(context.getAssets(), LittlePrincessHelper.roboto_font_path);

        // Activity.LAYOUT_INFLATER_SERVICE is the constant Activity inherits from Context, so this
        // is the ordinary inflater service.
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    }

    // ViewHolder class
    public class ViewHolder
    {
        RelativeLayout mainLayout, deleteLayout, editLayout;
        TextView addressText;
    }

    @Override
    public int getCount()
    {
        // The count follows the list, which shrinks when onGeoFenceCleared removes entries.
        return alerts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return alerts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the row id, so ids shift when an earlier alert is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        // A new row is inflated and its four views are looked up once, then cached as the view's
        // tag; a recycled row takes them back from the tag.
        if (convertView == null)
        {
            try
            {
                holder = new ViewHolder();
                // Inflated with a null parent, so the root layout params declared in the row's XML
                // are not applied.
                convertView = inflater.inflate(R.layout.saved_gpsalert_row, null);

                holder.mainLayout = (RelativeLayout) convertView
                        .findViewById(R.id.gpsalert_row_main_layout);
                holder.deleteLayout = (RelativeLayout) convertView
                        .findViewById(R.id.gpsalert_row_delete_layout);
                holder.editLayout = (RelativeLayout) convertView
                        .findViewById(R.id.gpsalert_row_edit_layout);
                holder.addressText = (TextView) convertView
                        .findViewById(R.id.txt_address);

                convertView.setTag(holder);
            }
            catch (Exception e)
            {
                e.toString();

                return null;
            }

        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Typeface and text are set again on every call because a recycled row may have shown
        // another alert.
        holder.addressText.setTypeface(typeface);
        holder.addressText.setText(alerts.get(position).getLocDetails().getAddressName());

        // New listeners are attached on each call and capture this call's position, so a recycled
        // row acts on the alert it now shows.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Exceptions while starting the clear, such as a stale position, are only printed
                // and the row stays in the list.
                try
                {
                    // onGeoFenceCleared removes the entry by this row's id when the callback
                    // arrives.
                    DataBaseModel data = alerts.get(position);

                    // clear geofence
                    locationUtility.clearGeofence(data.getId(), data.getTitle(), data.getDescription(), data.getLocDetails(), data.getGeoFenceId());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        holder.editLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // selected position
                    selectedPosition = position;

                    // Both static fields are set before the activity switch, since they are the
                    // only thing this code hands to AddAlertActivity about the chosen alert.
                    LittlePrincessHelper.IsEdit = true;

                    LittlePrincessHelper.edit_geoFenceId = alerts.get(selectedPosition).getGeoFenceId();

                    // Dismiss current activity
                    ((Activity) context).finish();

                    // Start AddAlertActivity
                    ((Activity) context).startActivity(new Intent(context, AddAlertActivity.class));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * Only the database id comes back here; the list entry is found by that id.
     */
    @Override
    public void onGeoFenceCleared(int id, String message)
    {
        // Open Data base connection
        dbHelper.open();

        // delete from database
        if(dbHelper.remove(id) > 0)
        {
            // The entry with this id leaves the list only after the database confirms at least one
            // removed row, which keeps the two in step.
            for (int i = 0; i < alerts.size(); i++)
                if (alerts.get(i).getId() == id)
                    alerts.remove(i--);

            // The refresh goes to the adapter in ListAlertActivity's static field rather than to
            // notifyDataSetChanged on this instance.
            ListAlertActivity.listalertAdapter.notifyDataSetChanged();
        }
        else
        {
            // A result of zero or less means no row was removed, so the list is left unchanged and
            // the message is shown instead.
            S.T(context, "error_deleting");
        }

    }

    /**
     * A failed clear changes nothing: the alert stays in the database and the list, and no message
     * is shown.
     */
    @Override
    public void onGeoFenceClearFailed(String message)
    {

    }

}
