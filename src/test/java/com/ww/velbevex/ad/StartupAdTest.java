package com.ww.velbevex.ad;

import static com.ww.velbevex.host.StandInAds.date;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.ww.velbevex.LauncherActivity;
import com.ww.velbevex.PhoneTest;
import com.ww.velbevex.activities.ad.AdImageActivity;
import com.ww.velbevex.activities.ad.AdVideoActivity;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.user.WebFragmentContainerActivity;
import com.ww.velbevex.bean.ad.AdBean;
import com.ww.velbevex.bean.ad.UrlPathBean;
import com.ww.velbevex.db.BicycleDbHelper;
import com.ww.velbevex.host.StandInAds;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The startup ad: downloaded after the map has loaded, shown on the next launch, then home. */
public class StartupAdTest extends PhoneTest {

    /**
     * One day in milliseconds, handed to date() to build start and end dates relative to now.
     */
    private static final long DAY = 86400000L;
    private StandInAds ads;

    @Before
    public void setUp() {
        ads = phone.server.ads;
    }

    /**
     * Linear scan over every stored URL row; null means the ad was never stored or its row was
     * removed, which the cleanup test polls for.
     */
    private UrlPathBean stored(String adId) {
        for (UrlPathBean b : new AdDao(BicycleDbHelper.getInstance()).findAllUrlPathBeen()) {
            if (adId.equals(b.getAdId())) return b;
        }
        return null;
    }

    /**
     * Complete only when a row exists, its total size is known (positive) and isDown is set; a cut
     * transfer already has its full fileSize but is not done.
     */
    private boolean downloaded(String adId) {
        UrlPathBean b = stored(adId);
        return b != null && b.getFileSize() > 0 && b.isDown();
    }

    /** The first launch: home, whose map starts the ad download once loaded. */
    private void firstLaunchDownloads(String... adIds) {
        // No ad file is on disk yet, so the first launch must go straight to home.
        assertEquals(MainActivity.class, phone.launch(LauncherActivity.class).getClass());
        // Polls until every listed id is complete; with no ids it returns true at once.
        phone.waitFor(() -> {
            for (String id : adIds) if (!downloaded(id)) return false;
            return true;
        });
    }

    private String onlyAd(String type, String start, String end, String showTime) {
        // Returns the id the server assigns, so callers never hard-code it.
        ads.removeAd("1");
        return ads.addAd(type, "测试广告", start, end, showTime, "");
    }

    @Test
    public void theLoadedMapDownloadsTheListedAds() throws Exception {
        firstLaunchDownloads("1");
        // One listed ad gives exactly one ad row; type "1" is the kind AdImageActivity shows in
        // the next test.
        List<AdBean> list = new AdDao(BicycleDbHelper.getInstance()).findAllAdBeen();
        assertEquals(1, list.size());
        assertEquals("1", list.get(0).getType());
        UrlPathBean b = stored("1");
        // The URL row points back at its ad: url is the file to fetch, tagUrl the link a tap
        // opens.
        assertEquals(list.get(0).getFile_path(), b.getUrl());
        assertEquals(list.get(0).getUrl(), b.getTagUrl());
        File file = new File(b.getPath());
        // The file lands under the app data directory at ad/cache/<id>/ad_<id>.png, beside the
        // cache directory rather than inside it.
        assertEquals(new File(phone.app().getCacheDir().getParent(), "ad/cache/1/ad_1.png"), file);
        // The saved bytes must equal what the server served, and fileSize must equal the real file
        // length.
        assertArrayEquals(ads.file("1"), Files.readAllBytes(file.toPath()));
        assertEquals(file.length(), b.getFileSize());
    }

    @Test
    public void theNextLaunchShowsTheAdUntilSkippedOrCountedDown() {
        firstLaunchDownloads("1");
        // With the file present, the second launch opens the image ad instead of home, and the
        // server records one read.
        assertEquals(AdImageActivity.class, phone.launch(LauncherActivity.class).getClass());
        assertTrue(phone.find("iv_ad").isShown());
        assertEquals(1, ads.reads("1"));
        // Still showing at 2 s; the skip button ends it early and lands on home.
        phone.waitSeconds(2);
        assertEquals(AdImageActivity.class, phone.top().getClass());
        phone.tap("btn_ignore");
        assertEquals(MainActivity.class, phone.top().getClass());

        assertEquals(AdImageActivity.class, phone.launch(LauncherActivity.class).getClass());
        // Left alone it is still up at 4 s and gone by 5 s, so its countdown ends after 4 s and by
        // 5 s.
        phone.waitSeconds(4);
        assertEquals(AdImageActivity.class, phone.top().getClass());
        phone.waitSeconds(1);
        assertEquals(MainActivity.class, phone.top().getClass());
        // Each showing adds one read: two ad launches give 2.
        assertEquals(2, ads.reads("1"));
    }

    @Test
    public void aTapOpensTheAdLinkOverHome() {
        firstLaunchDownloads("1");
        phone.launch(LauncherActivity.class);
        // The tap opens the stored tagUrl, and back returns to home, so the ad screen is not left
        // beneath the web page.
        phone.tap("iv_ad");
        assertEquals(WebFragmentContainerActivity.class, phone.top().getClass());
        assertEquals(stored("1").getTagUrl(), phone.top().getIntent().getStringExtra(WebFragmentContainerActivity.URL_KEY));
        phone.back();
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void aVideoThePlayerCannotPlayGoesHome() {
        // A type "2" (video) ad current from yesterday to tomorrow, so only this ad is listed.
        String id = onlyAd("2", date(-DAY), date(DAY), "0");
        firstLaunchDownloads(id);
        assertEquals(AdVideoActivity.class, phone.launch(LauncherActivity.class).getClass());
        // Show time "0" counts down 5 s.
        phone.waitSeconds(4);
        assertEquals(AdVideoActivity.class, phone.top().getClass());
        VideoView video = (VideoView) phone.find("video_view");
        // The player was handed the downloaded file's path.
        assertEquals(stored(id).getPath(), shadowOf(video).getVideoPath());
        // The phone's player cannot read the file (no movie box) and reports it, as a device's does.
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Only about 4 of the 5 s have passed, so reaching home on a settle shows the error, not
        // the countdown, ended the ad.
        phone.settle();
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void adsOutsideTheirDatesAreNotShownAndDroppedAdsLoseTheirFiles() {
        // One ad starts tomorrow and one ended yesterday; both download, yet the next launch shows
        // neither.
        String coming = onlyAd("1", date(DAY), date(2 * DAY), "3");
        String ended = ads.addAd("1", "过期广告", date(-2 * DAY), date(-DAY), "3", "");
        firstLaunchDownloads(coming, ended);
        assertEquals(MainActivity.class, phone.launch(LauncherActivity.class).getClass());

        File endedFile = new File(stored(ended).getPath());
        assertTrue(endedFile.exists());
        // After the server drops the ended ad, a fresh AdService run deletes its row and file
        // while the upcoming ad's file stays.
        ads.removeAd(ended);
        AdService.startService(phone.top());
        phone.waitFor(() -> stored(ended) == null);
        assertFalse(endedFile.exists());
        assertTrue(new File(stored(coming).getPath()).exists());
        // Neither ad was ever shown, so neither was read.
        assertEquals(0, ads.reads(coming) + ads.reads(ended));
    }

    @Test
    public void aPartlyDownloadedAdIsNotShownAndResumesWithARange() throws Exception {
        String id = onlyAd("1", date(-DAY), date(DAY), "3");
        // The next transfer is cut after 3000 bytes, leaving downloadSize 3000 while fileSize
        // already holds the full length.
        ads.dropNextTransferAfter(3000);
        assertEquals(MainActivity.class, phone.launch(LauncherActivity.class).getClass());
        phone.waitFor(() -> stored(id) != null && stored(id).getDownloadSize() == 3000);
        assertEquals(ads.file(id).length, stored(id).getFileSize());
        // A partial ad is not shown: this launch still goes home.
        assertEquals(MainActivity.class, phone.launch(LauncherActivity.class).getClass());

        // Empties the log so the check below sees only the resumed transfer.
        phone.server.takeLog();
        AdService.startService(phone.top());
        phone.waitFor(() -> downloaded(id));
        // The resumed request asks for bytes 3000 onward and gets 206; the joined file then equals
        // the served bytes and the next launch shows the ad.
        assertTrue(String.join("\n", phone.server.takeLog()).contains("Range: bytes=3000- -> 206"));
        assertArrayEquals(ads.file(id), Files.readAllBytes(new File(stored(id).getPath()).toPath()));
        assertEquals(AdImageActivity.class, phone.launch(LauncherActivity.class).getClass());
    }
}
