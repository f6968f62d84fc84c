/*
 * Feeds the first splash screen's list of AppList entries into a RecyclerView, one row per app
 * showing its name and icon. Rows come from first_splash_list_item; the holder finds its views,
 * sets the shared font and attaches a click that opens the entry's URL. Binding writes the name,
 * clips the icon to its outline and has Glide fetch the image. The list is the caller's own, so
 * the row count follows its size.
 */
package application.master.gpstool.com.SplashExit.adapter;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

public class FirstApplistAdapter  extends RecyclerView.Adapter<FirstApplistAdapter.AppListViewHolder>
{
    Context context;
    /**
     * Overwritten by the constructor; the adapter keeps the caller's list object and reads it
     * directly.
     */
    ArrayList<AppList> apps = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Only the last inflated row is kept here; each holder holds its own view.
     */
    View inflatedView;

    public FirstApplistAdapter(Context context, ArrayList<AppList> apps)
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

            nameText = (TextView) itemView.findViewById(R.id.txtName);
            nameText.setTypeface(Globals.setFont(context));
            // Selected state lets a marquee in the layout run for long names.
            nameText.setSelected(true);
            logoImage = (ImageView) itemView.findViewById(R.id.imgLogo);
            cardLayout = (LinearLayout) itemView.findViewById(R.id.cvApp);
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is ignored while the row has no adapter position, such as after
                    // removal and before the next layout.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    try
                    {
                        // The entry's URL becomes an ACTION_VIEW intent; if nothing on the device
                        // can handle it, the catch below shows a toast.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(apps.get(getAdapterPosition()).getAppUrl())));
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }

                }
            });

        }
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // The parent is passed only to size the row; RecyclerView attaches the view itself.
        inflatedView  = inflater.inflate(R.layout.first_splash_list_item, parent,false);
        AppListViewHolder viewHolder = new AppListViewHolder(inflatedView);
        return viewHolder;
    }

    /**
     * TargetApi only tells lint the method targets API 21; it adds no runtime version check around
     * setClipToOutline.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position)
    {
        holder.nameText.setText(apps.get(position).getAppName());
        holder.logoImage.setClipToOutline(true);
        // The icon URL is loaded off the main thread, center-cropped, with the launcher icon shown
        // while it loads.
        Glide.with(context)
                .asBitmap()
                .load(apps.get(position).getAppImage())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                .into(holder.logoImage);
    }

    @Override
    public int getItemCount()
    {
        // Row count is the live size of the caller's list.
        return apps.size();
    }
}
