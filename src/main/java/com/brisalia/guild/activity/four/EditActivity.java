/*
 * Shows the logged-in user's profile screen: onResume fills the fields from Utils.getLoginUser(),
 * and a POST answered on isOpenRealNameHandler shows or hides the renzheng row. Tapping touxiang
 * builds an LQRPhotoSelectUtils whose callback crops the picked image to a circle with
 * toRoundBitmap, writes it in Savetolocal and sends it in Upload; a 200 reply stores the returned
 * URL in the local UserInfo record and reloads the icon with Glide. The popup listener,
 * onActivityResult and onRequestPermissionsResult all call that same selector instance, so it is
 * built before the popup is shown. The other rows open their own activities, and tuichu deletes
 * the stored UserInfo rows after a confirm dialog.
 */
package com.brisalia.guild.activity.four;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.FileUtils;
import com.brisalia.Tools.GlideRoundImage;
import com.brisalia.Tools.LQRPhotoSelectUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.view.MillionDialog;
import com.brisalia.guild.view.PopupWindow_Paizhao;

import http.HttpCom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description：编辑资料界面
 */
public class EditActivity extends BaseFragmentActivity {
    /**
     * Assigned in initView each time an instance is created, so it points at the latest one.
     */
    public static EditActivity activity;

    private static int RES_1 = 1;
    private static int RES_2 = 2;
    private static int RES_3 = 3;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.touxiang)
    RelativeLayout touxiang;
    @BindView(R.id.xx)
    ImageView xx;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.XG_nickname)
    RelativeLayout XGNickname;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.XG_password)
    RelativeLayout XGPassword;
    @BindView(R.id.XG_shouhuo)
    RelativeLayout XGshouhuo;
    @BindView(R.id.tuichu)
    TextView tuichu;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.xingbie)
    TextView xingbie;
    @BindView(R.id.xingbie_lay)
    RelativeLayout xingbieLay;
    @BindView(R.id.renzheng_lay)
    RelativeLayout renzheng;
    @BindView(R.id.renzheng_state)
    TextView tvState;
    @BindView(R.id.account)
    TextView tvAccount;

    /**
     * Read again in both initView and onResume, so changes made in the child activities appear
     * when this screen comes back to the front.
     */
    private UserInfo loginUser;
    /**
     * Built anew on each touxiang tap; itemsOnClick dismisses it before acting on the chosen
     * button.
     */
    private PopupWindow_Paizhao menuWindow; //弹出框
    private File mOutputFile;
    private Uri mOutputUri;
    private File mInputFile;

    private String IMAGE_FILE_NAME = "mctx.jpg";//头像名称
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private File file;
    private boolean isNull = false;
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + String.valueOf(System.currentTimeMillis()) + ".jpg";

    /**
     * ButterKnife.bind must follow setContentView, or the annotated fields cannot be found; the
     * renzheng visibility request is sent once here, while the text fields are filled in onResume.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        activity = this;
        Utils.initActionBarPosition(this, tou);
        title.setText("编辑资料");
        back.setVisibility(View.VISIBLE);
        loginUser = Utils.getLoginUser();
        isOpenReal();
    }

    /**
     * One handler serves all eight bound rows; the generated binding sends every click here and
     * the switch picks the action by view id.
     */
    @OnClick({R.id.back, R.id.touxiang, R.id.XG_nickname, R.id.xingbie_lay,
            R.id.renzheng_lay, R.id.XG_password, R.id.XG_shouhuo, R.id.tuichu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.touxiang:
                // A new selector replaces the previous one on every tap, and each later call goes
                // to whichever instance is current.
                mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(EditActivity.this, new LQRPhotoSelectUtils.PhotoSelectListener() {
                    @Override
                    public void onFinish(File outputFile, Uri outputUri) {
                        Log.e("图片路径：", outputUri.toString());
                        Log.e("图片文件路径：", outputFile.getAbsolutePath());
                        try {
                            // The whole file is decoded into memory, cropped, shown at once as the
                            // icon background, then saved and uploaded; an IOException while
                            // opening or closing the file is only logged and the icon stays as it
                            // was.
                            FileInputStream fileInputStream = new FileInputStream(outputFile);
                            Bitmap photo = BitmapFactory.decodeStream(fileInputStream);
                            fileInputStream.close();
                            Bitmap bitmap = toRoundBitmap(photo);

                            icon.setBackground(new BitmapDrawable(bitmap));//圆形的
                            //                            所选择的图片在该位置
                            Savetolocal(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }, true);
                //实例化拍照/相册弹出窗口
                menuWindow = new PopupWindow_Paizhao(EditActivity.this, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation((View) findViewById(R.id.my), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.XG_nickname:
                startActivity(new Intent(EditActivity.this, ModifyNickName.class));
                break;
            case R.id.xingbie_lay:
                startActivity(new Intent(EditActivity.this, ModifySexActivity.class));
                break;
            case R.id.renzheng_lay:
                startActivity(new Intent(EditActivity.this, RenZhengActivity.class));
                break;
            case R.id.XG_password:
                startActivity(new Intent(EditActivity.this, ModifyPassWord.class));
                break;
            case R.id.XG_shouhuo:
                startActivity(new Intent(EditActivity.this, ShouHuoActivity.class));
                break;
            case R.id.tuichu: {
                // Logging out goes through a confirm dialog rather than happening at once.
                SignoutLoading();
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginUser = Utils.getLoginUser();
        // Values 0 and 1 pick the two labels; any other value leaves the text the view already
        // holds.
        switch (loginUser.sex) {
            case 0:
                xingbie.setText("男");
                break;
            case 1:
                xingbie.setText("女");
                break;
        }

        // Statuses 2 and 3 also turn the text grey, while 0 and 1 keep the current colour; a value
        // outside 0 to 3 changes nothing.
        switch (loginUser.age_status) // 0：未审核,1:未通过,2:已认证,3:未成年
        {
            case 0:
                tvState.setText("未审核");
                break;
            case 1:
                tvState.setText("未通过");
                break;
            case 2:
                tvState.setText("已认证");
                tvState.setTextColor(getResources().getColor(R.color.gray_dark));
                break;
            case 3:
                tvState.setText("未成年");
                tvState.setTextColor(getResources().getColor(R.color.gray_dark));
                break;
        }

        tvAccount.setText(loginUser.account);
        nickname.setText(loginUser.nickname);
        // The avatar URL is reloaded through GlideRoundImage on every resume, so a new upload
        // shows once this screen is visible again.
        Glide.with(x.app()).load(loginUser.tou).transform(new GlideRoundImage(x.app())).into(icon);
        // An empty phone string means no number is bound, so a placeholder text is shown.
        if (!loginUser.phone.equals("")) {
            phone.setText(loginUser.phone);
        } else {//未绑定手机

            phone.setText("未绑定手机");
        }
    }

    //判断是否开启实名认证
    private void isOpenReal() {
        // Sent with no parameters; the reply comes back as a Message to isOpenRealNameHandler.
        HttpCom.POST(isOpenRealNameHandler, "https://www.gamehub.example/app.php/user/get_tool_age", null, true);
    }

    /**
     * Only msg.what == 1 is handled. The row is shown only when the JSON status field is the
     * string "1"; any other value, including a missing field (optString gives ""), hides it, and a
     * parse failure leaves the visibility unchanged.
     */
    @SuppressLint("HandlerLeak")
    Handler isOpenRealNameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isOpenRealName=false;
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());//Json的解析类对象
                        if(jsonObject.optString("status").equals("1")){//1:已开启
                            isOpenRealName=true;
                        }
                        if (isOpenRealName){
                            renzheng.setVisibility(View.VISIBLE);
                        }else {
                            renzheng.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    //注销登陆
    private void SignoutLoading() {
        // Confirming deletes every UserInfo row from the local database and closes the screen; a
        // DbException keeps the screen open and shows a failure toast.
        final MillionDialog millionDialog = new MillionDialog(this, R.style.MillionDialogStyle);
        millionDialog.setTitle("退出登录");
        millionDialog.setContext("您确认退出当前账号吗？");

        millionDialog.setOkListener(new View.OnClickListener() {//确认退出

            @Override
            public void onClick(View v) {
                millionDialog.dismiss();
                DbManager db = DbUtils.getDB();
                try {
                    db.delete(UserInfo.class);
                    finish();
                } catch (DbException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("退出失败");
                }
            }
        });
        millionDialog.show();
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first. Whether to ask for permission depends only on
        // WRITE_EXTERNAL_STORAGE; request code 2 (paizhao, with CAMERA added) and code 1 (xiangce)
        // are matched in onRequestPermissionsResult.
        public void onClick(View v) {
            menuWindow.dismiss();
            int permission = ContextCompat.checkSelfPermission(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            switch (v.getId()) {
                case R.id.paizhao:
                    // Below Android 6.0 permissions are granted at install time, so the camera
                    // opens without asking.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // 没有权限，申请权限。
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            mLqrPhotoSelectUtils.takePhoto();
                        }
                    } else {
                        mLqrPhotoSelectUtils.takePhoto();
                    }
                    break;
                case R.id.xiangce:
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 没有权限，申请权限。
                        ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        //申请到了权限。
                        mLqrPhotoSelectUtils.selectPhoto();
                    }
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the selector made in the touxiang branch; this is how
        // a taken or picked photo reaches onFinish.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }

    // 保存头像到本地
    private void Savetolocal(Bitmap bitmap) {
        // Writes the bitmap as mctx.jpg in FileUtils.getIconDir() and calls Upload only after the
        // write succeeded, with the stream already closed, so Upload reads a complete file.
        try {
            String path = FileUtils.getIconDir().getAbsolutePath();
            File mctx = new File(path, "mctx.jpg"); //创建path文件夹路径下的mctx.jpg 文件
            // createNewFile does nothing when the file already exists, and the FileOutputStream
            // that follows truncates it anyway, so the previous avatar is overwritten.
            mctx.createNewFile();
            FileOutputStream fos = new FileOutputStream(mctx);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.e("保存头像", "成功");
            // The path is built again from the same folder and name, pointing at the file just
            // written.
            Upload(path + "/mctx.jpg");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("保存头像", "失败");
        }
    }

    private void Upload(String path) {
        File file = new File(path);
        // Sends the file as multipart field head_img, with the login token as a query parameter;
        // if the file is missing, a toast is shown and nothing is sent.
        if (file.exists()) {
            RequestParams params = new RequestParams("https://www.gamehub.example/app.php/Files/upload_head");//请求路径
            params.setMultipart(true);//是否多部分加载
            params.addBodyParameter("head_img", file);
            params.addQueryStringParameter("token", Utils.getLoginUser().token);
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Log.e("上传头像返回的数据", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt throws when code is absent or not a number; the catch below then
                        // only logs it.
                        int code = jsonObject.getInt("code");

                        // A fresh UserInfo is read here instead of the loginUser field; onResume
                        // picks up the saved change later.
                        UserInfo loginUser = Utils.getLoginUser();
                        // On 200 the data string becomes the new avatar URL, is saved locally and
                        // loaded into icon. Any other code shows the ErrorCodeUtils text and
                        // restores the old avatar, or the R.mipmap.tou image when none is stored.
                        if (code == 200) {
                            String data = jsonObject.getString("data");

                            DbManager db = DbUtils.getDB();
                            loginUser.tou = data;
                            db.saveOrUpdate(loginUser);

                            Glide.with(x.app()).load(loginUser.tou).transform(new GlideRoundImage(x.app())).into(icon);
                            ToastUtils.showShortToast("头像上传成功");
                        } else {
                            String errorCode = ErrorCodeUtils.getErrorCode(code);
                            ToastUtils.showShortToast(errorCode);

                            if (loginUser.tou != null)
                                Glide.with(x.app()).load(loginUser.tou).transform(new GlideRoundImage(x.app())).into(icon);
                            else {
                                icon.setBackgroundResource(R.mipmap.tou);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("上传头像出错", e.toString());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("上传头像出错", ex.toString());
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            ToastUtil.showToast("上传错误文件不存在");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] decides: for code 1 that is READ_EXTERNAL_STORAGE and for code 2
        // CAMERA, the first entries of the arrays sent in itemsOnClick. An empty array, as when
        // the request is interrupted, counts as denied.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLqrPhotoSelectUtils.selectPhoto();
                } else {
                    ToastUtil.showToast("没有权限无法打开相册");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLqrPhotoSelectUtils.takePhoto();
                } else {
                    ToastUtil.showToast("没有权限无法设置头像");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Crops the centred square whose side is the shorter edge and masks it to a circle. Example: a
     * 400×300 photo gives r = 300 and src = (50, 0, 350, 300), drawn into a 300×300 output with
     * corner radius 150, which turns the rounded rectangle into a full circle.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int r;
        // 取宽高中较小的一边作为圆的直径
        if (width < height) {
            r = width;
        } else {
            r = height;
        }

        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final RectF rectF = new RectF(0.0F, 0.0F, r, r);

        // Drawing the opaque circle first gives SRC_IN its mask: the photo is then kept only where
        // the circle already has alpha.
        canvas.drawRoundRect(rectF, r / 2, r / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 只画中间那块正方形，不把整张图压扁
        Rect src = new Rect((width - r) / 2, (height - r) / 2, (width + r) / 2, (height + r) / 2);
        canvas.drawBitmap(bitmap, src, rectF, paint);
        return output;
    }
}
