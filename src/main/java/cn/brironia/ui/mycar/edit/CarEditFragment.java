/*
 * Car-information edit form shown inside CarEditActivity. Tapping the brand label opens
 * CarListFragment on the back stack, and when this fragment resumes it shows the brand, model and
 * style names stored in the parent's arrays. Save sends the token, stored car id, the three
 * selected ids and the trimmed emission to the car update action. On success it shows the server's
 * message and clears both the form and the shared arrays. The tip link opens FeedbackActivity and
 * closes the edit screen.
 */
package cn.brironia.ui.mycar.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brironia.BaseFragment;
import cn.brironia.R;
import cn.brironia.ui.server.FeedbackActivity;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

import java.util.Arrays;

import me.dawndew.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CarEditFragment extends BaseFragment {

    CarEditActivity parent;
    TextView view_brand;
    EditText et_volume;
    View btn_save;
    TextView tv_tip;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to CarEditActivity; attaching it to any other host throws
        // ClassCastException.
        parent = (CarEditActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycar_edit, null, false);

        view_brand = (TextView) view.findViewById(R.id.tv_mycar_edit_brand);
        et_volume = (EditText) view.findViewById(R.id.et_mycar_volume);
        tv_tip = (TextView) view.findViewById(R.id.tv_mycar_edit_tip);
        btn_save = view.findViewById(R.id.btn_mycar_edit_save);

        parent.setTitle("车辆信息修改");

        view_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the list fragment off the stack and returns here, where onResume
                // refreshes the brand label from the parent's arrays.
                parent.switchView(new CarListFragment(), true);
            }
        });

        tv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.startActivity(FeedbackActivity.class);
                // Finishing the parent means back from the feedback screen does not return to this
                // form.
                parent.finish();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lazyLoad();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label changes only when a style id exists and is longer than two characters; a style
        // id "12", for example, leaves the old label in place.
        if (parent.car_info_id[2] != null && parent.car_info_id[2].length() > 2) {
            view_brand.setText("品牌车型 ： " + parent.car_info_name[0] + ", " + parent.car_info_name[1] + ", " + parent.car_info_name[2]);
        }
    }

    @Override
    protected void lazyLoad() {
        String emission = et_volume.getText().toString().trim();

        // The warning shows only when no style was chosen and the emission is blank; either one
        // alone lets the request go ahead, with any unset ids sent as null.
        if (parent.car_info_id[2] == null && emission.length() <= 0) {
            ToastUtil.show(parent, "信息不能为空！");
        } else {
            HttpParams params = new HttpParams("token", parent.token);
            params.put("car_id", SpUtil.getCarId(parent));
            params.put("car_brand_id", parent.car_info_id[0]);
            params.put("car_model_id", parent.car_info_id[1]);
            params.put("car_style_id", parent.car_info_id[2]);
            if (emission != null) {
                params.put("emission", emission);
            }
            // The update request runs asynchronously; the callback runs when the server answers.
            ApiUtil.get(parent, "&app=car&act=update", params, new ApiUtil.Callback() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject jb = new JSONObject(json);
                        // The server's "der" field is shown as the result; if it is missing,
                        // getString throws, the catch only logs it, and the form and selections
                        // stay as they were.
                        ToastUtil.show(parent, jb.getString("der"));
                        view_brand.setText("品牌，车型：");
                        et_volume.setText("");
                        //清空设置的id ，name
                        Arrays.fill(parent.car_info_id, null);
                        // After this clear, onResume no longer relabels, so a new brand choice is
                        // needed before the label shows selections again.
                        Arrays.fill(parent.car_info_name, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
