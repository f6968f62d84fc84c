/*
 * Shows the exit screen's list of AppList entries as rows of name and icon, and opens an entry's
 * URL when its row is tapped. Each holder styles its name text and wires its click once, when it
 * is created; binding only sets the name and starts a Glide icon load. The tap looks up the row
 * through getAdapterPosition at click time, so a recycled holder opens the entry it shows at that
 * moment.
 */
package application.master.gpstool.com.SplashExit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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

public class ExitApplistAdapter extends RecyclerView.Adapter<ExitApplistAdapter.AppListViewHolder>
{
    Context context;
    /**
     * The empty list made here is replaced in the constructor by the caller's list, which is
     * stored without copying, so items the caller adds later show up once the adapter is notified.
     */
    ArrayList<AppList> apps = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Holds only the most recently inflated row; each holder keeps its own reference to its view.
     */
    View inflatedView;

    public ExitApplistAdapter(Context context, ArrayList<AppList> apps)
    {
        this.context = context;
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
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
            // Selecting the text lets a marquee set in the layout scroll names too long for the
            // row.
            nameText.setSelected(true);
            logoImage = (ImageView) itemView.findViewById(R.id.ivApp);
            cardLayout = (LinearLayout) itemView.findViewById(R.id.card_view);
            cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION is reported for a row that was removed or is waiting for
                        // layout; returning here keeps apps from being indexed with -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        try {
                            // The stored URL is parsed as it is and opened with ACTION_VIEW, so
                            // the system chooses the handler from the URI's scheme.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getAppUrl())));
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
            });

        }
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        inflatedView  = inflater.inflate(R.layout.exit_list_item, parent,false);
        AppListViewHolder viewHolder = new AppListViewHolder(inflatedView);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull AppListViewHolder holder, int position) {
        holder.nameText.setText(apps.get(position).getAppName());
        // Clipping to the outline makes the icon follow its background's shape; the call needs API
        // 21, as the annotation states.
        holder.logoImage.setClipToOutline(true);
        // Glide loads the icon asynchronously as a bitmap, center-cropped, and shows the launcher
        // icon until it arrives; loading into a recycled ImageView replaces its earlier request.
        Glide.with(context)
                .asBitmap()
                .load(apps.get(position).getAppImage())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                .into(holder.logoImage);

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
