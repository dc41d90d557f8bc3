/*
 * Takes a fresh driver who has not been audited from a grab to the completion screen, fills its
 * rows through their editor screens, and checks each value on screen and in the server profile.
 * The second test checks the refusals in each editor and the dialog shown when backing out.
 * completeInfo sets up cargo, driver and home and waits for the tip before grabbing. edit opens a
 * row's editor, types a value, confirms, and returns once the completion screen is back. The car
 * model row refuses until a plate number exists, so the model is chosen last.
 */
package com.ralbera.banche.jobs.home;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.CompleteInfoActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.RealCodeActivity;
import com.ralbera.banche.ui.home.ui.activity.RealNameActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.ralbera.banche.ui.setting.CarModelSettingActivity;
import com.ralbera.banche.ui.setting.view.CarInfoSettingActivity;
import com.ralbera.banche.ui.setting.view.PlateNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A driver whose data is not complete is sent from his grab to complete it, row by row. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoTest {

    /**
     * Needs a cargo to grab and a registered driver who has not been audited; the grab waits until
     * the home shows the incomplete-data tip.
     */
    private static CompleteInfoActivity completeInfo() {
        publishCargo();
        GrabTest.driver("13800000003");
        MainActivity home = GrabTest.home("13800000003");
        waitFor(() -> ((TextView) home.findViewById(R.id.tv_tip)).getText().toString().equals("请完善车辆及证件资料并提交审核"), 10_000);
        GrabTest.grab(home);
        CompleteInfoActivity info = waitForActivity(CompleteInfoActivity.class, 10_000);
        pass(1_100);
        return info;
    }

    /** Opens the editor of the row, types the value and confirms; back on the screen once the server took it. */
    private static void edit(CompleteInfoActivity info, int row, Class<? extends Activity> editor, int field, String value) {
        info.findViewById(row).performClick();
        // The editor is awaited by its class, so a row paired with the wrong editor fails here and
        // not later when the text is typed.
        Activity e = waitForActivity(editor, 5_000);
        ((TextView) e.findViewById(field)).setText(value);
        // right_name is the confirm button in every editor these tests open.
        e.findViewById(R.id.right_name).performClick();
        waitForActivity(CompleteInfoActivity.class, 10_000);
        pass(1_100);
    }

    /**
     * Reads the value text of one row; this overload takes the screen and a view id.
     */
    private static String shown(CompleteInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void driverCompletesHisDataFromTheGrab() {
        CompleteInfoActivity info = completeInfo();
        edit(info, R.id.driver_name_layout, RealNameActivity.class, R.id.real_name, "赵师傅");
        waitFor(() -> shown(info, R.id.driver_name_value).equals("赵师傅"), 10_000);
        edit(info, R.id.driver_code_layout, RealCodeActivity.class, R.id.real_code, "110101199001011234");
        waitFor(() -> shown(info, R.id.driver_code_value).equals("110101199001011234"), 10_000);
        edit(info, R.id.car_code_layout, PlateNumberActivity.class, R.id.nickname, "京B12345");
        waitFor(() -> shown(info, R.id.car_code_value).equals("京B12345"), 10_000);
        edit(info, R.id.car_length_layout, CarInfoSettingActivity.class, R.id.carinfo, "13.5");
        // A length of 13.5 is shown with two decimals and a 米 suffix, while the server keeps 13.5.
        waitFor(() -> shown(info, R.id.car_length_value).equals("13.50米"), 10_000);

        info.findViewById(R.id.car_model_layout).performClick();
        CarModelSettingActivity models = waitForActivity(CarModelSettingActivity.class, 5_000);
        RecyclerView list = models.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() > 1, 10_000);
        // The second entry, child 1, is expected to be 斜板; the wait for more than one child makes
        // sure that entry exists.
        list.getChildAt(1).findViewById(R.id.item_layout).performClick();
        waitForActivity(CompleteInfoActivity.class, 10_000);
        waitFor(() -> shown(info, R.id.car_model_value).equals("斜板"), 10_000);

        // The server profile is read with a fresh token for the driver and must hold every value
        // entered above.
        JsonObject me = call("GET", "mobile/user/getInfo", "token", token("13800000003", "123456"));
        assertEquals("赵师傅", me.get("trueName").getAsString());
        assertEquals("110101199001011234", me.get("idCardNo").getAsString());
        assertEquals("京B12345", me.getAsJsonObject("car").get("number").getAsString());
        assertEquals("斜板", me.getAsJsonObject("car").get("shape").getAsString());
        assertEquals(13.5, me.getAsJsonObject("car").get("length").getAsDouble(), 0);
    }

    @Test
    public void emptyOrWrongEntriesAreRefusedAndBackOffersTheOrders() {
        CompleteInfoActivity info = completeInfo();
        info.findViewById(R.id.car_model_layout).performClick();
        // With no plate number yet, tapping the model row is refused at once with a toast.
        assertEquals("请先填写车牌号", ShadowToast.getTextOfLatestToast());
        // refused and rows are parallel arrays: entry i gives the row and field ids, the value to
        // type, and the toast it must raise. For example, i = 2 types 京12345 into the plate editor
        // and expects 请输入准确车牌号.
        String[][] refused = {{"", "请输入真实姓名"}, {"", "请输入身份证号"}, {"京12345", "请输入准确车牌号"}};
        int[][] rows = {{R.id.driver_name_layout, R.id.real_name}, {R.id.driver_code_layout, R.id.real_code},
                {R.id.car_code_layout, R.id.nickname}};
        for (int i = 0; i < rows.length; i++) {
            info.findViewById(rows[i][0]).performClick();
            // Each row opens a different editor class, so the loop waits for any screen other than
            // the completion screen and uses that one.
            waitFor(() -> !(current() instanceof CompleteInfoActivity), 5_000);
            Activity e = current();
            ((TextView) e.findViewById(rows[i][1])).setText(refused[i][0]);
            e.findViewById(R.id.right_name).performClick();
            assertEquals(refused[i][1], ShadowToast.getTextOfLatestToast());
            // left_button leaves the editor without a saved value and returns to the completion
            // screen for the next row.
            e.findViewById(R.id.left_button).performClick();
            waitForActivity(CompleteInfoActivity.class, 5_000);
            pass(1_100);
        }
        // Backing out of the completion screen shows a dialog, and confirming it leads to the
        // order list.
        info.findViewById(R.id.left_button).performClick();
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("抢单成功！请尽快补齐车辆和司机信息，以免影响运输", ((TextView) tip.findViewById(R.id.title)).getText().toString());
        tip.findViewById(R.id.confirm_btn).performClick();
        waitForActivity(OrderListActivity.class, 5_000);
    }
}
