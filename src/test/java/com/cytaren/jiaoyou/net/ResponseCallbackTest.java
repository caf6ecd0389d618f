package com.cytaren.jiaoyou.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytaren.jiaoyou.base.BaseResponse;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.util.JsonUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import lib.http.core.client.HttpClient;
import lib.http.core.client.builder.PostRequestBuilder;
import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {

    private HttpServer server;
    private volatile int status;
    private volatile String reply;
    private volatile String received;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.setProperty("http.proxyPort", "9"); // back to the build's refusing proxy
    }

    private void post(ResponseCallback<?> callback, AtomicReference<?> done) throws Exception {
        PostRequestBuilder builder = (PostRequestBuilder) HttpClient.post().url("http://203.0.113.10:10082/app/index.html");
        builder.addParams("param", JsonUtil.toJson(Collections.singletonMap("userId", 7)));
        builder.build().execute(callback);
        for (int i = 0; i < 500 && done.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theReplyIsParsedIntoTheBeanOnTheMainThread() throws Exception {
        status = 200;
        reply = "{\"m_istatus\":1,\"m_strMessage\":\"ok\",\"m_object\":{\"t_id\":7,\"t_sex\":1,\"t_nickName\":\"Ann\"}}";
        AtomicReference<BaseResponse<ChatUserInfo>> got = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        post(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
            @Override
            public void onResponse(BaseResponse<ChatUserInfo> response, int id) {
                thread.set(Thread.currentThread());
                got.set(response);
            }
        }, got);

        assertNotNull(got.get());
        assertEquals(1, got.get().m_istatus);
        assertEquals("Ann", got.get().m_object.t_nickName);
        assertTrue(got.get().m_object.isSexMan());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals("http://203.0.113.10:10082/app/index.html param={\"userId\":7}", URLDecoder.decode(received, "UTF-8"));
    }

    @Test
    public void aFailedOrUnreadableReplyGoesToOnError() throws Exception {
        for (String[] c : new String[][]{{"500", "{}"}, {"200", "<html>"}}) {
            status = Integer.parseInt(c[0]);
            reply = c[1];
            AtomicReference<Exception> error = new AtomicReference<>();
            AtomicReference<Object> response = new AtomicReference<>();
            post(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                @Override
                public void onResponse(BaseResponse<ChatUserInfo> r, int id) {
                    response.set(r);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    error.set(e);
                }
            }, error);
            assertNotNull(c[0], error.get());
            assertNull(response.get());
        }
    }
}
