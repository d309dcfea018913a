/*
 * Drives the shipping-address screens inside Robolectric. setUp signs in and opens AddressListUI,
 * and the helpers add addresses through AddAddressUI and the CitiesActivity area picker, whose
 * result is handed back to the form by hand with receiveResult. After a form closes, the list is
 * brought up to date by resuming it, so the controller is kept in a field and reload() pauses and
 * resumes it before waiting on the list's data. Rows are read from the adapter's data by rows(),
 * and as laid-out views to click by row(); the server's copy is read with TestAccounts.post on
 * address/index.
 */
package com.sysavia.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sysavia.myapplication.adapter.AddressListAdapter;
import com.sysavia.myapplication.bean.AddressListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.kankan.wheel.widget.WheelView;
import com.sysavia.myapplication.ui.AddAddressUI;
import com.sysavia.myapplication.ui.AddressListUI;
import com.sysavia.myapplication.ui.CitiesActivity;
import com.sysavia.myapplication.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 shipping addresses: AddressListUI, AddAddressUI, CitiesActivity over the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Kept so reload() can pause and resume the same list screen.
     */
    private ActivityController<AddressListUI> controller;
    private AddressListUI list;

    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(AddressListUI.class).setup();
        list = controller.get();
        // The first load is done once the ll_loading view is gone.
        StubServerProcess.waitFor(() -> list.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
    }

    /** Comes back to the list (onResume reloads it) and waits until the reloaded list shows what is expected. */
    private void reload(Callable<Boolean> until) throws Exception {
        // Pausing first makes the resume a return to the screen.
        controller.pause().resume();
        StubServerProcess.waitFor(until);
    }

    private List<AddressListEntity.AddressDetails> rows() {
        RecyclerView rv = list.findViewById(R.id.list_recycle);
        // Reads the adapter's data rather than its views, so no layout is needed.
        return ((AddressListAdapter) rv.getAdapter()).getList();
    }

    private View row(int position, int id) {
        RecyclerView rv = list.findViewById(R.id.list_recycle);
        // A width of 480 px with unspecified height lays the rows out, so a view holder exists for
        // position; findViewHolderForAdapterPosition returns null for a row that isn't laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the area picker from the form, turns the province wheel to provinceIndex and confirms. */
    private void pickArea(AddAddressUI form, int provinceIndex) {
        form.findViewById(R.id.ll_area).performClick();
        Intent start = shadowOf(form).getNextStartedActivity();
        CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class, start).setup().get();
        ((WheelView) cities.findViewById(R.id.id_province)).setCurrentItem(provinceIndex);
        // Confirm finishes the picker with a result; receiveResult then hands its code and intent
        // to the form, as returning to it would.
        cities.findViewById(R.id.btn_confirm).performClick();
        assertTrue(cities.isFinishing());
        shadowOf(form).receiveResult(start, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    /** Adds an address through 添加地址 → AddAddressUI → CitiesActivity → 保存. */
    private void add(String name, String mobile, String address, int provinceIndex) throws Exception {
        list.findViewById(R.id.ll_add_address).performClick();
        // Built from the intent the list started, so the form opens in add mode, titled 新增地址.
        final AddAddressUI form = Robolectric.buildActivity(AddAddressUI.class, shadowOf(list).getNextStartedActivity()).setup().get();
        type(form, R.id.et_shouhuoren, name);
        type(form, R.id.et_mobile, mobile);
        type(form, R.id.et_xiangxidizhi, address);
        pickArea(form, provinceIndex);
        form.findViewById(R.id.btn_save).performClick();
        // The save goes to the server, and the form finishes once it is stored.
        StubServerProcess.waitFor(form::isFinishing);
        assertEquals("地址添加成功!", ShadowToast.getTextOfLatestToast());
    }

    /** J34: add two addresses, set the second as default, edit one, delete one, pick one for an order. */
    @Test
    public void j34AddDefaultEditDeletePick() throws Exception {
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_my_wants).getVisibility());
        // Province index 4 for the first address, 2 for the second.
        add("张三", "13900000001", "皮革路1号", 4);
        add("李四", "13900000002", "皮革路2号", 2);
        // After resuming, the list holds both, and the first one added is the default.
        reload(() -> rows().size() == 2);
        assertEquals("1", rows().get(0).is_default);
        assertEquals("张三", ((TextView) row(0, R.id.tv_address_contacts)).getText().toString());

        // default: the second one
        row(1, R.id.cb_set_default_address).performClick();
        StubServerProcess.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray saved = TestAccounts.post("address/index", "sid", SPUtils.getString(list, "SID")).getAsJsonArray("list");
        assertEquals("0", saved.get(0).getAsJsonObject().get("is_default").getAsString());
        assertEquals("1", saved.get(1).getAsJsonObject().get("is_default").getAsString());

        // edit the first one: the form loads it (area named from area.json) and saves the change
        row(0, R.id.tv_update).performClick();
        final AddAddressUI edit = Robolectric.buildActivity(AddAddressUI.class, shadowOf(list).getNextStartedActivity()).setup().get();
        StubServerProcess.waitFor(() -> ((EditText) edit.findViewById(R.id.et_shouhuoren)).getText().length() > 0);
        // The area picked with province index 4 is shown by its name.
        assertEquals("广东省广州市", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("修改地址", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        type(edit, R.id.et_shouhuoren, "张三丰");
        edit.findViewById(R.id.btn_save).performClick();
        StubServerProcess.waitFor(edit::isFinishing);
        // After the save, resuming the list shows the new name in the first row.
        reload(() -> "张三丰".equals(rows().get(0).contacts));

        // delete the first one after confirming
        row(0, R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_ok).performClick();
        StubServerProcess.waitFor(() -> rows().size() == 1);
        assertEquals("李四", rows().get(0).contacts);

        // tapping a row returns it to the order screen that asked
        row(0, R.id.item_ll).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("李四", picked.getStringExtra("contacts"));
        assertEquals("13900000002", picked.getStringExtra("mobile"));
        assertEquals(rows().get(0).id, picked.getStringExtra("User_address_id"));
        assertEquals(rows().get(0).id, Constants.select_address.id);
    }

    /** J34: leaving the area picker by back keeps AddAddressUI open with no area. */
    @Test
    public void j34AreaPickerBackKeepsForm() throws Exception {
        list.findViewById(R.id.ll_add_address).performClick();
        AddAddressUI form = Robolectric.buildActivity(AddAddressUI.class, shadowOf(list).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.ll_area).performClick();
        Intent start = shadowOf(form).getNextStartedActivity();
        CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class, start).setup().get();
        // Back from the picker: its result is passed on as it is, and the form keeps an empty
        // area.
        cities.onBackPressed();
        shadowOf(form).receiveResult(start, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(!form.isFinishing());
        assertEquals("", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
    }

    /** AddAddressUI reports the first empty field, the area last, and sends nothing. */
    @Test
    public void emptyFieldsAreReported() throws Exception {
        list.findViewById(R.id.ll_add_address).performClick();
        AddAddressUI form = Robolectric.buildActivity(AddAddressUI.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("新增地址", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        View save = form.findViewById(R.id.btn_save);
        // Each save reports the first empty field in form order: receiver, phone, detail and then
        // area.
        save.performClick();
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_shouhuoren, "王五");
        save.performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_mobile, "13900000003");
        save.performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_xiangxidizhi, "皮革路3号");
        save.performClick();
        assertEquals("请选择地址区域", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        // The server holds no address, so none of the refused saves reached it.
        assertEquals(0, TestAccounts.post("address/index", "sid", SPUtils.getString(form, "SID")).get("total_entries").getAsInt());
    }
}
