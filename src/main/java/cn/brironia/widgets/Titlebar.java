/*
 * Builds a title bar: a white title text is added at construction, and the side children are
 * created on the first layout pass from the titlebar_type attribute. The home layout shows either
 * a login text, or a more icon, an avatar and a message text with a hidden badge when logged in;
 * the other layouts show a back icon with a text label or with a share icon. The height from
 * onMeasure sets the height of several side children. Side-child taps reach one
 * OnTitleBarClickListener as left or right clicks, so setLogined and the listener belong before
 * the first layout pass and the first tap.
 */
package cn.brironia.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brironia.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 自定义标题栏<br> 包括首页、登录、有返回图标、有右上角分享图标等
 */
public class Titlebar extends RelativeLayout {

    /**
     * Scratch layout params, replaced with a new object before each addView, so no two children
     * share one instance.
     */
    private RelativeLayout.LayoutParams params;
    private int mType;
    private Context context;
    /**
     * Height in pixels from the last height measure spec; the home and back layouts give their
     * side children exactly this height.
     */
    private int hight;
    private int color_white = Color.parseColor("#ffffff");
    private int ic_more = R.mipmap.ic_more;
    private int ic_back = R.mipmap.arrow_back;
    private int ic_share = R.mipmap.ic_share;
    private int ic_msgon = R.mipmap.ic_message_on;
    /**
     * View ids for the title, left and right children; the left id anchors the avatar's RIGHT_OF
     * rule in the logged-in home layout.
     */
    private static final int VIEW_CENTRE_ID = 1;
    private static final int VIEW_lEFT_ID = 2;
    private static final int VIEW_RIGHT_ID = 3;
    private TextView tv_title;
    private TextView tv_left;
    private TextView tv_right;
    private CircleImageView iv_left;
    private ImageView iv_msgon;
    /**
     * Read only when the home layout is built, so changing it after the first layout pass does not
     * rebuild the children.
     */
    private boolean isLogin = false;
    OnTitleBarClickListener mListener;

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // 读取自定义属性值，该处读到的属性值便是在定义class的xml文件里写入
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.Titlebar, 0, 0);
        // The type picks the layout built in onLayout. A missing attribute gives 0, the home
        // layout.
        mType = ta.getInteger(R.styleable.Titlebar_titlebar_type, 0);
        // Recycling hands the TypedArray back to the framework, so mType has to be read before
        // this and the array not touched after.
        ta.recycle();// 记得加上，否则后果自负

        tv_title = new TextView(context);
        tv_title.setTextColor(color_white);
        tv_title.setTextSize(18);
        tv_title.setId(VIEW_CENTRE_ID);
        // The title is centred in the whole bar, so its position does not depend on which side
        // children are built later.
        params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(tv_title, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from the spec the parent passed, before any side child exists, and
        // onLayout uses it when it builds them.
        hight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children are built here rather than in init, so hight already holds the measured height.
        // They are built on the first pass only: the title is the one child until then.
        // Values other than 0, 1 or 2 leave only the title.
        if (getChildCount() > 1) {
            return;
        }
        switch (mType) {
            case 0: //公用titlebar
                layoutHomeTitlebar(context);
                break;
            case 1: //带有返回按钮和某个单独功能的titlebar
                layoutBackTitlebar(context);
                break;
            case 2: //带有分享功能的titlebar
                layoutShareTitlebar(context);
                break;

            default:
                break;
        }
    }

    /**
     * 起始titlebar，类似login，setting等<br>
     * 左边为头像或者登录，右边为消息
     *
     * @param context
     */
    private void layoutHomeTitlebar(Context context) {
        // isLogin is read only here; e.g. setLogined(true) after the first layout leaves the login
        // text in place, because onLayout returns early once more than the title exists.
        if (isLogin) {
            ImageView iv_more = new ImageView(context);
            iv_more.setImageResource(ic_more);
            iv_more.setScaleType(ScaleType.CENTER);
            iv_more.setId(VIEW_lEFT_ID);
            params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    hight);
            params.addRule( CENTER_VERTICAL);
            params.addRule( ALIGN_PARENT_LEFT);
            // Margins and paddings in this class are raw pixels, so their size on screen varies
            // with screen density.
            params.setMargins(15, 0, 5, 0);
            addView(iv_more, params);

            iv_left = new CircleImageView(context);
            iv_left.setImageResource(R.mipmap.user);
            iv_left.setScaleType(ScaleType.CENTER_CROP);
            params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, hight);
            params.addRule( CENTER_VERTICAL);
            // Places the avatar right after the more icon by its id, so the more icon must be
            // added with VIEW_lEFT_ID set.
            params.addRule( RIGHT_OF, VIEW_lEFT_ID);
            params.setMargins(0, 10, 0, 10);
            addView(iv_left, params);
            iv_left.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mListener.onLeftClick();
                }
            });

            tv_right = new TextView(context);
            tv_right.setId(VIEW_RIGHT_ID);
            tv_right.setTextColor(color_white);
            tv_right.setText(R.string.tv_msg);
            tv_right.setTextSize(18);
            tv_right.setPadding(10, 0, 20, 0);
            tv_right.setGravity(Gravity.CENTER_VERTICAL);
            params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, hight);
            params.addRule( ALIGN_PARENT_RIGHT);
            params.addRule( CENTER_VERTICAL);
            params.setMargins(0, 0, 10, 0);
            addView(tv_right, params);
            // Badge icon at the top right over the message text; setMsgOn shows it, so it only
            // exists once this logged-in home layout has been built.
            iv_msgon = new ImageView(context);
            iv_msgon.setImageResource(ic_msgon);
            iv_msgon.setVisibility(GONE);//shown by setMsgOn
            params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule( ALIGN_PARENT_RIGHT);
            params.addRule( ALIGN_TOP);
            params.setMargins(0, 30, 10, 0);
            addView(iv_msgon, params);
            tv_right.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mListener.onRightClick();
                }

            });
        } else {
            // Logged-out variant: a single login text at the left, which setLeftText can later
            // replace.
            tv_left = new TextView(context);
            tv_left.setTextColor(color_white);
            tv_left.setTextSize(18);
            tv_left.setText(R.string.tv_login);
            tv_left.setId(VIEW_lEFT_ID);
            tv_left.setPadding(20, 0, 20, 0);
            params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, hight);
            params.addRule( CENTER_VERTICAL);
            addView(tv_left, params);
            tv_left.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mListener.onLeftClick();
                }
            });
        }
    }

    /**
     * 有返回按钮和单独功能按钮的titlebar
     *
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void layoutBackTitlebar(Context context) {
        // Back icon on the left, sending taps to onLeftClick.
        initbackicon(context);

        tv_right = new TextView(context);
        tv_right.setGravity(Gravity.CENTER_VERTICAL);
        tv_right.setTextSize(18);
        tv_right.setTextColor(color_white);
        // Fixed right label; this class offers no setter for it in this layout.
        tv_right.setText("xxx");
        params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                hight);
        params.addRule( ALIGN_PARENT_RIGHT);
        params.addRule( CENTER_VERTICAL);
        params.setMargins(0, 0, 10, 0);
        addView(tv_right, params);
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onRightClick();
            }
        });
    }

    private void layoutShareTitlebar(Context context) {
        initbackicon(context);

        // Share icon at the right, sized to its content unlike the back layout's label, sending
        // taps to onRightClick.
        ImageView iv_right = new ImageView(context);
        iv_right.setImageResource(ic_share);
        iv_right.setPadding(10, 10, 20, 10);
        params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule( ALIGN_PARENT_RIGHT);
        params.addRule( CENTER_VERTICAL);
        addView(iv_right, params);

        iv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onRightClick();
            }
        });

    }

    /**
     * 左边返回按钮
     *
     * @param context
     */
    private void initbackicon(Context context) {
        // This local shadows the avatar field, so the field stays null in the back and share
        // layouts.
        ImageView iv_left = new ImageView(context);
        iv_left.setImageResource(ic_back);
        iv_left.setPadding(20, 10, 10, 10);
        params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule( RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule( RelativeLayout.CENTER_VERTICAL);
        addView(iv_left, params);
        iv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onLeftClick();
            }
        });
    }

    /**
     * tv_title exists from construction, so this works both before and after layout.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * tv_left exists only after a home layout has been built while logged out, so call this only
     * after the first layout pass in that state.
     */
    public void setLeftText(String text) {
        tv_left.setText(text);
    }

    public void setLogined(boolean flag) {
        this.isLogin = flag;
    }

    /**
     * Needs the logged-in home layout to have been built; once shown, the badge stays visible,
     * since nothing in this class hides it again.
     */
    public void setMsgOn() {
        iv_msgon.setVisibility(VISIBLE);
    }

    /**
     * Every side-child click calls this listener directly, so set it before the bar can be tapped.
     */
    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 自定义监听类
     */
    public interface OnTitleBarClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
