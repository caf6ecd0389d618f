/*
 * Lets a user reset a password by phone in three steps. First, showVerifyDialog loads an image
 * captcha for the typed number. Next, checkVerifyCode posts the typed captcha, and only on status
 * 1 does sendSmsVerifyCode ask the server to text a code and start a 60-second resend countdown.
 * Last, updatePassword posts the phone, SMS code and new password together and closes the screen
 * on status 1. The country prefix returned by CountryActivity is kept in countryNumber and decides
 * both the phone length limit and whether the local phone-number check runs.
 */
package com.cytaren.jiaoyou.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;
import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.view.country.CountryActivity;

import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.AppLogger;
import com.cytaren.jiaoyou.util.JsonUtil;
import common.app.core.util.PhoneUtil;
import com.cytaren.jiaoyou.util.ToastUtil;

import lib.http.core.client.HttpClient;

import okhttp3.Request;
import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {

 @BindView(R.id.pwdcodeEt)
 EditText pwdCodeEt;
 @BindView(R.id.phoneEt)
 EditText phoneEt;
 @BindView(R.id.msgEt)
 EditText msgEt;
 @BindView(R.id.countrycodeBtn)
 TextView countryCodeBtn;
 @BindView(R.id.typeBtn)
 ImageView typeBtn;
 @BindView(R.id.send_verify_tv)
 TextView sendVerifyTv;
 
 
 /**
  * Running resend countdown, or null when none is active; onFinish and onDestroy both clear it so
  * no timer keeps updating views.
  */
 private CountDownTimer mCountDownTimer;
 
 /**
  * Dial prefix shared by every check in this class: while it equals "+86" the phone field is
  * capped at 11 characters and PhoneUtil.isPhoneNumber is enforced, otherwise the cap is 20 and no
  * format check runs.
  */
 String countryNumber = "+86";
 
 /**
  * True while the password field is masked; the typeBtn branch of onClick flips it together with
  * the input type and the icon.
  */
 private boolean isPwd = true;

 @Override
 protected View getContentView() {
  return inflate(R.layout.activity_forget_password);
 }

 @Override
 protected void onContentAdded() {
  needHeader(false);

  // Starts at 11 characters to match the default prefix; onActivityResult replaces this filter
  // whenever a country is picked.
  InputFilter[] filters = { new InputFilter.LengthFilter(11) };
  phoneEt.setFilters(filters);
 }


 @OnClick({R.id.backBtn, R.id.countrycodeBtn, R.id.getmsgBtn, R.id.send_verify_tv, R.id.typeBtn})
 public void onClick(View v) {
  switch (v.getId()){
   case R.id.backBtn:
    finish();
    break;
   case R.id.countrycodeBtn:
    Intent intent = new Intent();
    intent.setClass(this, CountryActivity.class);
    // Request code 12 must match the value onActivityResult checks, or the picked country is
    // ignored.
    startActivityForResult(intent, 12);
    break;
   case R.id.getmsgBtn:

    updatePassword();
    break;
   case R.id.typeBtn:
    if (isPwd){
     isPwd = false;
     // show the password in plain text
     pwdCodeEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
     typeBtn.setImageResource(R.drawable.icon_login_mima_show);
     // Puts the cursor after the text so typing continues at the end once the input type has
     // changed.
     pwdCodeEt.setSelection(pwdCodeEt.getText().toString().trim().length());
    }else {
     isPwd = true;
     // mask the password again
     pwdCodeEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
     typeBtn.setImageResource(R.drawable.icon_login_mima_hide);
     pwdCodeEt.setSelection(pwdCodeEt.getText().toString().trim().length());
    }
    
    break;
    
   case R.id.send_verify_tv:
    showVerifyDialog();
    break;
  }
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  // Only a successful result for request 12 is handled; cancelling the picker keeps the previous
  // prefix and filter.
  if (requestCode == 12 && resultCode == RESULT_OK) {
   Bundle bundle = data.getExtras();
   String countryName = bundle.getString("countryName");
   countryNumber = bundle.getString("countryNumber");
   countryCodeBtn.setText(countryNumber);

   System.out.println("++++countryNumber+++++"+countryNumber);
   // Example: picking "+86" restores the 11-character cap, while any other prefix allows up to 20
   // characters.
   if (countryNumber.equals("+86")){
    InputFilter[] filters = { new InputFilter.LengthFilter(11) };
    phoneEt.setFilters(filters);
   }else {
    InputFilter[] filters = { new InputFilter.LengthFilter(20) };
    phoneEt.setFilters(filters);
   }
  }
  super.onActivityResult(requestCode, resultCode, data);
 }

 /**
  * 忘记密码
  */
 private void updatePassword() {
  // Checks run in screen order and stop at the first failure with its own toast: empty phone, bad
  // format (default prefix only), empty SMS code, empty password, then wrong length.
  String phone = phoneEt.getText().toString().trim();
  if (TextUtils.isEmpty(phone)) {
   ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
   return;
  }
  if (countryNumber.equals("+86")) {
   if (!PhoneUtil.isPhoneNumber(phone)) {
    ToastUtil.showToast(getApplicationContext(), R.string.wrong_phone_number);
    return;
   }
  }
  final String smsCode = msgEt.getText().toString().trim();
  if (TextUtils.isEmpty(smsCode)) {
   ToastUtil.showToast(getApplicationContext(), R.string.verify_code_number_null);
   return;
  }
  String password = pwdCodeEt.getText().toString().trim();
  if (TextUtils.isEmpty(password)) {
   ToastUtil.showToast(getApplicationContext(), R.string.please_input_new_password);
   return;
  }
    
  // Bounds are inclusive: a 6- or 16-character password passes, while 5 or 17 characters is
  // rejected.
  if (password.length() < 6 || password.length() > 16) {
   ToastUtil.showToast(getApplicationContext(), R.string.new_length_wrong);
   return;
  }
  
  // The values are serialised into one JSON string and sent as the single form parameter "param",
  // the same request shape every call in this class uses.
  Map<String, String> param = new HashMap<>();
  param.put("phone", phone);
  param.put("password", password);
  param.put("smsCode", smsCode);

  HttpClient.post()
          .url("http://203.0.113.10:10082/app/upPassword.html")
          .addParams("param", JsonUtil.toJson(param))
          .build().execute(new ResponseCallback<BaseResponse>() {
   @Override
   public void onBefore(Request request, int id) {
    super.onBefore(request, id);
    // The loading dialog shown here is dismissed in both onError and onResponse, so it closes on
    // every outcome.
    showLoadingDialog();
   }

   @Override
   public void onError(Call call, Exception e, int id) {
    super.onError(call, e, id);
    ToastUtil.showToast(getApplicationContext(),
      R.string.set_new_password_fail);
    dismissLoadingDialog();
   }

   @Override
   public void onResponse(BaseResponse response, int id) {
    dismissLoadingDialog();
    
    // Only status 1 counts as success; any other status shows the server message when there is
    // one, else the generic failure text.
    if (response == null) {
     ToastUtil.showToast(getApplicationContext(),
       R.string.set_new_password_fail);
    } else if (response.m_istatus == 1) {
     ToastUtil.showLongToast(getApplicationContext(),
       R.string.set_new_password_success);
     finish();
    } else {
     String m_strMessage = response.m_strMessage;
     if (!TextUtils.isEmpty(m_strMessage)) {
      ToastUtil.showToast(getApplicationContext(), m_strMessage);
     } else {
      ToastUtil.showToast(getApplicationContext(),
        R.string.set_new_password_fail);
     }
    }
   }
  });
 }

 /**
  * Disables the send button and rewrites its label every second. For example, with 42,300 ms left
  * it shows the re-send text, then 42, then the seconds text. onFinish re-enables the button and
  * restores the original label.
  */
 private void startCountDown() {
  sendVerifyTv.setClickable(false);
  mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
   @Override
   public void onTick(long millisUntilFinished) {
    String reSend = getResources().getString(R.string.re_send_one)
      + millisUntilFinished / 1000
      + getResources().getString(R.string.second);
    sendVerifyTv.setText(reSend);
   }
   
   @Override
   public void onFinish() {
    sendVerifyTv.setClickable(true);
    sendVerifyTv.setText(R.string.get_code_one);
    // Nulling the field lets onDestroy skip a timer that has already run out.
    if (mCountDownTimer != null) {
     mCountDownTimer.cancel();
     mCountDownTimer = null;
    }
   }
  }.start();

 }
 
 
 /**
  * Applies the same phone checks as updatePassword before building the dialog, so a captcha is
  * only requested for an accepted number.
  */
 private void showVerifyDialog() {

  String phone = phoneEt.getText().toString().trim();
  if (TextUtils.isEmpty(phone)) {
   ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
   return;
  }
  if (countryNumber.equals("+86")) {
   if (!PhoneUtil.isPhoneNumber(phone)) {
    ToastUtil.showToast(getApplicationContext(), R.string.wrong_phone_number);
    return;
   }
  }
  

  final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);

  View view = LayoutInflater.from(this).inflate(R.layout.dialog_sms_verify_layout, null);

  setVerifyDialogView(view, dialog, phone);

  dialog.setContentView(view);

  // Stretches the dialog window to the full display width and centres it.
  Point point = new Point();
  getWindowManager().getDefaultDisplay().getSize(point);
  Window dialogWindow = dialog.getWindow();
  if (dialogWindow != null) {
   dialogWindow.getAttributes().width = point.x;
   dialogWindow.setGravity(Gravity.CENTER);
  }
  dialog.setCanceledOnTouchOutside(true);
  // Avoids showing a dialog over an activity that is already closing.
  if (!isFinishing())
  dialog.show();
 }

 /**
  * Wires the captcha dialog: cancel dismisses it, the image is loaded for the given phone, change
  * reloads it, and confirm passes the typed code to checkVerifyCode.
  */
 private void setVerifyDialogView(View view, final Dialog dialog, final String phone) {
  ImageView cancelIv = view.findViewById(R.id.cancel_iv);
  cancelIv.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    dialog.dismiss();
   }
  });

  final ImageView codeIv = view.findViewById(R.id.code_iv);
  final String url = "http://203.0.113.10:10082/app/getVerify.html?phone=" + phone;
  // Disk and memory caching are both turned off, so each load with the same URL, including the one
  // from the change button, fetches a new image instead of reusing the previous one.
  Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
    .into(codeIv);

  TextView change = view.findViewById(R.id.change_tv);
  change.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Glide.with(ForgetPasswordActivity.this)
      .load(url)
      .diskCacheStrategy(DiskCacheStrategy.NONE)
      .skipMemoryCache(true)
      .into(codeIv);
   }
  });

  final EditText codeEt = view.findViewById(R.id.code_et);
  TextView confirmTv = view.findViewById(R.id.confirm_tv);
  confirmTv.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    String verifyCode = codeEt.getText().toString().trim();
    if (TextUtils.isEmpty(verifyCode)) {
     ToastUtil.showToast(getApplicationContext(), R.string.please_input_image_code);
     return;
    }
    // The dialog closes as soon as the check is sent, without waiting for the reply; after a wrong
    // code the user must reopen it to get a new image.
    checkVerifyCode(verifyCode, phone);
    dialog.dismiss();
   }
  });
 }

 /**
  * Posts the phone and captcha with no loading dialog; only a non-null response with status 1
  * moves on to sendSmsVerifyCode, which receives the same captcha.
  */
 private void checkVerifyCode(final String verifyCode, String phone) {
  Map<String, String> param = new HashMap<>();
  param.put("phone", phone);
  param.put("verifyCode", verifyCode);

  HttpClient.post()
          .url("http://203.0.113.10:10082/app/getVerifyCodeIsCorrect.html")
          .addParams("param", JsonUtil.toJson(param))
          .build().execute(new ResponseCallback<BaseResponse>() {

   @Override
   public void onError(Call call, Exception e, int id) {
    super.onError(call, e, id);
    ToastUtil.showToast(getApplicationContext(), R.string.system_error);
   }

   @Override
   public void onResponse(BaseResponse response, int id) {
    if (response == null || response.m_istatus != 1) {//验证不成功
     ToastUtil.showToast(getApplicationContext(), R.string.wrong_image_code);
    } else {
     sendSmsVerifyCode(verifyCode);
    }
   }
  });
 }

 /**
  * 发送短信验证码
  */
 private void sendSmsVerifyCode(String verifyCode) {
  // Reads the phone field again rather than taking the number the dialog was built for, and
  // repeats the same checks before sending.
  final String phone = phoneEt.getText().toString().trim();
  if (TextUtils.isEmpty(phone)) {
   ToastUtil.showToast(getApplicationContext(), R.string.phone_number_null);
   return;
  }
  if (countryNumber.equals("+86")) {
   if (!PhoneUtil.isPhoneNumber(phone)) {
    ToastUtil.showToast(getApplicationContext(), R.string.wrong_phone_number);
    return;
   }
  }

  Map<String, String> param = new HashMap<>();
  param.put("phone", phone);
  param.put("resType", "1");
  param.put("verifyCode", verifyCode);

  HttpClient.post()
          .url("http://203.0.113.10:10082/app/sendPhoneVerificationCode.html")
          .addParams("param", JsonUtil.toJson(param))
          .build().execute(new ResponseCallback<BaseResponse>() {
   @Override
   public void onBefore(Request request, int id) {
    super.onBefore(request, id);
    showLoadingDialog();
   }

   @Override
   public void onError(Call call, Exception e, int id) {
    super.onError(call, e, id);
    dismissLoadingDialog();
    ToastUtil.showToast(getApplicationContext(), R.string.system_error);
   }

   @Override
   public void onResponse(BaseResponse response, int id) {
    AppLogger.log("获取短信验证码==--", JSON.toJSONString(response));
    dismissLoadingDialog();

    // The countdown starts only when status is 1 and the server message contains the send_success
    // text; status 1 with any other message shows nothing. Status 0 shows the server message or
    // the generic failure text, and a null response or any other status shows the generic failure
    // text.
    if (response != null && response.m_istatus == 1) {
     String msg = response.m_strMessage;
     if (!TextUtils.isEmpty(msg)) {
      if (msg.contains(getResources().getString(R.string.send_success))) {
       ToastUtil.showToast(getApplicationContext(), R.string.send_success_des);
       startCountDown();
      }
     }
    } else {
     if (response !=  null && response.m_istatus == 0) {
      String msg = response.m_strMessage;
      if (!TextUtils.isEmpty(msg)) {
       ToastUtil.showToast(getApplicationContext(), msg);
      } else {
       ToastUtil.showToast(getApplicationContext(), R.string.send_code_fail);
      }
     } else {
      ToastUtil.showToast(getApplicationContext(), R.string.send_code_fail);
     }
    }
   }
  });
 }

 @Override
 protected void onDestroy() {
  super.onDestroy();
  // Stops a still-running countdown so its ticks no longer touch views of the destroyed activity.
  if (mCountDownTimer != null) {
   mCountDownTimer.cancel();
   mCountDownTimer = null;
  }
 }
}
