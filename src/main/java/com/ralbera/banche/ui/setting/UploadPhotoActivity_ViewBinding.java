/*
 * Binds the activity's view fields and its photo-option array from a view hierarchy, and clears
 * them on unbind. The constructor fails if any required view is missing or has the wrong type.
 */
package com.ralbera.banche.ui.setting;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class UploadPhotoActivity_ViewBinding<T extends UploadPhotoActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public UploadPhotoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the id is absent or the view has
        // another type.
        target.mTxtPhoto = Utils.findRequiredViewAsType(source, R.id.id_photo, "field 'mTxtPhoto'", TextView.class);
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'mImgCover'", ImageView.class);
        target.mUploadBtn = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'mUploadBtn'", Button.class);

        target.mIdCardBusiness = Utils.findRequiredViewAsType(source, R.id.idcard_business, "field 'mIdCardBusiness'", ImageView.class);
        target.mUploadBusiness = Utils.findRequiredViewAsType(source, R.id.upload_business, "field 'mUploadBusiness'", Button.class);

        target.mLlBusiness = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'mLlBusiness'", LinearLayout.class);
        // The string array is read from resources rather than from the view tree.
        Resources res = source.getResources();
        target.mPhotos = res.getStringArray(R.array.array_photo);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; clearing target at the end makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The view fields are nulled so the activity keeps no views after teardown; mPhotos is
        // left as is.
        target.mTxtPhoto = null;
        target.mImgCover = null;
        target.mUploadBtn = null;

        target.mIdCardBusiness = null;
        target.mUploadBusiness = null;

        target.mLlBusiness = null;



        this.target = null;
    }
}
