/*
 * Walks the user through three picks (brand, model, style) in one reused ListView. Each level is
 * fetched from the car_list endpoint, with the previous pick sent as parent_id. Each tap writes
 * its id and name into the host activity's arrays, then loads the next level. After the third pick
 * the fragment pops itself off the back stack. The host must be a CarEditActivity, which supplies
 * the token, the progress dialog and the title. ids and the adapter rows share positions, so they
 * are cleared and filled together.
 */
package cn.brironia.ui.mycar.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.brironia.BaseFragment;
import cn.brironia.R;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌 -> 车型 -> 款式 picker. Each pick is saved in the host's car_info_id / car_info_name at
 * index level-1; the style pick returns to the edit form.
 */
public class CarListFragment extends BaseFragment {

    private static final String[] TITLES = {"选择品牌", "选择车型", "选择款式"};

    CarEditActivity parent;
    ListView lv_car_list;
    /**
     * 1 brand, 2 model, 3 style.
     */
    private int level = 1;
    private List<String> ids = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        parent = (CarEditActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_list, container, false);
        lv_car_list = (ListView) view.findViewById(R.id.lv_car_list);
        lv_car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                onPicked(position);
            }
        });
        // The first level loads as soon as the view exists; level keeps its value, so a recreated
        // view reloads the level last shown.
        lazyLoad();
        return view;
    }

    private void onPicked(int position) {
        // level runs 1..3, so index 0..2 matches the host's three slots; picking a model at level
        // 2 writes slot 1 and clears slot 2.
        int index = level - 1;
        parent.car_info_id[index] = ids.get(position);
        parent.car_info_name[index] = (String) lv_car_list.getItemAtPosition(position);
        // A new brand or model drops the picks below it.
        for (int i = index + 1; i < 3; i++) {
            parent.car_info_id[i] = null;
            parent.car_info_name[i] = null;
        }
        if (level < 3) {
            level++;
            lazyLoad();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Lists the current level, under the parent picked one level up.
     */
    @Override
    protected void lazyLoad() {
        parent.setTitle(TITLES[level - 1]);
        // The old rows are dropped so a tap can't pick from the previous level.
        lv_car_list.setAdapter(null);
        ids.clear();
        HttpParams params = new HttpParams("token", parent.token);
        params.put("level", level + "");
        if (level > 1) {
            // At level 3 this sends car_info_id[1], the model picked just before.
            params.put("parent_id", parent.car_info_id[level - 2]);
        }
        parent.showProgress();
        ApiUtil.get(parent, "&app=car&act=car_list", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                parent.disProgress();
                // The reply can arrive after the fragment is detached; the progress dialog is
                // closed first, then nothing is shown.
                if (!isAdded() || lv_car_list == null) {
                    return;
                }
                try {
                    // A missing list, id or name throws JSONException, which may leave ids partly
                    // filled while no adapter is set.
                    JSONArray list = new JSONObject(json).getJSONArray("list");
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        ids.add(item.getString("id"));
                        names.add(item.getString("name"));
                    }
                    lv_car_list.setAdapter(new ArrayAdapter<>(parent, R.layout.item_car_list,
                            R.id.tv_car_list_name, names));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                parent.disProgress();
            }
        });
    }
}
