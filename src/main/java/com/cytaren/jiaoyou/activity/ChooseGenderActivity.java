/*
 * Runs the post-signup step where the user picks a gender, enters a nickname and can set a cropped
 * avatar, then saves all three to the server. Tapping a gender image and typing into the nickname
 * field both toggle the clickable state and alpha of the next button through the shared flag
 * hasSelect and the field's length. Tapping the avatar opens a picker; its result goes to UCrop,
 * and the cropped file is uploaded to Tencent COS in the background, which fills
 * mHeadImageHttpUrl. Tapping next validates the input and posts it; on success it stores the
 * gender locally and moves on to MainActivity.
 */
package com.cytaren.jiaoyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import com.app.core.helper.PhotoPicker;
import com.app.core.helper.ImageLoader;
import com.app.core.helper.UserPrefs;
import com.app.core.util.DensityUtil;
import com.app.core.util.FileUtil;
import com.cytaren.jiaoyou.util.AppLogger;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.cytaren.jiaoyou.util.ToastUtil;

import com.app.core.cos.CosConfig;
import com.app.core.listener.UploadCallback;
import com.app.core.config.AppConfig;
import com.cytaren.jiaoyou.net.ResponseCallback;

import lib.http.core.client.HttpClient;
import okhttp3.Request;
import okhttp3.Call;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseGenderActivity extends BaseActivity {
    @BindView(R.id.girl_iv)
    ImageView mGirlIv;
    @BindView(R.id.boy_iv)
    ImageView mBoyIv;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.boyTXT)
    TextView boyTXT;
    @BindView(R.id.girlTxt)
    TextView girlTxt;
    @BindView(R.id.next)
    LinearLayout next;


    /**
     * Codes sent as the "sex" parameter and saved through UserPrefs.saveGender.
     */
    private final int BOY = 1;
    private final int GIRL = 0;

    /**
     * Stays -1 until setGenderSelect runs, and chooseGender refuses to submit while it is -1.
     */
    private int mSelectGender = -1;
    //头像本地路径
    private String mHeadImageLocalPath = "";
    //头像url地址
    private String mHeadImageHttpUrl = "";
    String nickname;
    private CosConfig cosConfig;
    /**
     * Set to true by either gender tap and never reset, so afterTextChanged knows whether a gender
     * has been chosen before it enables next.
     */
    Boolean hasSelect = false;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_choose_gender_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.choose_gender);
        setBackVisibility(View.GONE);

        // An optional nickname passed in by the caller pre-fills the field; with no extra the
        // field starts empty.
        nickname = getIntent().getStringExtra("NICKNAME");

        cosConfig = CosConfig.getInstance(this);

        if (nickname != null) {
            nameEt.setText(nickname);
        }
        // Allows only letters, digits, underscore and hyphen.
        nameEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Scans the whole inserted range [start, end), so a paste is checked character by
                // character.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))
                            && !Character.toString(source.charAt(i)).equals("_")
                            && !Character.toString(source.charAt(i)).equals("-")) {
                        // Returning "" rejects the entire insertion, not just the bad character:
                        // pasting "ab!" inserts nothing. Returning null keeps the input unchanged.
                        return "";
                    }
                }
                return null;

            }
        }});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the nickname at 8 characters and enables next only when a gender is also
                // chosen.
                if (s.length() >= 8) {
                    if (hasSelect) {
                        next.setClickable(true);
                        next.setAlpha(1f);
                    } else {
                        next.setClickable(false);
                        next.setAlpha(0.5f);

                    }
                    // Typing a 9th character gives s.delete(8, 9), which keeps the first 8. The
                    // edit fires this listener again with length 8, where delete(8, 8) does
                    // nothing, so the recursion stops.
                    s.delete(8, s.length());
                } else {
                    // An empty field always disables next, whatever hasSelect holds.
                    if (s.length() == 0) {
                        nameEt.setEnabled(true);
                        next.setClickable(false);
                        next.setAlpha(0.5f);
                        return;

                    } else {


                        if (hasSelect) {
                            next.setClickable(true);
                            next.setAlpha(1f);
                        } else {
                            next.setClickable(false);
                            next.setAlpha(0.5f);

                        }
                    }

                    nameEt.setEnabled(true);
                }

            }
        });

        // Next starts disabled and half transparent until both a nickname and a gender are
        // present.
        next.setClickable(false);
        next.setAlpha(0.5f);


    }

    @OnClick({R.id.girl_iv, R.id.boy_iv, R.id.headIv, R.id.next})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Enables next only if the field already has text. hasSelect is set first so that
            // later edits see the choice.
            case R.id.boy_iv:
                if (nameEt.length() > 0) {
                    next.setClickable(true);
                    next.setAlpha(1f);
                } else {
                    next.setClickable(false);
                    next.setAlpha(0.5f);
                }
                hasSelect = true;

                setGenderSelect(BOY);
                break;
            case R.id.girl_iv:

                if (nameEt.length() > 0) {
                    next.setClickable(true);
                    next.setAlpha(1f);
                } else {
                    next.setClickable(false);
                    next.setAlpha(0.5f);
                }
                hasSelect = true;

                setGenderSelect(GIRL);
                break;
            case R.id.headIv:
                // Request code 3 makes onActivityResult send the picked file to a square crop (see
                // cutWithUCrop).
                PhotoPicker.openPicker(this, 3);

                break;
            // The click can arrive while next looks disabled only if setClickable was bypassed, so
            // chooseGender checks everything again.
            case R.id.next:
                chooseGender();
                break;
        }
    }

    /**
     * 选择性别
     */
    private void chooseGender() {
        // Checks run in this order: gender, then non-empty nickname, then at least 2 trimmed
        // characters. Together with the 8-character cap this keeps submitted names between 2 and 8
        // characters.
        if (mSelectGender == -1) {
            ToastUtil.showToast("请选择性别");
            return;
        }

        if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
            ToastUtil.showToast("请输入昵称");
            return;
        }
        if (nameEt.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("昵称最少2位");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        param.put("sex", String.valueOf(mSelectGender));
        param.put("t_nickName", nameEt.getText().toString().trim());
        // Holds whatever mHeadImageHttpUrl has at tap time: an empty string until a COS upload has
        // succeeded.
        param.put("t_handImg", mHeadImageHttpUrl);

        // The whole map goes as one JSON-encoded form field named "param".
        HttpClient.post()
                .url("http://203.0.113.10:10082/app/upateUserSex.html")
                .addParams("param", JsonUtil.toJson(param))
                .build().execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
            @Override
            public void onBefore(Request request, int requestId) {
                super.onBefore(request, requestId);
                // The loading dialog opened here is closed in both onError and onResponse.
                showLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                super.onError(call, e, requestId);
                dismissLoadingDialog();
                ToastUtil.showToast(getApplicationContext(), R.string.system_error);

            }

            @Override
            public void onResponse(BaseResponse<ChatUserInfo> response, int requestId) {
                AppLogger.log("选择性别: " + JSON.toJSONString(response));
                dismissLoadingDialog();
                // A status of 1 means success. Any other non-null response shows the server
                // message, and a null response does nothing.
                if (response != null && response.m_istatus == 1) {
                    ToastUtil.showToast(getApplicationContext(), R.string.choose_success);
                    if (AppManager.getInstance().getCurrentUser() != null) {
                        // Updates the in-memory user, if one exists, so screens that read it see
                        // the new gender without a reload.
                        AppManager.getInstance().getCurrentUser().t_sex = mSelectGender;
                    }
                    UserPrefs.saveGender(getApplicationContext(), mSelectGender);

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack after MainActivity starts.
                    finish();
                } else if (response != null) {
                    ToastUtil.showToast(response.m_strMessage);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles picker results (codes 2 and 3) and uses only the first selected Uri.
        if ((requestCode == 2 || requestCode == 3)
                && (resultCode == Activity.RESULT_OK)) {
            List<Uri> list = Matisse.obtainResult(data);
            if (list != null && list.size() > 0) {
                try {
                    String path = FileUtil.getPathFromUri(this, list.get(0));
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (!file.exists()) {
                            AppLogger.log("文件不存在 ");
                        } else {
                            AppLogger.log("文件大小: " + file.length() / 1024);
                        }

                        // Code 2 becomes a head crop (result code 12), and anything else here
                        // becomes a square crop (result code 15).
                        if (requestCode == 2) {
                            cutWithUCrop(path, true);
                        } else {
                            cutWithUCrop(path, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 12 || requestCode == 15)) {
            Uri imageUri = UCrop.getOutput(data);
            mHeadImageLocalPath = FileUtil.getPathFromUri(this, imageUri);
            int width = DensityUtil.dp2px(this, 80.0F);
            int height = DensityUtil.dp2px(this, 80.0F);
            // Shows the crop at 80dp by 80dp right away, before and whether or not the upload
            // succeeds.
            ImageLoader.load(this, imageUri, headIv, width, height);

            // An upload starts only when the Uri resolves to a file path. Its callback does
            // nothing, so the URL arrives silently in mHeadImageHttpUrl.
            if (!TextUtils.isEmpty(mHeadImageLocalPath)) {
                uploadHeadFileToCos(new UploadCallback() {
                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                ToastUtil.showToast("请选择头像");
            }
        }
    }

    /**
     * 使用UCrop裁剪
     *
     * @param isHead 是否是头像
     */
    private void cutWithUCrop(String path, boolean isHead) {
        int width;
        int height;
        // A head crop is screen width by 435dp. Any other crop is a square with the screen width
        // as its side; on a 1080px-wide screen that is 1080 by 1080.
        if (isHead) {
            width = DensityUtil.getScreenWidth(mContext);
            height = DensityUtil.dp2px(mContext, 435.0F);
        } else {
            width = DensityUtil.getScreenWidth(this);
            height = DensityUtil.getScreenWidth(this);
        }

        String photoDir = "";
        if (isHead) {
            photoDir = AppConfig.headImageDir;
        } else {
            photoDir = AppConfig.avatarImageDir;
        }
        // mkdir creates one level only. The result is logged, not checked.
        File dir = new File(FileUtil.tempDir);
        if (!dir.exists()) {
            AppLogger.log("res: " + dir.mkdir());
        }
        File headFile = new File(photoDir);
        if (!headFile.exists()) {
            AppLogger.log("res: " + headFile.mkdir());
        }
        // For non-head crops the directory goes through FileUtil.clearDir before the new file is
        // written.
        if (!isHead) {
            FileUtil.clearDir(photoDir);
        }
        // The name is the current millisecond count plus ".png". A 13-digit count gives 17
        // characters, such as "1234567890123.png", which uploadHeadFileToCos relies on when it
        // takes the last 17 characters.
        String destPath = headFile.getPath() + File.separator + System.currentTimeMillis() + ".png";
        //裁剪后保存到文件中
        int requestCode = isHead ? 12 : 15;
        // The result code tells onActivityResult which crop finished. A missing source file shows
        // a toast and starts no crop.
        if (new File(path).exists()) {
            UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(destPath)))
                    .withAspectRatio(width, height)//设置裁剪框宽高比
                    .withMaxResultSize(width, height)//设置结果最大宽高
                    .start(this, requestCode);
        } else {
            ToastUtil.showToast(this, R.string.file_not_exist);
        }
    }

    /**
     * Converts any Drawable to a Bitmap. It returns the existing bitmap of a BitmapDrawable
     * directly and draws any other drawable onto a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {

            return ((BitmapDrawable) drawable).getBitmap();

        } else if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // A drawable with no intrinsic size, such as a color, is drawn into a 1x1 bitmap.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas, or draw() would paint at the drawable's current
        // bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 设置性别选中
     */
    private void setGenderSelect(int which) {
        // Returns early when the tapped gender is already selected. Otherwise it darkens the
        // chosen label, greys the other, records the choice and swaps both icons between selected
        // and default.
        if (which == BOY) {
            if (mBoyIv.isSelected()) {
                return;
            }
            boyTXT.setTextColor(getResources().getColor(R.color.black));
            girlTxt.setTextColor(getResources().getColor(R.color.line_btn));
            mSelectGender = BOY;
            mBoyIv.setSelected(true);
            mBoyIv.setImageResource(R.drawable.icon_login_boy_sel);
            mGirlIv.setSelected(false);
            mGirlIv.setImageResource(R.drawable.icon_login_girl_def);
        } else if (which == GIRL) {
            if (mGirlIv.isSelected()) {
                return;
            }
            boyTXT.setTextColor(getResources().getColor(R.color.line_btn));
            girlTxt.setTextColor(getResources().getColor(R.color.black));
            mSelectGender = GIRL;
            mGirlIv.setSelected(true);
            mGirlIv.setImageResource(R.drawable.icon_login_girl_sel);
            mBoyIv.setSelected(false);
            mBoyIv.setImageResource(R.drawable.icon_login_boy_def);
        }
    }

    private void uploadHeadFileToCos(final UploadCallback callback) {
        // With no local file it completes at once, so a callback is never left waiting.
        if (TextUtils.isEmpty(mHeadImageLocalPath)) {
            callback.onComplete();
            return;
        }

        // The object key is "/head/" plus the last 17 characters of the local path, which is the
        // timestamped file name from cutWithUCrop.
        String cosPath = "/head/" + mHeadImageLocalPath.substring(mHeadImageLocalPath.length() - 17);
        PutObjectRequest putObjectRequest = new PutObjectRequest(
                "example-bucket-YOUR_APP_ID", cosPath, mHeadImageLocalPath);
        putObjectRequest.setSign(600L, null, null);

        // putObjectAsync returns at once. The result arrives in the listener below.
        cosConfig.getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                AppLogger.log("腾讯云success 头像= " + " " + result.accessUrl);
                // Written from the listener without posting to the UI thread. chooseGender reads
                // this field later when it builds its request.
                mHeadImageHttpUrl = result.accessUrl;
                // 没有协议头时补上 https://
                if (!mHeadImageHttpUrl.contains("http") && !mHeadImageHttpUrl.contains("https")) {
                    mHeadImageHttpUrl = "https://" + mHeadImageHttpUrl;
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs whichever exception is non-null, checking the client exception first.
                String errorMsg = "腾讯云fail: " + (clientException != null ? clientException.toString() : serviceException.toString());
                AppLogger.log(errorMsg);
                // Posts the toast through runOnUiThread so it appears on the main thread whichever
                // thread reports the failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("头像上传失败");
                    }
                });
            }
        });
    }
}
