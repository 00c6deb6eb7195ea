/*
 * Turns a three-column picker selection into a map for script: type decides how many levels are
 * read from the nested lists, and the map is returned as success data.
 */
package app.weex.region;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.eldero.android.weex.WeexCallback;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.List;

public final class RegionPickListener implements OnOptionsSelectListener {
    public final String type;
    public final List provinces;
    /**
     * Each entry of cities is the city list for the province at the same index; districts nests
     * one level deeper, by province and then city.
     */
    public final List cities;
    public final List districts;
    public final JSCallback callback;

    @Override
    public final void onOptionsSelect(int option1, int option2, int option3, View v) {
        HashMap<String, Object> map = new HashMap<>();
        // Type 1 yields province only, 2 adds cityName, and any other value, including null, adds
        // region too; for example, options 2,0,1 read cities[2][0] and districts[2][0][1].
        if ("1".equals(type)) {
            map.put("province", provinces.get(option1));
        } else if ("2".equals(type)) {
            map.put("province", provinces.get(option1));
            map.put("cityName", ((List) this.cities.get(option1)).get(option2));
        } else {
            map.put("province", provinces.get(option1));
            map.put("cityName", ((List) cities.get(option1)).get(option2));
            map.put("region", ((List) ((List) districts.get(option1)).get(option2)).get(option3));
        }
        WeexCallback.success(callback, map, "");
    }

    public RegionPickListener(String type, List provinces, List cities, List districts, JSCallback callback) {
        this.type = type;
        this.provinces = provinces;
        this.cities = cities;
        this.districts = districts;
        this.callback = callback;
    }
}
