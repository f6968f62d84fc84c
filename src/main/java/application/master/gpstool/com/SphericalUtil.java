package application.master.gpstool.com;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.tan;
import static java.lang.Math.toRadians;

/**
 * Geometry on a sphere of the earth's mean radius.
 */
public class SphericalUtil {
    static final double EARTH_RADIUS = 6371009;

    /**
     * Area in square metres of a closed path on the earth. The path is closed implicitly, so the
     * last point needs not repeat the first.
     */
    public static double computeArea(List<LatLng> path) {
        return abs(computeSignedArea(path));
    }

    /**
     * Signed area of the path on the earth's sphere, positive for a counter-clockwise path. Each
     * edge adds the signed area of the triangle it forms with the south pole.
     */
    static double computeSignedArea(List<LatLng> path) {
        int size = path.size();
        if (size < 3) {
            return 0;
        }
        double total = 0;
        LatLng prev = path.get(size - 1);
        double prevTanLat = tan((PI / 2 - toRadians(prev.latitude)) / 2);
        double prevLng = toRadians(prev.longitude);
        for (LatLng point : path) {
            double tanLat = tan((PI / 2 - toRadians(point.latitude)) / 2);
            double lng = toRadians(point.longitude);
            total += polarTriangleArea(tanLat, lng, prevTanLat, prevLng);
            prevTanLat = tanLat;
            prevLng = lng;
        }
        return total * (EARTH_RADIUS * EARTH_RADIUS);
    }

    /**
     * Signed area of the triangle (pole, point 1, point 2) on the unit sphere, from the tangents of
     * the half colatitudes; the longitude step is wrapped into [-PI, PI).
     */
    private static double polarTriangleArea(double tan1, double lng1, double tan2, double lng2) {
        double deltaLng = MathUtil.wrap(lng1 - lng2, -PI, PI);
        double t = tan1 * tan2;
        return 2 * atan2(t * sin(deltaLng), 1 + t * cos(deltaLng));
    }
}
