/*
 * Shows and edits the user's detail page. The info comes in as a serialized argument and fills six
 * rows. Tapping the name, nickname, email or sex row pushes an edit fragment for that field. A
 * sticky EditInfoEvent received while the fragment is registered refreshes the rows through
 * setUserInfo. Tapping the head asks for storage permissions and, on a grant, a popup offers
 * camera or album; the chosen photo is compressed, written to a cache file and cropped to a 150 by
 * 150 square into that same file, whose path goes to the presenter for upload.
 */
package cn.brironia.ui.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.R;
import cn.brironia.model.UserInfo;
import cn.brironia.ui.user.data.EditInfoEvent;
import cn.brironia.utils.http.ApiUtil;
import cn.brironia.widgets.ImageSelectPopupView;
import cn.brironia.widgets.ItemLayout;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import me.dawndew.utils.BitmapUtil;
import me.dawndew.utils.Loger;
import me.dawndew.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoFragment extends Fragment implements UserContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Code for the permission request only; the three image codes below differ from each other so
     * onActivityResult can tell camera, album and crop results apart.
     */
    public static final int CALL_CODE = 1;
    public static final int DATA_CAPTRUE = 547;//拍照
    public static final int DATA_ALBUM = 548;//相册
    public static final int DATA_CROP = 549;//裁剪
    @InjectView(R.id.item_user_info_email)
    ItemLayout itemUserInfoEmail;
    @InjectView(R.id.item_user_info_head)
    ItemLayout itemUserInfoHead;
    @InjectView(R.id.item_user_info_name)
    ItemLayout itemUserInfoName;
    @InjectView(R.id.item_user_info_nickname)
    ItemLayout itemUserInfoNickname;
    @InjectView(R.id.item_user_info_sex)
    ItemLayout itemUserInfoSex;
    @InjectView(R.id.item_user_info_phone)//电话
            ItemLayout itemUserInfoPhone;

    public static final String TAG = "UserInfo";
    /**
     * Used here only for the upload after cropping; set through setPresenter.
     */
    private UserContract.Presenter mPresenter;
    /**
     * Set in onAttach and used for the title, the popup, toasts, folder paths and pushing edit
     * fragments, so the host must be a UserActivity.
     */
    private UserActivity parent;


    /**
     * Set from the "userinfo" argument and kept, with it, as the last shown info by setUserInfo;
     * onClick dereferences it without a check.
     */
    private UserInfo userInfo;
    /**
     * The camera output, the compressed bitmap and the crop output all use this file (a picked photo
     * only until its compressed copy is made), and its path is what gets uploaded.
     */
    private File img_file;
    /**
     * Source image for the crop: the camera file, the picked photo's file uri, or the picked uri
     * as given before KitKat.
     */
    private Uri img_uri = null;//图片uri
    /**
     * Absolute path read from the media store for a picked photo; it is empty or null when the
     * provider gives none.
     */
    private String img_path;
    /**
     * File name used both in the package folder on external storage for the camera and in the
     * app's external cache folder for album picks.
     */
    public static final String IMG_CACHE = "cache.jpg";


    public static UserInfoFragment newInstance(Serializable value) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("userinfo", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart to onStop; because the subscriber is sticky, an edit event
        // posted while this fragment was stopped is delivered at this register.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        Loger.e("eventbus  regist", EventBus.getDefault().isRegistered(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.inject(this, view);
        // Rebuilds from the "userinfo" argument, which setUserInfo keeps current, so a view
        // recreated after returning from the edit page shows the latest info.
        if (getArguments() != null) {
            userInfo = (UserInfo) getArguments().getSerializable("userinfo");
            setUserInfo(userInfo);
        }


        parent.setTitle("个人详情");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        parent = (UserActivity) getActivity();

    }
    public void setNickName(String nick) {
        itemUserInfoNickname.setRightText(nick);
    }

    public void setEmail(String email) {
        itemUserInfoEmail.setRightText(email);
    }

    public void setSex(String sex) {
        // Only the string "0" shows 男; any other value, null included, shows 女, so "1" gives 女.
        if ("0".equals(sex)) {
            itemUserInfoSex.setRightText("男");
        } else {
            itemUserInfoSex.setRightText("女");
        }
    }

    @Override
    public void setUserInfo(UserInfo info) {
        userInfo = info;
        // Writing the info back into the arguments lets the next onCreateView rebuild from the
        // newest version. It needs the Bundle that newInstance sets, since getArguments would
        // otherwise be null.
        getArguments().putSerializable("userinfo", info);
        // Each of the six rows is filled from the nested user bean, including the real name that
        // the hub page leaves out.
        UserInfo.UserInfoBean user = info.getUser_info();
        setPhone(user.getPhone());
        setName(user.getRealname());
        setHeadImage(user.getImage());
        setEmail(user.getEmail());
        setNickName(user.getNickname());
        setSex(user.getSex());
    }

    @Override
    public void exit() {

    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    public void setHeadImage(String url) {
        // ApiUtil loads the url into the right-hand image of the head row.
        ApiUtil.loadImage(getContext(), url, itemUserInfoHead.ivItemLayoutRight);

    }

    public void setName(String name) {

        itemUserInfoName.setRightText(name);
    }

    public void setPhone(String phone) {

        itemUserInfoPhone.setRightText(phone);
    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Progress calls show nothing on this page.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void disProgress() {

    }


    @OnClick({
            R.id.item_user_info_head,
            R.id.item_user_info_name,
            R.id.item_user_info_email,
            R.id.item_user_info_nickname,
            R.id.item_user_info_sex
    })
    public void onClick(View v) {
        UserInfo.UserInfoBean bean = userInfo.getUser_info();
        switch (v.getId()) {
            case R.id.item_user_info_head:
                // Nothing opens from the click itself; the popup appears only through
                // onPermissionsGranted, and a denial reaches the empty onPermissionsDenied.
                EasyPermissions.requestPermissions(this, "请求访问用户相册/相机", CALL_CODE, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
                });//授权
                break;
            case R.id.item_user_info_name:
                toEdit("姓名", "realname", bean.getRealname());
                break;
            case R.id.item_user_info_nickname:
                toEdit("昵称", "nickname", bean.getNickname());
                break;
            case R.id.item_user_info_email:
                toEdit("邮箱", "email", bean.getEmail());
                break;
            case R.id.item_user_info_sex:
                toEdit("性别", "sex", bean.getSex());
                break;
        }
    }

    ImageSelectPopupView popView;

    /**
     * A new popup is made on each call; its two items start the camera or the album and then
     * dismiss it.
     */
    private void showPop() {
        popView = new ImageSelectPopupView(parent);
        popView.show();
        popView.setOnItemSelectedListener(new ImageSelectPopupView.OnItemSelectedListener() {
            @Override
            public void onItemASelected() {
                startCapture();
                popView.dismiss();
            }

            @Override
            public void onItemBSelected() {
                startAlbum();
                popView.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, pick or crop changes nothing and
        // uploads nothing.
        if (resultCode == parent.RESULT_OK) {
            switch (requestCode) {
                case DATA_CAPTRUE://拍照
                    // The camera writes to EXTRA_OUTPUT, so the photo is read from img_file rather
                    // than from data.
                    Loger.e("data is null?", data == null);
                    Bitmap img = BitmapUtil.compressFile2Bitmap(img_file);
                    // The compressed bitmap is saved over the camera file itself, since img_uri
                    // points to it, so the crop below reads and writes that one file.
                    img_file = BitmapUtil.saveBitmap(img, img_uri.getPath());
                    startCropImg(img_uri);
                    break;
                case DATA_ALBUM://相册，为原图
                    Uri uri = data.getData();//原图的uri，content://

                    Loger.i("img uri", uri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // On KitKat and later the picked content uri is turned into a file path by
                        // querying the media store's DATA column.
                        CursorLoader cursorLoader = new CursorLoader(getContext(), uri, proj, null, null, null);
                        Cursor actualimagecursor = cursorLoader.loadInBackground();
                        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualimagecursor.moveToFirst();
                        img_path = actualimagecursor.getString(actual_image_column_index);//data的值为绝对路径
                        actualimagecursor.close();
                        // Photo apps' uris often have no file path: such a pick is not used.
                        if (TextUtils.isEmpty(img_path)) {
                            ToastUtil.show(parent, "无法读取该图片");
                            break;
                        }
                        Loger.i("img path", img_path.toString());

                        img_file = new File(img_path);
                        Loger.i("img absoulte path", img_file.getAbsolutePath());
                        img_uri = Uri.fromFile(img_file);//相册图片的本地uri

                    } else {
                        // Before KitKat the picked uri is handed to the crop as given.
                        img_uri = data.getData();
                        Loger.i("alnum uri", img_uri);
                    }
                    Loger.i("img uri22", img_uri.getPath());
                    // The compressed bitmap, and then the crop, go to the cache file, never over the
                    // picked photo.
                    Bitmap bmp = BitmapUtil.compressFile2Bitmap(img_file);
                    // From here img_file is the cache file, while img_uri still points at the
                    // picked photo, so the crop reads the original and its output replaces the
                    // compressed copy.
                    img_file = BitmapUtil.saveBitmap(bmp, new File(parent.getExternalCacheDir(), IMG_CACHE).getPath());
                    startCropImg(img_uri);
                    break;
                case DATA_CROP:
                    Loger.i("crop:   ", data.getData());
                    // The upload uses the host's token and the path of img_file, which holds the
                    // crop because the crop was told to write there; data.getData() is only
                    // logged.
                    mPresenter.upImage(((UserActivity)getActivity()).token, img_file.getAbsolutePath());
                    break;
            }
        }
    }

    //拍照，照片保存到SD卡下以包名命名的目录中
    private void startCapture() {
        // The camera output needs mounted external storage; otherwise a toast is shown and no
        // camera starts.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断SD卡的状况
            // The folder is the package name under the external storage root, so the photo lands
            // in storage root / package name / cache.jpg and each capture overwrites the last.
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + parent.getPackageName());
            if (!f.exists()) {
                // mkdir creates only this one level under the storage root.
                f.mkdir();
            }
            img_file = new File(f.getPath(), IMG_CACHE);
            Loger.i("file isExits?  ", img_file.exists());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            img_uri = Uri.fromFile(img_file);//本地拍照照片uri
            // EXTRA_OUTPUT makes the camera write the full photo to img_file instead of returning
            // a small bitmap in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, img_uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, DATA_CAPTRUE);
        } else {
            ToastUtil.show(parent, "SD卡不存在");
        }

    }

    //从相册选择图片
    private void startAlbum() {
        // Cleared so that a pick sets its own uri in onActivityResult rather than keeping the last
        // capture's.
        img_uri = null;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, DATA_ALBUM);
    }

    //裁剪图片，结果写入img_file
    private void startCropImg(Uri uri) {
        // Uses the system crop action, and its result arrives as DATA_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 宽高比例1：1
        intent.putExtra("aspectY", 1);/* outputX outputY 是裁剪图片宽高*/
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // With return-data false the cropped bitmap is not put in the result intent; it is written
        // to img_file through EXTRA_OUTPUT.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(img_file));
        startActivityForResult(intent, DATA_CROP);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register in onStart, so events queue as sticky while stopped and the bus
        // drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The popup opens for any request code, since CALL_CODE is the only permission request
        // this page makes.
        showPop();

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * The edit fragment gets a display title, the key of the field to change and its current
     * value, for example "昵称", "nickname" and the current nickname.
     */
    private void toEdit(String title, String key, String value) {
        InfoEditFragment fragment = InfoEditFragment.newInstance(title, key, value);
        parent.changeFrag(fragment, InfoEditFragment.TAG, true);
    }

    @Subscribe(sticky = true)
    public void onEditevent(EditInfoEvent event) {
        setUserInfo(event.info);
        EventBus.getDefault().removeAllStickyEvents();
    }
}
