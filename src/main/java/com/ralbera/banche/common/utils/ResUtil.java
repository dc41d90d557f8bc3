/*
 * Static shortcuts that fetch resources through BancheApplication.getInstance(), so callers need
 * no Context of their own. Drawables and colors go through ContextCompat, and strings, dimensions
 * and arrays go through getResources(). calculateStatusColor darkens a color as if a black layer
 * of the given alpha lay over it.
 */
package com.ralbera.banche.common.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;

import com.ralbera.banche.common.app.BancheApplication;

public class ResUtil {
	/**
	 * Private constructor keeps the class static-only.
	 */
	private ResUtil(){}
	
	//Resources
	public static Resources getResources(){
		return BancheApplication.getInstance().getResources();
	}
	
	//Drawable
	public static Drawable getDrawable(int id){
		return ContextCompat.getDrawable(BancheApplication.getInstance(), id);
	}
	
	public static String getString(int id){
		return getResources().getString(id);
	}
	
	public static int getColor(int id){
		return ContextCompat.getColor(BancheApplication.getInstance(), id);
	}
	
	/**
	 * Dimensions Value
	 */
	public static float getDimens(int id){
		return getResources().getDimension(id);
	}
	
	public static String[] getStringArray(int id){
		return getResources().getStringArray(id);
	}

    /**
     * 根据透明度计算出相同效果的颜色值
     *
     * @param color 减去透明度颜色
     * @param alpha 透明度 0~255
     * @return 指定透明度的颜色
     */
    public static int calculateStatusColor(@ColorInt int color, int alpha) {

        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by a and rounded; alpha 128 gives a ≈ 0.498, so red 128 becomes
        // 64, and the result is always opaque.
        float a = 1 - alpha / 255f;
        int red = (color >> 16) & 0xff;
        int green = (color >> 8) & 0x0ff;
        int blue = color & 0x0ff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff000000 | (red << 16) | (green << 8) | blue;
    }
}
