/*
 * Holds the rows of a list and builds their views. getView asks the subclass's bindView for the
 * row, then attaches the click and long-click handlers registered per child view id through
 * setOnInViewClickListener. The backing list is the very object passed to setList, and the add and
 * remove methods change it in place and then notify the view. It also tracks a long-press position
 * set by the owning screen and caches image display options per style key.
 */
package com.ralbera.banche.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralbera.banche.common.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * Null until setList is called; getCount and isEmpty treat null as empty, while addList,
	 * addItem and removeItem(T) need setList first.
	 */
	protected List<T> group = null;

	protected LayoutInflater mInflater;
	protected Context context;
	/**
	 *  图片设置
	 *  key: 样式； value：样式设置
	 */
	private Map<Integer, Object> mDisplayImageOptionMap;


	/**
	 * 
	 * item中的控件的事件
	 */
	protected Map<Integer, onInternalClickListener<T>> mCanClickItem;


	/**
	 * Keeps the last position that was not -1 after setPosition(-1) clears mPosition.
	 */
	protected int mLongPressPosition = -1;
	protected int mPosition = -1;
	
	public BaseListAdapter(Context context) {
		super();
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return group == null ? 0 : group.size();
	}

	@Override
	public T getItem(int position) {
		if (group.size() <= position) {
			return null;
		}
		return group.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		if (group == null) {
			return true;
		}
		return group.isEmpty();
	}

	public void setList(List<T> items) {
		group = items;
		// Replacing or clearing the list invalidates the data set, while adds and removes only
		// report a change.
		notifyDataSetInvalidated();
	}

	public void addList(List<T> items) {
		if (items == null) {
			return;
		}
		group.addAll(items);
		notifyDataSetChanged();
	}

	public void clearList() {
		if (group != null) {
			group.clear();
			notifyDataSetInvalidated();
		}
	}

	public List<T> getList() {
		return group;
	}



	public void setPosition(int position) {
		mPosition = position;
		if (position != -1) {
			mLongPressPosition = position;
		}
		notifyDataSetChanged();
	}


	public int getPosition() {
		return mPosition;
	}

	/**
	 * 加一条记录
	 * @param item
	 */
	public void addItem(T item) {
		group.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 在指定的位置加一个item
	 * @param index
	 * @param item
	 */
	public void addItem(int index, T item) {
		group.add(index, item);
		notifyDataSetChanged();
	}

	
	public void addTopItem(T item) {
		group.add(0,item);
		notifyDataSetChanged();
	}
	
	/**
	 * 删除item
	 * @param item
	 */
	public void removeItem(T item) {
		group.remove(item);
		notifyDataSetChanged();
	}

	/**
	 * 删除第下标i的item
	 * @param i
	 */
	public void removeItem(int i) {
		// Only an empty or null list is skipped; i must still be a valid index.
		if (group != null && group.size() > 0) {
			group.remove(i);
			notifyDataSetChanged();
		}
	}

	/**
	 *  设置item中的的行为，这里这么值得主要是处理点击后相对应的事件
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = bindView(position, convertView, parent);
		// Handlers are reattached on every bind because rows are recycled, so each click reports
		// this bind's position and item.
		addInternalClickListener(v, position, this.group.get(position));
		return v;
	}

	/**
	 * 设置item各个控件的属性，这个抽象的需要子类自己去实现的
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	protected abstract View bindView(int position, View convertView,
			ViewGroup parent);

	public void addInternalClickListener(final View itemV, final Integer position,
			final T valuesMap) {
		if (mCanClickItem != null) {
			// Each registered id is looked up in the row; rows without that view are skipped. A
			// long click always consumes the event.
			for (Integer id : mCanClickItem.keySet()) {
				View v = itemV.findViewById(id);
				final onInternalClickListener  listener = mCanClickItem.get(id);
				if (v != null && listener != null) {
					// 点击事件处理
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							listener.OnClickListener(itemV, v, position,
									valuesMap);
						}
					});
					// 长按事件处理
					v.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {

							listener.OnLongClickListener(itemV, v,
									position, valuesMap);
							return true;
						}
					});
				}
			}
		}
	}

	/**
	 * item中的控件的事件处理
	 * @param viewId
	 * @param onClickListener
	 */
	public void setOnInViewClickListener(Integer viewId,
			onInternalClickListener<T> onClickListener) {
		// Registering the same view id again replaces its earlier listener.
		if (mCanClickItem == null) {
			mCanClickItem = new HashMap<Integer, onInternalClickListener<T>>();
			mCanClickItem.put(viewId, onClickListener);
		} else {
			mCanClickItem.put(viewId, onClickListener);
		}
	}

	/**
	 *  Item中控件事件的处理
	 * @param <T>
	 */
	public interface onInternalClickListener<T> {
		void OnClickListener(View parentV, View v, Integer position, T values);
		void OnLongClickListener(View parentV, View v, Integer position,
				T values);
	}

	/**
	 * 
	 * item中 控件的点击 和 长按事件的实现（即什么都不做 ）
	 * 
	 */
	public static class onInternalClickListenerImpl<T> implements onInternalClickListener<T> {
		@Override
		public void OnClickListener(View parentV, View v, Integer position, T item) {
			
		}

		@Override
		public void OnLongClickListener(View parentV, View v, Integer position,
				T values) {
		}
	}
	
	public DisplayImageOptions getDisplayImageOptions(int key,boolean isResize){
		if(mDisplayImageOptionMap == null){
			mDisplayImageOptionMap =new HashMap<Integer, Object>();
		}
		// The cache is keyed only by key, so the first builder used for a key wins in all three
		// getters, and a later isResize is ignored. For example, getDisplayImageOptions(2, true)
		// followed by getRoundedDisplayImageOptions(2, false) returns the first options.
		if(mDisplayImageOptionMap.get(key) == null){
			mDisplayImageOptionMap.put(key, UIHelper.buildDisplayImageOptions(key,isResize));
		}
		return (DisplayImageOptions) mDisplayImageOptionMap.get(key);
	}
	
	public DisplayImageOptions getRoundedDisplayImageOptions(int key,boolean isResize){
		if(mDisplayImageOptionMap == null){
			mDisplayImageOptionMap =new HashMap<Integer, Object>();
		}
		if(mDisplayImageOptionMap.get(key) == null){
			mDisplayImageOptionMap.put(key, UIHelper.buildRoundedDisplayImageOptions(key,isResize));
		}
		return (DisplayImageOptions) mDisplayImageOptionMap.get(key);
	}
	
	public DisplayImageOptions getSimpleDisplayImageOptions(int key,boolean isResize){
		if(mDisplayImageOptionMap == null){
			mDisplayImageOptionMap =new HashMap<Integer, Object>();
		}
		if(mDisplayImageOptionMap.get(key) == null){
			mDisplayImageOptionMap.put(key, UIHelper.buildDisplaySimpleImageOptions(key,isResize));
		}
		return (DisplayImageOptions) mDisplayImageOptionMap.get(key);
	}
}
