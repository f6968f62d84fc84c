/*
 * Holds the name of the app's custom MAPS_RECEIVE permission as a string constant.
 */
package application.master.gpstool.com;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="application.master.gpstool.com.permission.MAPS_RECEIVE";
  }
}
