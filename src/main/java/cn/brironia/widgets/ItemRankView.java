/*
 * Ranking list row that inflates item_rank into itself and binds its child views with ButterKnife.
 * It exposes setters for the name, the car plate, the rank number, a score or earnings line, a
 * star rating and an avatar image. Both constructors take an AttributeSet, so the row is meant to
 * be built from XML or with explicit attributes.
 */
package cn.brironia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.R;

import com.squareup.picasso.Picasso;

public class ItemRankView extends FrameLayout {

    public ItemRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public ItemRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    /**
     * These fields are filled by ItemRankView$$ViewInjector.inject right after inflation in init.
     */
    @InjectView(R.id.iv_item_rank)
    ImageView ivItemRank;
    @InjectView(R.id.tv_item_rank_name)
    TextView tvItemRankName;
    @InjectView(R.id.tv_item_rank_carplate)
    TextView tvItemRankCarplate;
    @InjectView(R.id.tv_item_rank_rank)
    TextView tvItemRankRank;
    @InjectView(R.id.tv_item_rank_num)
    TextView tvItemRankNum;
    @InjectView(R.id.rb_item_rank)
    RatingBar rbItemRank;



    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_rank,this);
        // Must run after the inflate above, because it looks the fields up among this view's
        // children.
        ButterKnife.inject(this);

    }

    public void setName(String text){
        tvItemRankName.setText(text);
    }

    public void setCarPlate(String carplate) {
        tvItemRankCarplate.setText(carplate);
    }

    public void setRankNum(String text){
        tvItemRankNum.setText(text);
    }

    public void setStar(float rating){
        // Makes the rating bar visible before setting it, so a row shows stars only after this
        // call.
        rbItemRank.setVisibility(View.VISIBLE);
        rbItemRank.setRating(rating);
    }

    public void setSource(String text){
        // Shares its TextView with setEarn, so the last of the two calls wins; setSource("95")
        // shows "95分".
        tvItemRankRank.setText(text+"分");
    }

    public void setEarn(String text){
        // For example, setEarn("12.5") shows "￥12.5".
        tvItemRankRank.setText("￥"+text);
    }
    public void setImage(String url){
        // Picasso loads the URL in the background and shows R.mipmap.user if the load fails.
        Picasso.with(getContext()).load(url).error(R.mipmap.user).into(ivItemRank);
    }



}
