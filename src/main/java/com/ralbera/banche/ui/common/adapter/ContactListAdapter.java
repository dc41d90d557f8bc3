/*
 * Binds ContactModel items into item_contact rows, showing each name and mobile number, and marks
 * the row whose id equals the id given at construction. Clicks on the row layout and on its delete
 * icon go through the adapter's child-click listener.
 */
package com.ralbera.banche.ui.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.model.ContactModel;
import com.ralbera.banche.ui.R;

public class ContactListAdapter extends BaseQuickAdapter<ContactModel, BaseViewHolder> {
    /**
     * Id of the contact drawn as selected; it is set once in the constructor and never changed
     * here.
     */
    private  long id;
    public ContactListAdapter(long id) {
        super(R.layout.item_contact);
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactModel item) {
        helper.addOnClickListener(R.id.item_layout).addOnClickListener(R.id.iv_del);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        TextView tvMobile = helper.getView(R.id.tv_mobile);
        tvMobile.setText(item.getMobile());
        ImageView img = helper.getView(R.id.iv_selected);
        // Example: with id 5, the row for contact 5 gets single_btn_ok and every other row gets
        // single_btn_no.
        img.setImageResource(item.getId() == id? R.drawable.single_btn_ok : R.drawable.single_btn_no);
    }
}
