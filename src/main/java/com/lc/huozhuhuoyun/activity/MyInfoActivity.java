/*
 * Shows the profile passed in the "myInfo" intent extra and lets the user set the avatar,
 * nickname, sex and birthday, each only while that field is still unset. onCreate calls initData
 * to fill the views and then registers MyInfoCallBack, so another screen can push a new nickname.
 * For the avatar, rl_head opens a camera/album popup, and resultPhotoPath previews, compresses and
 * uploads the picture through postUpHead. Sex and birthday use pickers that post through postUpSex
 * and postUpBirthDay; each success callback updates the text and asks MyFragment's callback to
 * refresh.
 */
package com.lc.huozhuhuoyun.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostUpBirthDay;
import com.lc.huozhuhuoyun.conn.PostUpHead;
import com.lc.huozhuhuoyun.conn.PostUpSex;
import com.lc.huozhuhuoyun.fragment.MyFragment;
import com.lc.huozhuhuoyun.model.MyInfoModel;
import com.lc.huozhuhuoyun.view.ViewTitle;
import com.lc.huozhuhuoyun.view.popupwindow.CommonPopupWindow;
import com.fenrilio.helper.activity.AppPictureActivity;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyInfoActivity extends AppPictureActivity implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    @BoundView(R.id.titlebar)
    private ViewTitle viewTitle;
    @BoundView(R.id.iv_head)
    private ImageView iv_head;
    @BoundView(R.id.tv_username)
    private TextView tv_username;
    @BoundView(R.id.tv_sex)
    private TextView tv_sex;
    @BoundView(R.id.tv_birthday)
    private TextView tv_birthday;
    @BoundView(value = R.id.rl_alter_userName, isClick = true)
    private RelativeLayout rl_alter_userName;
    @BoundView(value = R.id.rl_six, isClick = true)
    private RelativeLayout rl_six;
    @BoundView(value = R.id.rl_birthday, isClick = true)
    private RelativeLayout rl_birthday;
    @BoundView(value = R.id.rl_head, isClick = true)
    private RelativeLayout rl_head;
    /**
     * Created by showAll; the photo result and the avatar upload success both dismiss it.
     */
    public CommonPopupWindow popupWindow;

    private File headFile;
    private MyInfoModel.DataBean myInfo;

    /**
     * Picker choices: index 0 is 男 and index 1 is 女. The sex code sent is the index plus 1.
     */
    List<String> list = null;
    /**
     * Label of the chosen sex; it is written to tv_sex only after the upload succeeds.
     */
    private String sex;
    /**
     * Display form of the chosen birthday; it is held until postUpBirthDay succeeds and then
     * shown.
     */
    private String format;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        initData();
        initEvent();

        // Registered after initData, so upUserName only ever updates a view that has already been
        // filled.
        setAppCallBack(new MyInfoCallBack());
    }

    private void initEvent() {


    }


    /**
     * Another screen sets the shown nickname through upUserName. Only the TextView changes; myInfo
     * keeps its old nickname.
     */
    public class MyInfoCallBack implements AppCallBack {
        public void upUserName(String userName) {
            tv_username.setText(userName);
        }
    }

    public void initData() {
        // initData and onClick read myInfo with no null check, so the launching screen has to
        // supply this extra.
        myInfo = (MyInfoModel.DataBean) getIntent().getSerializableExtra("myInfo");
        // The avatar URL is the fixed host plus the stored avatar path. The image is cropped to a
        // circle, and a placeholder shows while it loads.
        Glide.with(this).load("http://app.example/"
                + myInfo.getAvatar())
                .bitmapTransform(new CropCircleTransformation(this))
                .placeholder(R.mipmap.wd_touxiang)
                .crossFade(1000)
                .into(iv_head);
        tv_username.setText(myInfo.getNickname());
        tv_birthday.setText(myInfo.getBirthday());
        // Sex codes: 1 shows 男, 0 (unset) shows nothing, and any other value shows 女, such as 2,
        // which the picker sends for index 1.
        if (myInfo.getSex() == 1) {
            tv_sex.setText("男");
        } else if (myInfo.getSex() == 0) {
            tv_sex.setText("");
        } else {
            tv_sex.setText("女");
        }
        viewTitle.setTitleName("修改信息");
        View view = viewTitle.activateView(ViewTitle.TitleType.BACK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = new ArrayList<>();
        list.add("男");
        list.add("女");
    }

    /**
     * @param imageView 显示头像的控件
     * @param path      选取的图片路径，上传前会再压缩
     */
    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {

        // The picked local image is shown at once, before the upload finishes.
        Glide.with(this).load(path).bitmapTransform(new CropCircleTransformation(this))
                .crossFade(1000)
                .into(imageView);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        try {
            // The image is compressed to a smaller file before upload. On IOException nothing is
            // uploaded, but the preview stays.
            headFile = new Compressor(this).compressToFile(new File(path));
            Log.e("file", headFile.isFile() + ":" + headFile.length());
            postUpHead.user_id = BaseApplication.BasePreferences.getUid();
            Log.e("file", BaseApplication.BasePreferences.getUid());
            postUpHead.picUrl = headFile;
            postUpHead.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示拍照/相册选择弹窗
     */
    public void showAll() {
        // A new window is built on each call unless one is already showing, which prevents stacked
        // popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupupwindow_shoot)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5F)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this).create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the shoot layout has camera, album and cancel buttons to wire.
        if (layoutResId == R.layout.pupupwindow_shoot) {
            TextView tv_pop_camera = (TextView) view.findViewById(R.id.tv_pop_camera);
            TextView tv_pop_album = (TextView) view.findViewById(R.id.tv_pop_album);
            TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
            tv_pop_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // iv_head is handed to the base class's camera flow. resultPhotoPath receives
                    // an ImageView, and that is where the picked picture is drawn.
                    MyInfoActivity.this.startCamera(iv_head);

                }
            });
            tv_pop_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyInfoActivity.this.startAlbum(iv_head);

                }
            });
            tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                }
            });
        }
    }


    public PostUpHead postUpHead = new PostUpHead(new AsyCallBack() {


        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // After a new avatar is saved, MyFragment is asked to reload so its header matches.
            MyFragment.MyCallBack myCallBack = MyInfoActivity.this.getAppCallBack(MyFragment.class);
            myCallBack.onRefresh();
            UtilToast.show(toast);
            popupWindow.dismiss();

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    public PostUpBirthDay postUpBirthDay = new PostUpBirthDay(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show(toast);
            // format was set in onTimeSelect just before execute, so this shows the date the user
            // picked.
            tv_birthday.setText(format);
            MyFragment.MyCallBack myCallBack = MyInfoActivity.this.getAppCallBack(MyFragment.class);
            myCallBack.onRefresh();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    public PostUpSex postUpSex = new PostUpSex(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show(toast);
            tv_sex.setText(sex);
            MyFragment.MyCallBack myCallBack = MyInfoActivity.this.getAppCallBack(MyFragment.class);
            myCallBack.onRefresh();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_alter_userName:
                // The nickname can only be changed while it still equals the unset marker "用户未设置".
                if (myInfo.getNickname().equals("用户未设置")) {
                    startVerifyActivity(AlterUserNameActivity.class);
                }
                break;
            case R.id.rl_six:
                // The picker opens only while sex is unset (0), so sex can be set once.
                if (myInfo.getSex() == 0) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            sex = list.get(options1);
                            postUpSex.user_id = BaseApplication.BasePreferences.getUid();
                            // Example: picking 女 at index 1 sends "2", which initData later shows
                            // as 女.
                            postUpSex.sex = (options1 + 1) + "";
                            postUpSex.execute();
                        }
                    })
                            .setContentTextSize(ScaleScreenHelperFactory.getInstance().getWidthHeight(15))
                            .build();
                    pvOptions.setPicker(list);
                    pvOptions.show();
                }
                break;
            case R.id.rl_birthday:
                // A birthday can only be set while none is stored.
                if (TextUtils.isEmpty(myInfo.getBirthday())) {
                    TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date, View v) {
                            long currentTime = System.currentTimeMillis();
                            // A future date is rejected with a toast, and no request is sent.
                            if (date.getTime() > currentTime) {
                                UtilToast.show("生日不能大于当前日期");
                            } else {
                                // Two formats are used: the Chinese year/month/day form is shown
                                // on screen, and yyyy-MM-dd is sent to the server.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                                format = sdf.format(date);
                                postUpBirthDay.user_id = BaseApplication.BasePreferences.getUid();
                                postUpBirthDay.birthday = new SimpleDateFormat("yyyy-MM-dd").format(date);
                                postUpBirthDay.execute();
                            }

                        }
                    })
                            .setContentTextSize(ScaleScreenHelperFactory.getInstance().getWidthHeight(15))
                            .build();
                    pvTime.show();
                }
                break;
            case R.id.rl_head:
                // The photo popup opens only while no avatar is stored.
                if (TextUtils.isEmpty(myInfo.getAvatar())) {
                    showAll();
                }
                break;
        }
    }
}
