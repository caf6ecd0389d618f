package com.cytaren.jiaoyou.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;

public class BackendStandInTest {
    private static final String APP = "http://203.0.113.10:10082/app/";

    @Before
    public void setUp() {
        BackendStandIn.start();
    }

    @Test
    public void smsLoginCreatesTheAccountOnceTheRightCodeIsGiven() throws IOException {
        String phone = "13912345678";
        assertEquals(200, get(APP + "getVerify.html?phone=" + phone).getResponseCode());
        String image = BackendStandIn.imageCode(phone);
        assertEquals(0, post("sendPhoneVerificationCode", "{phone:'" + phone + "',verifyCode:'x',resType:'1'}").get("m_istatus").getAsInt());
        assertEquals(1, post("sendPhoneVerificationCode", "{phone:'" + phone + "',verifyCode:'" + image + "',resType:'1'}").get("m_istatus").getAsInt());

        JsonObject wrong = post("login", "{phone:'" + phone + "',smsCode:'wrong'}");
        assertEquals(0, wrong.get("m_istatus").getAsInt());
        assertNull(wrong.get("m_object"));
        JsonObject login = post("login", "{phone:'" + phone + "',smsCode:'" + BackendStandIn.smsCode(phone) + "'}");
        assertEquals(1, login.get("m_istatus").getAsInt());
        assertEquals(2, login.getAsJsonObject("m_object").get("t_sex").getAsInt());
        assertEquals(BackendStandIn.state().account(phone), login.getAsJsonObject("m_object").get("t_id").getAsInt());
    }

    @Test
    public void passwordLoginChecksThePasswordUpPasswordSet() throws IOException {
        String phone = "13900000010";
        get(APP + "getVerify.html?phone=" + phone).getResponseCode();
        post("sendPhoneVerificationCode", "{phone:'" + phone + "',verifyCode:'" + BackendStandIn.imageCode(phone) + "',resType:'1'}");
        assertEquals(1, post("upPassword", "{phone:'" + phone + "',password:'s3cret',smsCode:'" + BackendStandIn.smsCode(phone) + "'}").get("m_istatus").getAsInt());

        assertEquals(0, post("userLogin", "{phone:'" + phone + "',password:'123456'}").get("m_istatus").getAsInt());
        assertEquals(1, post("userLogin", "{phone:'" + phone + "',password:'s3cret'}").get("m_istatus").getAsInt());
    }

    @Test
    public void aGiftTheBalanceCannotCoverAnswersMinusOne() throws IOException {
        assertEquals(-1, post("userGiveGift", "{userId:10010,coverConsumeUserId:'10001',giftId:'3',giftNum:'1'}").get("m_istatus").getAsInt());
        assertEquals(100, BackendStandIn.state().gold(10010));
        assertEquals(1, post("userGiveGift", "{userId:10010,coverConsumeUserId:'10001',giftId:'2',giftNum:'1'}").get("m_istatus").getAsInt());
        assertEquals(1, BackendStandIn.state().gold(10010));
    }

    private static HttpURLConnection get(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    private static JsonObject post(String name, String param) throws IOException {
        HttpURLConnection c = get(APP + name + ".html");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("param=" + URLEncoder.encode(JsonParser.parseString(param).toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
