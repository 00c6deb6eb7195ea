/*
 * Lists map apps by display name and opens the picked one to search addressName. The list and
 * address live only in the fragment's arguments, so a fragment the system rebuilds with the
 * no-argument constructor shows the same choices.
 */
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
    private ArrayList<String> maps;
    private String addressName;

    /**
     * 系统重建时（如旋转屏幕）用无参构造创建，地图和地址从 arguments 取回
     */
    public MapSelectDialog() {
    }

    public MapSelectDialog(ArrayList<String> maps, String addressName) {
        Bundle args = new Bundle();
        args.putStringArrayList("maps", maps);
        args.putString("addressName", addressName);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fields are refilled from the arguments each time the dialog is built.
        maps = getArguments().getStringArrayList("maps");
        addressName = getArguments().getString("addressName");
        String[] names = new String[maps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = MapUtil.mapName(maps.get(i));
        }
        // which is the tapped row's index; it matches the same index in maps because names was
        // filled in order.
        return new AlertDialog.Builder(getActivity())
                .setItems(names, (dialog, which) -> MapUtil.openMap(getActivity(), maps.get(which), addressName))
                .create();
    }
}
