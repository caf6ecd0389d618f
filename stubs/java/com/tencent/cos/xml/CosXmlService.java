// Stand-in for Tencent COS XML (com.tencent.qcloud:cosxml, not served): no cloud storage here; an upload stores the
// file under the app's files dir (cos/<bucket>/<key>) and answers the object's URL, as COS would.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CosXmlService {
    private final File root;
    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig config) {
        this.root = new File(context.getFilesDir(), "cos");
        this.config = config;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dest = new File(new File(root, request.getBucket()), request.getCosPath());
                    dest.getParentFile().mkdirs();
                    Files.copy(new File(request.getSrcPath()).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    CosXmlResult result = new CosXmlResult();
                    String key = request.getCosPath().startsWith("/") ? request.getCosPath() : "/" + request.getCosPath();
                    // The https setting is ignored.
                    result.accessUrl = request.getBucket() + ".cos." + config.getRegion() + ".myqcloud.com" + key;
                    listener.onSuccess(request, result);
                } catch (Exception e) {
                    // Every failure, copy errors included, comes as a client exception with no
                    // service exception.
                    listener.onFail(request, new CosXmlClientException(e.toString()), null);
                }
            }
        }).start();
    }
}
