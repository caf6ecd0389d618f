package com.cytaren.jiaoyou.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.net.ResponseCallback;
import com.cytaren.jiaoyou.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import lib.http.core.client.HttpClient;
import lib.http.core.client.builder.PostRequestBuilder;
import okhttp3.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend stand-in, reached through the app's own request code (HttpClient + ResponseCallback). */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {
    private static final String APP = "http://203.0.113.10:10082/app/";

    @Before
    public void setUp() {
        BackendStandIn.start();
    }

    @Test
    public void smsLoginCreatesTheAccountOnlyWithTheRightCode() {
        String phone = "13912345678";
        assertEquals(0, requestSms(phone, false).m_istatus);
        assertEquals(1, requestSms(phone, true).m_istatus);

        BaseResponse<ChatUserInfo> wrong = post("login", params("phone", phone, "smsCode", "0000"), new Result<BaseResponse<ChatUserInfo>>() {});
        assertEquals(0, wrong.m_istatus);
        assertNull(wrong.m_object);
        BaseResponse<ChatUserInfo> ok = post("login", params("phone", phone, "smsCode", BackendStandIn.smsCode(phone)),
                new Result<BaseResponse<ChatUserInfo>>() {});
        assertEquals(1, ok.m_istatus);
        assertEquals(2, ok.m_object.t_sex);
        assertEquals(BackendStandIn.state().account(phone), ok.m_object.t_id);
    }

    @Test
    public void passwordLoginChecksThePasswordUpPasswordSet() {
        String phone = "13900000010";
        requestSms(phone, true);
        assertEquals(1, post("upPassword", params("phone", phone, "password", "s3cret", "smsCode", BackendStandIn.smsCode(phone)),
                new Result<BaseResponse>() {}).m_istatus);

        assertEquals(0, post("userLogin", params("phone", phone, "password", "123456"), new Result<BaseResponse>() {}).m_istatus);
        BaseResponse<ChatUserInfo> ok = post("userLogin", params("phone", phone, "password", "s3cret"), new Result<BaseResponse<ChatUserInfo>>() {});
        assertEquals(10010, ok.m_object.t_id);
    }

    @Test
    public void aGiftTheBalanceCannotCoverAnswersMinusOne() {
        Map<String, Object> gift = params("userId", "10010", "coverConsumeUserId", "10001", "giftId", "3", "giftNum", "1");
        assertEquals(-1, post("userGiveGift", gift, new Result<BaseResponse>() {}).m_istatus);
        assertEquals(100, BackendStandIn.state().gold(10010));
        gift.put("giftId", "2");
        assertEquals(1, post("userGiveGift", gift, new Result<BaseResponse>() {}).m_istatus);
        assertEquals(1, BackendStandIn.state().gold(10010));
    }

    /** Fetches an image code (as the screens' image view does), then asks for an SMS code with it or a wrong one. */
    private static BaseResponse requestSms(String phone, boolean rightImageCode) {
        assertEquals("ok", get(APP + "getVerify.html?phone=" + phone));
        String imageCode = rightImageCode ? BackendStandIn.imageCode(phone) : "wrong";
        return post("sendPhoneVerificationCode", params("phone", phone, "resType", "1", "verifyCode", imageCode),
                new Result<BaseResponse>() {});
    }

    private static Map<String, Object> params(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static <T> T post(String name, Map<String, Object> params, Result<T> result) {
        ((PostRequestBuilder) HttpClient.post().url(APP + name + ".html")).addParams("param", JsonUtil.toJson(params)).build().execute(result);
        return result.await();
    }

    private static String get(String url) {
        Result<String> result = new Result<String>() {
            @Override
            public String parseNetworkResponse(okhttp3.Response response, int id) {
                return response.isSuccessful() ? "ok" : "failed";
            }
        };
        HttpClient.get().url(url).build().execute(result);
        return result.await();
    }

    abstract static class Result<T> extends ResponseCallback<T> {
        private T value;
        private Exception error;
        private boolean done;

        @Override
        public void onResponse(T response, int id) {
            value = response;
            done = true;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            done = true;
        }

        T await() {
            long end = System.nanoTime() + 10_000_000_000L;
            while (!done && System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.yield();
            }
            if (error != null) {
                throw new AssertionError(error);
            }
            assertEquals(true, done);
            return value;
        }
    }
}
