/*
 * Supplies place-name suggestions to an autocomplete view by querying PlaceAPI as the user types.
 * The Filter's performFiltering does the lookup on the filter's worker thread, and publishResults
 * then replaces the suggestions list on the UI thread and either redraws or invalidates the view.
 * getCount and getItem read only suggestions, not the ArrayAdapter's own storage.
 */
package application.master.gpstool.com.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import application.master.gpstool.com.classes.PlaceAPI;

import java.util.ArrayList;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable
{
    Context context;
    /**
     * Replaced as a whole by publishResults; null until the first filter results arrive.
     */
    ArrayList<String> suggestions;
    int layoutResource;
    PlaceAPI placeApi = new PlaceAPI();

    public PlacesAutoCompleteAdapter(Context context, int resource)
    {
        super(context, resource);
        this.context = context;
        this.layoutResource = resource;
    }

    @Override
    public int getCount()
    {
        return suggestions.size();
    }

    @Override
    public String getItem(int position)
    {
        return suggestions.get(position);
    }

    @Override
    public Filter getFilter()
    {
        // Each call builds a fresh Filter, which shares only the suggestions field and placeApi
        // with the others.
        return new Filter()
        {

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count at zero, which leads to
                // notifyDataSetInvalidated below.
                if (constraint != null)
                {
                    // Retrieve the autocomplete results; the UI's list is swapped in publishResults.
                    ArrayList<String> found = placeApi.autocomplete(constraint.toString());

                    // Assign the data to the FilterResults
                    filterResults.values = found;
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // A non-null result list replaces suggestions even when it is empty; with a count
                // of zero the view is then invalidated instead of redrawn.
                if (results != null && results.values != null)
                    suggestions = (ArrayList<String>) results.values;
                if (results != null && results.count > 0)
                {
                    notifyDataSetChanged();
                }
                else
                {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
