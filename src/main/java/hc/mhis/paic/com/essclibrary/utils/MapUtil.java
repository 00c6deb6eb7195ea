/*
 * Finds which of three map apps are installed and opens an address search in one of them.
 * mapAppList probes each package and keeps those found, in the order Baidu, Gaode, Tencent.
 * mapName and openMap treat any package other than the first two as Tencent.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 已安装的地图应用（百度、高德、腾讯），并在其中搜索地址
 */
public class MapUtil {
    public static final String BAIDU = "com.baidu.BaiduMap";
    public static final String GAODE = "com.autonavi.minimap";
    public static final String TENCENT = "com.tencent.map";

    public static ArrayList<String> mapAppList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        for (String pkg : new String[]{BAIDU, GAODE, TENCENT}) {
            try {
                // A missing package throws NameNotFoundException, which skips the add below.
                context.getPackageManager().getPackageInfo(pkg, 0);
                list.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        return list;
    }

    public static String mapName(String pkg) {
        return BAIDU.equals(pkg) ? "百度地图" : GAODE.equals(pkg) ? "高德地图" : "腾讯地图";
    }

    public static void openMap(Activity activity, String pkg, String address) {
        // URI-encoding keeps spaces and Chinese text intact inside the query parameter.
        String query = Uri.encode(address);
        String uri = BAIDU.equals(pkg) ? "baidumap://map/geocoder?src=essc&address=" + query
                : GAODE.equals(pkg) ? "androidamap://poi?sourceApplication=essc&keywords=" + query
                : "qqmap://map/search?referer=essc&keyword=" + query;
        // setPackage pins the intent to the chosen app; if it is gone, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg));
    }
}
