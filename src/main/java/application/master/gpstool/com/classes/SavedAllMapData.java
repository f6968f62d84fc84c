/*
 * Holds one saved map record in public fields; each text field starts empty and row_id defaults to
 * 0.
 */
package application.master.gpstool.com.classes;

public class SavedAllMapData 
{
	public int row_id;
	public String map_name = "";
	public String map_latlng_data = "";
	public String map_polyline_data = "";
	public String map_perimeter = "";
	public String map_area = "";
	public String map_distance = "";
	public String map_category = "";
	public String map_selected_function = "";
}
