/*
 * Robolectric tests for the driver's personal information screen: changing the avatar from the
 * album, picking a city, and a new driver submitting his documents for review. State is checked on
 * the server through info() and locally through UserPreferences. Part of the setup is done
 * directly against the server with call rather than through the screens.
 */
package com.ralbera.banche.jobs.profile;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.profile.Steps.*;
import static org.junit.Assert.*;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.setting.view.CityListActivity;
import com.ralbera.banche.ui.setting.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Test
    public void avatarFromTheAlbumAndCity() throws Exception {
        // The picture is written to the public Pictures folder before the screen opens, so the
        // album choice has an image to offer.
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        SettingActivity s = personal("13900000011");
        String before = info().get("photo").getAsString();
        s.findViewById(R.id.avatar).performClick();
        choose("从相册选择");
        // The change finishes asynchronously, so the test waits for the success toast before
        // reading the new photo.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        String after = info().get("photo").getAsString();
        assertNotEquals(before, after);
        // The locally stored avatar must match the server's new photo value.
        assertEquals(after, UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getUserAvatar());

        s.findViewById(R.id.city_layout).performClick();
        ListView list = waitForActivity(CityListActivity.class, 5_000).findViewById(R.id.city_list);
        // The city name is read from the adapter at position 3 before the click, so it can be
        // compared afterwards with the label and with the server.
        String city = (String) list.getItemAtPosition(3);
        list.performItemClick(list.getChildAt(3), 3, 3);
        waitFor(() -> current() == s && ((TextView) s.findViewById(R.id.city)).getText().toString().equals(city), 10_000);
        assertEquals(city, info().get("city").getAsString());
    }

    @Test
    public void newDriverSubmitsHisDocumentsForReview() {
        // A freshly registered driver has only the consent clause set and none of the required
        // fields, which produces the refusals below.
        call("POST", "mobile/user/updateConsentClause", "token", register("13800000021", "ROLE_DRIVER"));
        SettingActivity s = personal("13800000021");
        s.findViewById(R.id.right_name).performClick();
        assertEquals("请填写完整的必填项", ShadowToast.getTextOfLatestToast());
        // The year editor depends on the plate. With no plate it shows a toast and the screen
        // stays current instead of opening an editor.
        s.findViewById(R.id.year_layout).performClick();
        assertEquals("请先填写车牌号", ShadowToast.getTextOfLatestToast());
        assertSame(s, current());
        s.findViewById(R.id.left_button).performClick();
        // Required fields and document paths are written straight to the server, so the reopened
        // screen loads a complete profile without going through the upload screens.
        call("POST", "mobile/user/update", "token", UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getToken(),
                "detail.alipayId", "a@b.cn", "car.number", "京C11111", "car.shape", "PING_BAN", "idCardFront", "f.png", "idCardBack", "b.png",
                "driverLicense", "d.png", "drivingLicense", "x.png", "carInsurance", "i.png");
        waitForActivity(MainActivity.class, 5_000).findViewById(R.id.user_img).performClick();
        SettingActivity again = waitForActivity(SettingActivity.class, 5_000);
        // Waiting for the plate shows that the new screen has loaded the server data before the
        // submit.
        waitFor(() -> ((TextView) again.findViewById(R.id.plate_num)).getText().toString().equals("京C11111"), 10_000);
        again.findViewById(R.id.right_name).performClick();
        // Submitting sets auditState on the server, and the toast is checked only after that.
        waitFor(() -> "待审核".equals(info().get("auditState").getAsString()), 10_000);
        waitFor(() -> "提交成功，我们将在7个工作日之内完成您的审核。".equals(ShadowToast.getTextOfLatestToast()), 5_000);
    }
}
