/*
 * Holds a single static float bearing whose setter and getter synchronize on one private lock, so
 * a read sees the latest write.
 */
package application.master.gpstool.com;

public abstract class GlobalData {

    private static float bearing;

    private static final Object lock = new Object();

    public static void setBearing(float brng){
        synchronized (lock) {
            bearing = brng;
        }
    }
    public static float getBearing(){
        synchronized (lock) {
            return bearing;
        }
    }
}
