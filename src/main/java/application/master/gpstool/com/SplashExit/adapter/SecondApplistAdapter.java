/*
 * Binds the second splash screen's AppList entries to RecyclerView rows built from
 * second_splash_list_item. Each holder, once created, finds its name, logo and card views, applies
 * the font from Globals and sets a click that opens the entry's URL, falling back to a toast.
 * Binding sets the name and has Glide load the icon without clipping it to an outline. The adapter
 * reads the caller's list directly, so its size is the row count.
 */
package application.master.gpstool.com.SplashExit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.master.gpstool.com.R;
import application.master.gpstool.com.SplashExit.Global.Globals;
import application.master.gpstool.com.SplashExit.modal.AppList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SecondApplistAdapter extends RecyclerView.Adapter<SecondApplistAdapter.AppListViewHolder>
{
    Context context;
    /**
     * Replaced by the constructor argument, so the adapter works on the caller's list object.
     */
    ArrayList<AppList> apps = new ArrayList<>();
    LayoutInflater inflater;
    View inflatedView;
    /**
     * Screen width in pixels, written again with the same value by each new holder.
     */
    private int width;

    public SecondApplistAdapter(Context context, ArrayList<AppList> apps)
    {
        this.context = context;
        this.apps = apps;
        this.inflater=LayoutInflater.from(context);
    }

    class AppListViewHolder extends RecyclerView.ViewHolder
    {

        TextView nameText;
        ImageView logoImage;
        LinearLayout cardLayout;
        public AppListViewHolder(View itemView)
        {
            super(itemView);

            // Read from the display metrics of the context's resources; rotating the screen
            // changes the value only for holders created afterwards.
            width = context.getResources().getDisplayMetrics().widthPixels;

            nameText = (TextView) itemView.findViewById(R.id.txtName);
            nameText.setTypeface(Globals.setFont(context));
            // Selecting the text lets a marquee defined in the layout scroll long names.
            nameText.setSelected(true);
            logoImage = (ImageView) itemView.findViewById(R.id.imgLogo);
            cardLayout = (LinearLayout) itemView.findViewById(R.id.card_view);
            cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            // A removed or not yet laid out row reports NO_POSITION; returning
                            // avoids a lookup with -1.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                                return;
                            try {
                                // The URL from the entry at the current adapter position is opened
                                // with ACTION_VIEW; ActivityNotFoundException leads to the toast.
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(apps.get(getAdapterPosition()).getAppUrl())));
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

        }
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // attachToRoot false: the parent provides layout params while RecyclerView adds the view.
        inflatedView  = inflater.inflate(R.layout.second_splash_list_item, parent,false);
        AppListViewHolder viewHolder = new AppListViewHolder(inflatedView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position)
    {
        // Unlike the other list adapters, this binding leaves the icon's outline unclipped.
        holder.nameText.setText(apps.get(position).getAppName());
        // Glide fetches the icon asynchronously, center-cropped, showing the launcher icon in the
        // meantime.
        Glide.with(context)
                    .asBitmap()
                    .load(apps.get(position).getAppImage())
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                    .into(holder.logoImage);
    }

    @Override
    public int getItemCount()
    {
        return apps.size();
    }

}
