/*
 * Host stand-in (not app code): the phone shell. Starts the stand-in server, launches the app's
 * LauncherActivity under Robolectric and takes one command a line from standard input, or from the
 * file named by the system property shell.script. After each command it prints the screen.
 * Start: java -cp <test class path> org.junit.runner.JUnitCore com.ww.velbevex.host.PhoneShell
 */
package com.ww.velbevex.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import cn.marno.kkqrcode.ScannerView;

import com.amap.api.location.AMapLocationClient;
import com.ww.velbevex.LauncherActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneShell {

    private Phone phone;

    @Test
    public void run() throws Exception {
        phone = new Phone();
        String script = System.getProperty("shell.script");
        try (BufferedReader in = new BufferedReader(script == null
                ? new InputStreamReader(System.in) : new FileReader(script))) {
            phone.launch(LauncherActivity.class);
            System.out.print(phone.describe());
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit")) {
                    break;
                }
                try {
                    command(line.split("\\s+", 3));
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                System.out.print(phone.describe());
            }
        } finally {
            phone.close();
        }
    }

    private void command(String[] c) throws Exception {
        switch (c[0]) {
            case "tap":
                phone.tap(rest(c));
                break;
            case "type":
                phone.type(c[1], c.length > 2 ? c[2] : "");
                break;
            case "back":
                phone.back();
                break;
            case "wait":
                phone.waitSeconds(Long.parseLong(c[1]));
                break;
            case "geo":
                AMapLocationClient.setDevicePosition(Double.parseDouble(c[1]), Double.parseDouble(c[2]));
                phone.waitSeconds(2);
                break;
            case "camera":
                ScannerView.setCameraImage(new File(c[1]));
                phone.waitSeconds(1);
                break;
            case "pick":
                if (!phone.answerExternal(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(c[1]))),
                        Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK)) {
                    System.out.println("! no image picker is open");
                }
                break;
            case "map":
                MapHost.command(phone, rest(c));
                break;
            case "lock":
                System.out.println("(" + ("open".equals(c[1]) ? phone.lock.open(c.length > 2 ? c[2] : null)
                        : phone.lock.close(c.length > 2 ? c[2] : null)) + ")");
                break;
            case "bluetooth":
                phone.lock.setBluetooth("on".equals(c[1]));
                break;
            case "contacts":
                AddressBook.fill(rest(c).split("\\s+"));
                break;
            case "shot":
                shot(new File(c[1]));
                break;
            case "launch":
                // The app's icon again: the launcher screen, then the stored startup ad or home.
                phone.launch(LauncherActivity.class);
                break;
            default:
                System.out.println("! commands: tap, type, back, wait, geo, camera, pick, map, lock open|close [bike], bluetooth on|off, contacts <name> <number>..., shot, launch, quit");
        }
    }

    private static String rest(String[] c) {
        return c.length > 2 ? c[1] + " " + c[2] : c[1];
    }

    private void shot(File file) throws Exception {
        View root = phone.top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(shot saved to " + file + ")");
    }
}
