package hc.mhis.paic.com.essclibrary.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.ArrayList;

import hc.mhis.paic.com.essclibrary.utils.MapUtil;

/**
 * 选择已安装的地图应用，在其中搜索地址
 */
public class MapSelectDialog extends DialogFragment {
    private final ArrayList<String> maps;
    private final String addressName;

    public MapSelectDialog(ArrayList<String> maps, String addressName) {
        this.maps = maps;
        this.addressName = addressName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[maps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = MapUtil.mapName(maps.get(i));
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(names, (dialog, which) -> MapUtil.openMap(getActivity(), maps.get(which), addressName))
                .create();
    }
}
