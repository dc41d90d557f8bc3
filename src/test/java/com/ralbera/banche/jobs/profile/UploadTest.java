/*
 * Robolectric tests for the document upload screens reached from the personal information screen.
 * Pictures made by Steps.picture are offered through device.Camera or the album folder, picked
 * through the choose dialog or the album activity, and then uploaded. Success is read from the
 * server with info(). For one document it is also read from the preview screen built from its
 * stored path.
 */
package com.ralbera.banche.jobs.profile;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.profile.Steps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.PreviewActivity;
import com.ralbera.banche.ui.setting.UploadCardPhotoActivity;
import com.ralbera.banche.ui.setting.UploadPhotoActivity;
import com.ralbera.banche.ui.setting.view.SettingActivity;
import com.yanzhenjie.album.AlbumActivity;

import device.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void idCardFrontFromTheCameraBackFromTheAlbum() throws Exception {
        // Camera.setPicture is given a picture file in the cache folder for the camera choice,
        // while the back side comes from the album folder. The two stored images therefore come
        // from different files.
        Camera.setPicture(picture(RuntimeEnvironment.getApplication().getCacheDir(), "front.png").getPath());
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "back.png");
        SettingActivity s = personal("13900000011");
        s.findViewById(R.id.idcard_button).performClick();
        UploadCardPhotoActivity up = waitForActivity(UploadCardPhotoActivity.class, 5_000);
        up.findViewById(R.id.idcard).performClick();
        choose("拍照");
        // The pause lets the picked picture settle in its slot before the upload is tried.
        pass(500);
        up.findViewById(R.id.upload_btn).performClick();
        // With only the front chosen, uploading is refused with a toast.
        assertEquals("请选择上传身份证正反两面", ShadowToast.getTextOfLatestToast());
        up.findViewById(R.id.idcard_rigth).performClick();
        choose("从相册选择");
        pass(500);
        up.findViewById(R.id.upload_btn).performClick();
        waitFor(() -> current() == s, 10_000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject u = info();
        assertTrue(u.toString(), u.get("idCardFront").getAsString().length() > 0 && u.get("idCardBack").getAsString().length() > 0);
        // Both sides must be stored and must differ, since they came from different files.
        assertNotEquals(u.get("idCardFront"), u.get("idCardBack"));
    }

    /** Picks the newest picture of the device's album for the upload screen's slot. */
    private static void fromAlbum(Activity up, int slot) {
        up.findViewById(slot).performClick();
        choose("从相册选择");
        AlbumActivity album = waitForActivity(AlbumActivity.class, 5_000);
        // The album's grid is found by position, as the second child of the content root's first
        // child, so this lookup depends on the album library's layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        assertTrue(grid.getCount() > 0);
        // With a null view and position 0, the click selects the grid's first item.
        grid.performItemClick(null, 0, 0);
        // The confirm button's label carries the selected count, here one of one.
        byText(album.getWindow().getDecorView(), "确定(1/1)").performClick();
        waitFor(() -> current() == up, 5_000);
    }

    @Test
    public void documentPhotosFromTheAlbum() throws Exception {
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "licence.png");
        SettingActivity s = personal("13900000011");
        // Each of these screens has one picture slot, and the upload returns to s before the next
        // button is clicked.
        int[] buttons = {R.id.driver_button, R.id.xinshi_button, R.id.office_button, R.id.cargo_insurance_button, R.id.carphoto_button};
        for (int b : buttons) {
            s.findViewById(b).performClick();
            UploadPhotoActivity up = waitForActivity(UploadPhotoActivity.class, 5_000);
            fromAlbum(up, R.id.idcard);
            up.findViewById(R.id.upload_btn).performClick();
            waitFor(() -> current() == s, 10_000);
        }
        // This screen has two slots, idcard and idcard_business, and both are filled before the
        // upload.
        s.findViewById(R.id.baoxian_button).performClick();
        UploadPhotoActivity up = waitForActivity(UploadPhotoActivity.class, 5_000);
        fromAlbum(up, R.id.idcard);
        fromAlbum(up, R.id.idcard_business);
        up.findViewById(R.id.upload_btn).performClick();
        waitFor(() -> current() == s, 10_000);
        JsonObject u = info();
        // Seven pictures were uploaded in all. Each of these six keys and the car's photo must be
        // non-empty.
        for (String key : new String[]{"driverLicense", "drivingLicense", "jobCard", "cargoInsurance", "carInsurance", "carInsuranceThree"}) {
            assertTrue(key, u.get(key).getAsString().length() > 0);
        }
        assertTrue(u.getAsJsonObject("car").get("photo").getAsString().length() > 0);

        // Waiting for business to become visible lets the screen catch up with the uploads before
        // driver is tapped.
        waitFor(() -> s.findViewById(R.id.business).getVisibility() == View.VISIBLE, 5_000);
        s.findViewById(R.id.driver).performClick();
        PreviewActivity preview = waitForActivity(PreviewActivity.class, 5_000);
        // The preview receives full URLs: IMAGE_REQUEST_HOST followed by the path the server
        // stored, under the extra key as spelled here.
        assertEquals(Settings.IMAGE_REQUEST_HOST + u.get("driverLicense").getAsString(),
                preview.getIntent().getStringArrayListExtra("intnet_extra_imageurls").get(0));
        ViewPager pager = preview.findViewById(R.id.viewPager);
        // The picture counts as loaded once the pager's first page holds a BitmapDrawable.
        waitFor(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable, 10_000);
    }
}
