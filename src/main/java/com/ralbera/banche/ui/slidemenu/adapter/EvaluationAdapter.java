/*
 * Binds each evaluation into an evaluation_item row: the reviewer's avatar, nickname and username,
 * plus the rating text and its color.
 */
package com.ralbera.banche.ui.slidemenu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.model.EvaluationRsponse;
import com.ralbera.banche.ui.R;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

public class EvaluationAdapter extends BaseQuickAdapter<EvaluationRsponse, BaseViewHolder> {

    /**
     * Kept only to look up color resources in convert.
     */
    private Context context;

    public EvaluationAdapter(Context context) {
        super(R.layout.evaluation_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationRsponse item) {
        //将评价人头像显示
        GlideImageLoader.displayImg((ImageView) helper.getView(R.id.avatar), item.getUser() == null ? null : Settings.IMAGE_REQUEST_HOST+item.getUser().getPhoto(), R.drawable.default_120);
        //显示评价人的名字
        ((TextView) helper.getView(R.id.username)).setText(item.getUser() == null ? "" : item.getUser().getNickname());
        //显示评价人的电话
        ((TextView) helper.getView(R.id.telephone)).setText(item.getUser() == null ? "" : item.getUser().getUsername());
        //为TextView设置评价
        ((TextView) helper.getView(R.id.rating)).setText(item.translateStar());
        //让红色的星星是红色，其他都是灰色
        ((TextView) helper.getView(R.id.rating)).setTextColor(item.getStar()<0?context.getResources().getColor(R.color.edit_color):context.getResources().getColor(R.color.red));
    }
 }
