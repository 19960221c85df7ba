/*
 * Sends two requests through UserApi while logged in and checks what the test server recorded for
 * each path. The first passes null for two of its three arguments, and the server must record only
 * the single non-null field. The second uploads a random file that starts like a JPEG, together
 * with a name. It then reads the user returned under "obj" and downloads the avatar URL it gives,
 * so the bytes can be compared with what was written.
 */
package com.ww.velbevex.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.PhoneTest;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.user.UserInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What the server receives from HttpRequest: form fields without the null ones, and JPG parts. */
public class RequestTest extends PhoneTest {

    /**
     * TemporaryFolder gives each test a fresh directory and removes it afterwards, so the avatar
     * file never outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nullFieldsAreLeftOutAndAJpgPartArrivesWhole() throws Exception {
        phone.login("13800138003");
        // toBlocking().first() waits for the response, and close releases its body, because only
        // the server's record of the fields is checked.
        UserApi.info("1", null, null).toBlocking().first().close();
        assertEquals(Collections.singletonMap("flag", "1"), phone.server.lastFields("/user/info"));

        // Seed 7 keeps the content the same on every run. The first two bytes are then set to FF
        // D8, the JPEG start marker, while the rest stays random.
        byte[] jpg = new byte[5000];
        new Random(7).nextBytes(jpg);
        jpg[0] = (byte) 0xFF;
        jpg[1] = (byte) 0xD8;
        File avatar = folder.newFile("face.jpg");
        Files.write(avatar.toPath(), jpg);
        String data = UserApi.modify(avatar, "小明", null).map(new ApiModel.ResponseBodyFunc()).toBlocking().first().getData();
        UserInfoBean info = JSONObject.parseObject(data).getObject("obj", UserInfoBean.class);

        assertEquals(Collections.singletonMap("name", "小明"), phone.server.lastFields("/user/modify"));
        assertEquals("小明", info.getName());
        // The server keeps the "avatar" part under its file name and serves its bytes back.
        assertTrue(info.getAvatar(), info.getAvatar().endsWith("_face.jpg"));
        assertArrayEquals(jpg, read(new URL(info.getAvatar())));
    }

    /**
     * Copies the stream into memory 4096 bytes at a time. A read into a non-empty buffer returns
     * at least one byte or -1 at the end, so the loop stops only at the end of the stream.
     */
    private static byte[] read(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
