/*
 * Collects a cargo owner's identity verification, made of four photos (portrait, ID card front, ID
 * card back and handheld ID) plus a real name and an ID number, and submits it with one of two
 * requests. Tapping a photo slot stores the slot's code in upPicType and opens a bottom popup
 * offering camera or gallery. A camera result comes back under a request code that names its slot,
 * while a gallery result is routed by upPicType. Each chosen picture is kept in a File field,
 * compressed where possible, and previewed in its ImageView. When goType is 2, initData first
 * loads what the server holds, locks the items already on file and leaves those marked "-1" open.
 * Submission then sends only the missing items through PostSignRenZheng; for any other goType it
 * sends everything through PostAuthentication after checkSubmit passes.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostAuthentication;
import com.lc.huozhuhuoyun.conn.PostReturnShiMing;
import com.lc.huozhuhuoyun.conn.PostSignRenZheng;
import com.lc.huozhuhuoyun.model.RenZhengBean;
import com.lc.huozhuhuoyun.util.Util;
import com.lc.huozhuhuoyun.view.camera.ScCameraActivity;
import com.lc.huozhuhuoyun.view.camera.SydCameraActivity;
import com.lc.huozhuhuoyun.view.camera.ZJCameraActivity;
import com.lc.huozhuhuoyun.view.camera.camera.CameraParaUtil;
import com.lc.huozhuhuoyun.view.popupwindow.CommonPopupWindow;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

/**
 * 货主身份认证
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    /**
     * Each of the four bound photo views is clickable, and onClick maps its id to an upPicType
     * code; after a server load, views whose photo is already on file are made unclickable.
     */
    @BoundView(isClick = true, value = R.id.iv_addHead)
    private ImageView iv_addHead;
    @BoundView(isClick = true, value = R.id.iv_addSfCard_Z)
    private ImageView iv_addSfCard_Z;
    @BoundView(isClick = true, value = R.id.iv_addScSfCard)
    private ImageView iv_addScSfCard;
    @BoundView(isClick = true, value = R.id.iv_addSfCard_F)
    private ImageView iv_addSfCard_F;

    /**
     * Slot codes held in upPicType, kept apart from the request codes: switchGoto turns each into
     * a camera activity plus request code, and switchShowImage turns each into a file field for
     * gallery picks.
     */
    private static final int ADD_HEAD = 1600;
    private static final int ADD_SFCARD_Z = 1601;
    private static final int ADD_XSCARD = 1602;    //行驶证
    private static final int ADD_JSCARD = 1603;     //驾驶证
    private static final int ADD_SCCARD = 1604; //手持身份证
    private static final int ADD_SFCARD_F = 1605;

    @BoundView(isClick = true, value = R.id.tv_next)
    private TextView tv_next;    //下一步
    /**
     * The slot the popup is acting for, set in onClick before showAll and read later both by
     * switchGoto and by switchShowImage when a gallery result returns, so it must not change
     * between opening a picker and receiving its result.
     */
    private int upPicType;
    /**
     * Rebuilt by showAll whenever no popup is showing; setImage and switchShowImage dismiss it
     * once a photo arrives.
     */
    public CommonPopupWindow popupWindow;
    /**
     * Read from the launching intent's "goType" extra, -1 when absent; 2 selects the resubmission
     * flow and any other value the first-time flow.
     */
    private int goType;

    @BoundView(R.id.et_name)
    private EditText et_name;
    @BoundView(R.id.et_sfCard)
    private EditText et_sfCard;
    /**
     * Upload files per slot, null until a photo is chosen; checkSubmit and the resubmission checks
     * treat null as "not chosen".
     */
    private File addHead;
    private File addSfCard_Z;
    private File addSfCard_F;
    private File addScSfcard;

    @BoundView(isClick = true, value = R.id.tv_tips)
    private TextView tv_tips;
    /**
     * The server's current verification data, set only by the PostReturnShiMing callback; while it
     * is null, submitting in the goType 2 flow does nothing.
     */
    private RenZhengBean.DataBean mData;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_authentication, "货主身份认证");
        // Registers the inner callback whose onSubmit repeats the next button's submission logic,
        // and in the goType 2 flow it checks every item the server marks as "-1".
        setAppCallBack(new AuthenticationCallBack());
        // The markup colours the asterisk and one word red, and fromHtml turns it into styled text
        // for the tips label.
        String colorHtml = "<font color = #f82c2c>*</font>以下照片情况将<font color = #f82c2c>不会</font>审核通过";
        tv_tips.setText(Html.fromHtml(colorHtml));
    }

    @Override
    public void initData() {
        goType = getIntent().getIntExtra("goType", -1);
        // Only the resubmission flow fetches existing data; the request is asynchronous, so mData
        // stays null until its callback runs.
        if (goType == 2) {
            postReturnShiMing.user_id = BaseApplication.BasePreferences.getUid();
            postReturnShiMing.execute();
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * First-time request: on success it shows the server's message and closes the screen, and its
     * fields are filled by the submit paths just before execute(false).
     */
    public PostAuthentication postAuthentication = new PostAuthentication(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show(toast);
            finish();
        }
    });

    /**
     * Loads the current data for the goType 2 flow and treats each item equal to "-1" as missing.
     * A missing photo leaves its slot clickable with the add placeholder. A photo on file is
     * loaded from the server into its view, and the view is made unclickable so the photo cannot
     * be replaced.
     */
    public PostReturnShiMing postReturnShiMing = new PostReturnShiMing(new AsyCallBack<RenZhengBean>() {
        @Override
        public void onSuccess(String toast, int type, RenZhengBean renZhengBean) throws Exception {
            mData = renZhengBean.getData();
//          添加肩部以上照片
            if (!mData.getPortrait().equals("-1")) {
                GlideLoader.getInstance().get("http://app-server.example/" + mData.getPortrait(), iv_addHead);
                Log.e("验证", "123");
                iv_addHead.setClickable(false);
            } else {
                Log.e("验证", "456");
                iv_addHead.setClickable(true);
                iv_addHead.setImageResource(R.mipmap.add_pic);
            }
//          添加身份证正面照片
            if (!mData.getFacade_card().equals("-1")) {
                GlideLoader.getInstance().get("http://app-server.example/" + mData.getFacade_card(), iv_addSfCard_Z);
                iv_addSfCard_Z.setClickable(false);
            } else {
                iv_addSfCard_Z.setClickable(true);
                iv_addSfCard_Z.setImageResource(R.mipmap.add_pic);
            }
//          添加身份证反面照片
            if (!mData.getId_picturl().equals("-1")) {
                GlideLoader.getInstance().get("http://app-server.example/" + mData.getId_picturl(), iv_addSfCard_F);
                iv_addSfCard_F.setClickable(false);
            } else {
                iv_addSfCard_F.setClickable(true);
                iv_addSfCard_F.setImageResource(R.mipmap.add_pic);
            }
//          添加手持身份证照片
            if (!mData.getPicturl().equals("-1")) {
                GlideLoader.getInstance().get("http://app-server.example/" + mData.getPicturl(), iv_addScSfCard);
                iv_addScSfCard.setClickable(false);
            } else {
                iv_addScSfCard.setClickable(true);
                iv_addScSfCard.setImageResource(R.mipmap.add_pic);
            }
//          添加身份证号
            if (mData.getId_card().equals("-1")) {
                et_sfCard.setText("");
            } else {
                // A number on file is shown and made unfocusable so it cannot be edited; the name
                // field below follows the same rule.
                et_sfCard.setText(mData.getId_card());
                et_sfCard.setFocusable(false);
            }
//        真实姓名
            if (mData.getName().equals("-1")) {
                et_name.setText("");
            } else {
                et_name.setText(mData.getName());
                et_name.setFocusable(false);
            }
        }
    });

    /**
     * Resubmission request: on success it shows the message and closes the screen, and on failure
     * it only shows the message so the user can try again. Its fields are assigned rather than
     * reset, so a value set during one attempt stays set for the next.
     */
    public PostSignRenZheng postSignRenZheng = new PostSignRenZheng(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type, Object o) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v) {

        // Photo slots record their code and open the source popup; tv_next runs one of the two
        // submission flows.
        switch (v.getId()){
            case R.id.iv_addHead:

                upPicType = ADD_HEAD;
                showAll();
                break;
            case R.id.iv_addSfCard_Z:

                upPicType = ADD_SFCARD_Z;
                showAll();
                break;
            case R.id.iv_addScSfCard:

                upPicType = ADD_SCCARD;
                showAll();
                break;
            case R.id.iv_addSfCard_F:

                upPicType = ADD_SFCARD_F;
                showAll();
                break;
            case R.id.tv_next:

                // goType other than 2 is a first-time submission: every photo and text field comes
                // from local input, and checkSubmit runs first. goType 2 only requires the pieces
                // the server reported as "-1", so it does nothing until the server's data has loaded.
                if (goType != 2) {
                    // checkSubmit shows its own toast when a check fails, so this branch only
                    // returns.
                    if (!checkSubmit()) return;
                    // checkSubmit requires only the two ID card sides, so the portrait and
                    // handheld photo fields may be assigned null here.
                    postAuthentication.id_picturl = addSfCard_F;
                    postAuthentication.facade_card = addSfCard_Z;
                    postAuthentication.portrait = addHead;
                    postAuthentication.picturl = addScSfcard;

                    postAuthentication.name = Util.getStringText(et_name);
                    postAuthentication.id_card = Util.getStringText(et_sfCard);

                    postAuthentication.member_id = BaseApplication.BasePreferences.getUid();
                    postAuthentication.execute(false);
                } else if (mData != null) {
                    // Only photos the server reports as missing are required and attached; a photo
                    // on file leaves its request field untouched.
                    if (mData.getFacade_card().equals("-1")) {
                        if (addSfCard_Z == null) {
                            UtilToast.show("请选择身份证正面图像");
                            return;
                        } else {
                            postSignRenZheng.facade_card = addSfCard_Z;
                        }
                    }
                    if (mData.getId_picturl().equals("-1")) {
                        Log.e("验证:",mData.getId_picturl());
                        if (addSfCard_F == null) {
                            UtilToast.show("请选择身份证反面图像");
                            return;
                        } else {
                            postSignRenZheng.id_picturl = addSfCard_F;
                        }
                    }
                    // A name is required only when the server lacks one, but the length check
                    // below runs on whatever et_name holds, which includes a name loaded from the
                    // server. For example, a three-character name passes, a one-character name
                    // stops with the too-short toast, and a seven-character name stops with the
                    // too-long toast.
                    if (mData.getName().equals("-1") && TextUtils.isEmpty(Util.getStringText(et_name))) {
                        UtilToast.show("请输入真实姓名");
                        return;
                    }
                    String name = Util.getStringText(et_name);
                    if (name.length() < 2) {
                        UtilToast.show("昵称不能少于两个字");
                        return;
                    }
                    if (name.length() > 6) {
                        UtilToast.show("昵称不能大于六个字");
                        return;
                    }
                    // The name is sent only when the server lacks one; otherwise an empty string
                    // is sent.
                    postSignRenZheng.name = mData.getName().equals("-1")?name:"";
                    // The portrait and handheld photos are assigned as chosen and may be null if
                    // the user picked none.
                    postSignRenZheng.portrait = addHead;
                    postSignRenZheng.picturl = addScSfcard;
                    // The ID number follows the name rule (entered text when missing on the
                    // server, empty string otherwise) and is not checked for emptiness here.
                    postSignRenZheng.id_card = mData.getId_card().equals("-1") ? Util.getStringText(et_sfCard) : "";
                    postSignRenZheng.user_id = BaseApplication.BasePreferences.getUid();
                    postSignRenZheng.execute();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled and other non-OK results are logged and ignored, so the slot and the popup
        // stay as they were.
        if (resultCode == RESULT_CANCELED) {
            Log.i(TAG, "操作取消!");
            return;
        } else if (resultCode != RESULT_OK) {
            Log.w(TAG, "操作失败!");
            return;
        }
        // Codes 1501, 2, 5 and 6 come from switchGoto's camera screens, which return the photo
        // path as an extra; 1555 comes from pickPhoto, which returns a content Uri that is routed
        // to its slot by upPicType.
        switch (requestCode) {
            case 5:

                addScSfcard = setImage(data, iv_addScSfCard);
                break;
            case 1555:

                // getPicPath returns an empty string when the Uri cannot be resolved, and that
                // string is passed on to switchShowImage.
                String uriPath = getPicPath(data.getData());
                try {
                    switchShowImage(uriPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 6:

                addSfCard_F = setImage(data, iv_addSfCard_F);
                break;
            case 1501:

                addHead = setImage(data, iv_addHead);
                break;
            case 2:

                addSfCard_Z = setImage(data, iv_addSfCard_Z);
                break;

        }
    }

    /**
     * Builds a new popup only when none is showing, so repeated taps do not stack popups; the
     * builder calls back into getChildView to wire the buttons, and the popup is placed at the
     * bottom of the content view.
     */
    public void showAll() {
        if (!(popupWindow != null && popupWindow.isShowing())) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupupwindow_shoot)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Attached through setAppCallBack. onSubmit ignores its three address-style parameters. Its
     * first-time branch matches the next button, while its goType 2 branch requires every item
     * marked "-1", including the portrait, the handheld photo and the ID number.
     */
    public class AuthenticationCallBack implements AppCallBack {

        public void onSubmit(String gs_name, String gs_address, String gs_detailAddress) {

            if (goType != 2) {
                if (!checkSubmit()) return;
                postAuthentication.id_picturl = addSfCard_F;
                postAuthentication.facade_card = addSfCard_Z;
                postAuthentication.portrait = addHead;
                postAuthentication.picturl = addScSfcard;

                postAuthentication.name = Util.getStringText(et_name);
                postAuthentication.id_card = Util.getStringText(et_sfCard);

                postAuthentication.member_id = BaseApplication.BasePreferences.getUid();
                postAuthentication.execute(false);
            } else if (mData != null) {
                // When the value is missing on the server, the newly chosen file or entered text
                // must be present and goes into the request. A value the server already has is
                // not sent: photos are not assigned and text is sent as an empty string.
                if (mData.getPortrait().equals("-1")) {
                    if (addHead == null) {
                        UtilToast.show("请选择肩部以上图像");
                        return;
                    } else {
                        postSignRenZheng.portrait = addHead;
                    }
                }
                if (mData.getFacade_card().equals("-1")) {
                    if (addSfCard_Z == null) {
                        UtilToast.show("请选择身份证正面图像");
                        return;
                    } else {
                        postSignRenZheng.facade_card = addSfCard_Z;
                    }
                }
                if (mData.getId_picturl().equals("-1")) {
                    Log.e("验证:","123456");
                    if (addSfCard_F == null) {
                        UtilToast.show("请选择身份证反面图像");
                        return;
                    } else {
                        postSignRenZheng.id_picturl = addSfCard_F;
                    }
                }
                if (mData.getPicturl().equals("-1")) {
                    if (addScSfcard == null) {
                        UtilToast.show("请选择手持身份证图像");
                        return;
                    } else {
                        postSignRenZheng.picturl = addScSfcard;
                    }
                }
                // Unlike the next button path, this path applies no 2-to-6 length check to the
                // name.
                if (mData.getName().equals("-1")) {
                    if (TextUtils.isEmpty(Util.getStringText(et_name))) {
                        UtilToast.show("请输入真实姓名");
                        return;
                    } else {
                        postSignRenZheng.name = Util.getStringText(et_name);
                    }
                } else {
                    postSignRenZheng.name = "";
                }
                if (mData.getId_card().equals("-1")) {
                    if (TextUtils.isEmpty(Util.getStringText(et_sfCard))) {
                        UtilToast.show("请输入身份证号");
                        return;
                    } else {
                        postSignRenZheng.id_card = Util.getStringText(et_sfCard);
                    }
                } else {
                    postSignRenZheng.id_card = "";
                }
                // The user id is read from preferences on every attempt, not cached.
                postSignRenZheng.user_id = BaseApplication.BasePreferences.getUid();
                postSignRenZheng.execute();
            }
        }
    }


    /**
     * 设置照片
     */
    private File setImage(Intent data, ImageView iv) {
        // The path arrives as an extra under CameraParaUtil.picturePath; the photo is then
        // previewed, the popup closed, and a file to upload returned.
        String picturePath = data.getStringExtra(CameraParaUtil.picturePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a 1000x1000 preview takes
        // about 2,000,000 bytes rather than 4,000,000.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
        iv.setImageBitmap(bitmap);
        popupWindow.dismiss();
        Log.d(TAG, "onActivityResult bitmap.getByteCount(): " + bitmap.getByteCount());
        Log.d(TAG, "onActivityResult picturePath: " + picturePath);
        try {
            // Compressor writes a smaller copy, which is used only if it is a regular file with
            // more than zero bytes.
            File file = new Compressor(AuthenticationActivity.this).compressToFile(new File(picturePath));
            if (file.isFile() && file.length() > 0) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The preview already shows this photo, so without a compressed copy the photo itself goes up.
        return new File(picturePath);
    }

    /**
     * 检验提交
     */
    private boolean checkSubmit() {
        // Runs its checks in order and stops at the first failure with a single toast: front side
        // chosen, back side chosen, name not empty, then a name length from 2 to 6 characters. The
        // portrait, the handheld photo and the ID number are not checked. Returns true only when
        // every check passes.
        if (addSfCard_Z == null) {
            UtilToast.show("请选择身份证正面图像");
        } else if (addSfCard_F == null) {
            UtilToast.show("请选择身份证反面图像");
        } else if (TextUtils.isEmpty(Util.getStringText(et_name))) {
            UtilToast.show("请填写真实姓名");
        } else {
            String name = Util.getStringText(et_name);
            if (name.length() < 2) {
                UtilToast.show("昵称不能少于两个字");
            } else if (name.length() > 6) {
                UtilToast.show("昵称不能大于六个字");
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Called by the popup builder with the inflated view, and only the shoot layout is wired:
        // camera goes to switchGoto, album goes to pickPhoto, and cancel just dismisses the popup.
        switch (layoutResId) {

            case R.layout.pupupwindow_shoot:
                TextView tv_pop_camera = (TextView) view.findViewById(R.id.tv_pop_camera);
                TextView tv_pop_album = (TextView) view.findViewById(R.id.tv_pop_album);
                TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
                tv_pop_camera.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // upPicType is read at tap time, so the camera follows the slot tapped
                        // most recently.
                        switchGoto(upPicType);
                    }
                });
                tv_pop_album.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        pickPhoto();
                    }
                });
                tv_pop_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        popupWindow.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void switchGoto(int upPicType) {

        // Each slot opens its own camera screen with a title extra and a request code that
        // onActivityResult maps back to a file field. The portrait uses SydCameraActivity with
        // 1501, the handheld ID uses ScCameraActivity with 5, and the two ID sides use
        // ZJCameraActivity with 2 and 6. The popup stays open until the result arrives.
        switch (upPicType) {
            case ADD_HEAD: // 添加肩部以上图
                Intent syd = new Intent(this, SydCameraActivity.class);
                startActivityForResult(syd, 1501);
                break;
            case ADD_SFCARD_Z: // 添加身份证正
                Intent zj = new Intent(this, ZJCameraActivity.class);
                zj.putExtra("title", "身份证正面认证");
                startActivityForResult(zj, 2);
                break;
            case ADD_XSCARD: // 添加行驶证
                Intent xs = new Intent(this, ZJCameraActivity.class);
                xs.putExtra("title", "行驶证认证");
                startActivityForResult(xs, 3);
                break;
            case ADD_JSCARD: // 添加驾驶证
                Intent js = new Intent(this, ZJCameraActivity.class);
                js.putExtra("title", "驾驶证认证");
                startActivityForResult(js, 4);
                break;
            case ADD_SCCARD: // 添加手持身份证
                Intent sc = new Intent(this, ScCameraActivity.class);
                sc.putExtra("title", "手持身份认证");
                startActivityForResult(sc, 5);
                break;
            case ADD_SFCARD_F: // 添加身份证反
                Intent sf = new Intent(this, ZJCameraActivity.class);
                sf.putExtra("title", "身份证反面认证");
                startActivityForResult(sf, 6);
                break;
        }
    }

    /**
     * Fills the slot chosen by upPicType with a gallery image: a compressed copy for upload plus a
     * Glide preview. Compression runs before the preview is set, so if it throws IOException the
     * slot keeps its old file and preview, and the popup stays open for another pick.
     */
    private void switchShowImage(String path) throws IOException {
        switch (upPicType) {

            case ADD_HEAD:
                addHead = new Compressor(this).compressToFile(new File(path));
                // Glide previews the original file while the upload field holds the compressed
                // copy.
                GlideLoader.getInstance().get(path, iv_addHead);
                popupWindow.dismiss();
                break;
            case ADD_SFCARD_Z:
                addSfCard_Z = new Compressor(this).compressToFile(new File(path));
                GlideLoader.getInstance().get(path, iv_addSfCard_Z);
                popupWindow.dismiss();
                break;
            case ADD_SCCARD:
                addScSfcard = new Compressor(this).compressToFile(new File(path));
                GlideLoader.getInstance().get(path, iv_addScSfCard);
                popupWindow.dismiss();
                break;
            case ADD_SFCARD_F:
                addSfCard_F = new Compressor(this).compressToFile(new File(path));
                GlideLoader.getInstance().get(path, iv_addSfCard_F);
                popupWindow.dismiss();
                break;
            default:
                break;
        }

        // This final dismiss also closes the popup when upPicType matches no slot.
        popupWindow.dismiss();
    }

    private void pickPhoto() {

        // Opens the system picker over external-storage images; its result returns under request
        // code 1555.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 1555);
    }

    /**
     * Reads the file path from the MediaStore DATA column for the picked Uri and returns an empty
     * string when the cursor is null or has no rows. managedQuery ties the cursor to this
     * activity's lifecycle, so the cursor is not closed here.
     */
    private String getPicPath(Uri originalUri) {

        String uriPath = "";
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(originalUri, projection, null, null, null);

        if (cursor != null) {

            // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is absent
            // from the result.
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            if (cursor.getCount() > 0 && cursor.moveToFirst()) {

                uriPath = cursor.getString(index);
            }
        }
        return uriPath;
    }
}
