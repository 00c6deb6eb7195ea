/*
 * Computes the haversine great-circle distance on a sphere of radius 6378137 m; inputs are in
 * degrees, longitude before latitude.
 */
package cn.zaltalor.sdk.wiiauth.util;

/**
 * 两个经纬度之间的球面距离（米）
 */
public class DistanceUtils {

    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat1 - radLat2) / 2);
        double b = Math.sin(Math.toRadians(lon1 - lon2) / 2);
        // For example, two points 0.001° of latitude apart give 6378137 × 1.745e-5 ≈ 111 m.
        return 2 * 6378137.0 * Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
    }
}
