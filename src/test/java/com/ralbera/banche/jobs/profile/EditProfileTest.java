/*
 * Robolectric tests for the personal-information editors reached from SettingActivity. Each editor
 * is opened by clicking a row, filled through whichever text field it has, and confirmed with
 * right_name. Success is judged both by the row's label on the settings screen and by the server
 * profile that info() fetches. A refusal is judged by the toast and by the editor staying on top.
 * The helpers build on each other: type opens and fills an editor, then edit and refused confirm
 * it and either wait or check.
 */
package com.ralbera.banche.jobs.profile;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.profile.Steps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.setting.CarModelSettingActivity;
import com.ralbera.banche.ui.setting.YanHuoDanActivity;
import com.ralbera.banche.ui.setting.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /** Opens the row's editor and types the value; returns the editor. */
    private static Activity type(SettingActivity s, int row, String value) {
        s.findViewById(row).performClick();
        // The editor is whatever activity replaces s, so one helper serves every row without
        // naming its class.
        waitFor(() -> current() != s, 5_000);
        Activity editor = current();
        // Editors use either a nickname or a carinfo field. The nickname id is tried first and
        // carinfo is taken when it is absent.
        EditText field = editor.findViewById(R.id.nickname) != null ? editor.findViewById(R.id.nickname) : editor.findViewById(R.id.carinfo);
        field.setText(value);
        return editor;
    }

    /** Types the value into the row's editor and confirms; waits until the screen shows the label. */
    private static void edit(SettingActivity s, int row, int label, String value, String shown) {
        type(s, row, value).findViewById(R.id.right_name).performClick();
        // The wait passes only when s is back on top and the label holds the shown text, which can
        // differ from what was typed, as with the car size rows.
        waitFor(() -> current() == s && ((TextView) s.findViewById(label)).getText().toString().equals(shown), 10_000);
    }

    /** Types into the row's editor and confirms: the editor stays with its message; back to the screen. */
    private static void refused(SettingActivity s, int row, String value, String message) {
        Activity editor = type(s, row, value);
        editor.findViewById(R.id.right_name).performClick();
        // A refused editor neither closes nor saves, so a short pause stands in for a wait. Then
        // both the toast text and the still-current editor are checked.
        pass(300);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertSame(editor, current());
        // left_button backs out without saving, leaving s current for the next call.
        editor.findViewById(R.id.left_button).performClick();
        waitFor(() -> current() == s, 5_000);
    }

    @Test
    public void eachEditorSavesItsField() {
        SettingActivity s = personal("13900000011");
        edit(s, R.id.nick_layout, R.id.nickname, "老刘", "老刘");
        edit(s, R.id.weixin_layout, R.id.weixin, "liu_wx", "liu_wx");
        edit(s, R.id.company_layout, R.id.company, "顺达物流", "顺达物流");
        edit(s, R.id.kaihubank_layout, R.id.kaihubank, "工商银行", "工商银行");
        edit(s, R.id.bank_cardno_layout, R.id.bank_cardno, "6222020200112233445", "6222020200112233445");
        edit(s, R.id.bank_usern_layout, R.id.bank_usern, "刘强", "刘强");
        edit(s, R.id.zhifubao_layout, R.id.zhifubao, "liu@example.com", "liu@example.com");
        edit(s, R.id.zhifubao_un_layout, R.id.zhifubao_un, "刘强", "刘强");
        edit(s, R.id.year_layout, R.id.year, "2019", "2019");
        edit(s, R.id.plate_num_layout, R.id.plate_num, "京B67890", "京B67890");
        edit(s, R.id.brand_layout, R.id.brand, "解放", "解放");
        // Car sizes come back formatted. A weight of 12.5 shows with a T suffix and width gains a
        // metre suffix. A typed length of 13 shows as 13.0 because the value is held as a decimal.
        edit(s, R.id.car_weight_layout, R.id.car_weight_value, "12.5", "12.5 T");
        edit(s, R.id.car_width_layout, R.id.car_width_value, "2.5", "2.5米");
        edit(s, R.id.car_length_layout, R.id.car_length_value, "13", "13.0米");
        // The server fields are joined into one string and compared at once, so a mismatch shows
        // every value together.
        JsonObject u = info();
        JsonObject car = u.getAsJsonObject("car");
        assertEquals("老刘 liu_wx 顺达物流 工商银行 6222020200112233445 刘强 liu@example.com 刘强",
                String.join(" ", u.get("nickname").getAsString(), u.get("weixin").getAsString(), u.get("company").getAsString(),
                        u.get("bankName").getAsString(), u.get("bankNo").getAsString(), u.get("bankUser").getAsString(),
                        u.get("alipayId").getAsString(), u.get("alipayTruename").getAsString()));
        // Car values live in the nested car object. Length was typed as 13 and is stored as 13.0.
        assertEquals("2019 京B67890 解放 12.5 2.5 13.0", String.join(" ", car.get("buyDate").getAsString(),
                car.get("number").getAsString(), car.get("brand").getAsString(), car.get("loadWeight").getAsString(),
                car.get("width").getAsString(), car.get("length").getAsString()));
    }

    @Test
    public void carModelFromTheServerListAndInsuranceAmount() {
        SettingActivity s = personal("13900000011");
        s.findViewById(R.id.car_model_layout).performClick();
        CarModelSettingActivity models = waitForActivity(CarModelSettingActivity.class, 5_000);
        // The model list comes from the server, so the test waits until the wanted text is
        // present. The row is then taken as the recycler view's child at that text's index in
        // texts(models.recyclerview).
        waitFor(() -> texts(models.recyclerview).contains("落地板"), 10_000);
        View row = models.recyclerview.getChildAt(texts(models.recyclerview).indexOf("落地板"));
        row.findViewById(R.id.item_layout).performClick();
        waitFor(() -> current() == s && ((TextView) s.findViewById(R.id.car_model_value)).getText().toString().equals("落地板"), 10_000);
        assertEquals("落地板", info().getAsJsonObject("car").get("shape").getAsString());

        s.findViewById(R.id.yan_huo_layout).performClick();
        Activity amount = waitForActivity(YanHuoDanActivity.class, 5_000);
        EditText field = amount.findViewById(R.id.yan_huo_dan);
        // The field is cleared first so the empty-amount refusal is checked whatever the field
        // held.
        field.setText("");
        amount.findViewById(R.id.right_name).performClick();
        assertEquals("请输入您的承运人责任险", ShadowToast.getTextOfLatestToast());
        field.setText("50");
        amount.findViewById(R.id.right_name).performClick();
        waitFor(() -> current() == s && ((TextView) s.findViewById(R.id.yan_huo_num)).getText().toString().equals("50"), 10_000);
        // The amount typed as the text 50 is stored as a number and compared as 50.0 with zero
        // tolerance.
        assertEquals(50.0, info().getAsJsonObject("car").get("cargoInsuranceCoverage").getAsDouble(), 0);
    }

    @Test
    public void editorsRefuseEmptyOrWrongInput() {
        SettingActivity s = personal("13900000011");
        // A lone space is refused just like an empty nickname.
        refused(s, R.id.nick_layout, " ", "请输入用户昵称");
        refused(s, R.id.company_layout, "", "请输入公司名称");
        // A plate in the wrong format is refused. The assertion below then shows the server still
        // holds the seeded plate, so none of the refused edits was saved.
        refused(s, R.id.plate_num_layout, "ABC1234", "请输入准确车牌号");
        refused(s, R.id.car_weight_layout, "", "请输入载重");
        assertEquals("京A12345", info().getAsJsonObject("car").get("number").getAsString());

        // This editor's field carries the nickname id.
        EditText name = type(s, R.id.zhifubao_un_layout, "").findViewById(R.id.nickname);
        // Typing goes through the field's length limit: a 12-character name is kept as its first
        // 10 characters.
        name.append("阿卜杜热合曼·买买提艾力");
        assertEquals("阿卜杜热合曼·买买提", name.getText().toString());
    }
}
