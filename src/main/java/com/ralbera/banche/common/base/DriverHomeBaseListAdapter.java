/*
 * Adapts a mutable list, group, for a ListView. The whole list is handed in by setList and grown
 * by addList or the addItem methods, and each change notifies the attached view. getView asks the
 * subclass's bindView for the row, then wires any click and long-click listeners registered
 * through setOnInViewClickListener onto child views by id, passing the row position and item. The
 * adapter also remembers a long-pressed position and caches image display options per drawable
 * resource id. setList must run before addList or any addItem call, since those write straight
 * into group.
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
import java.util.Set;

public abstract class DriverHomeBaseListAdapter<T> extends BaseAdapter {
  /**
   * Null until setList is called; getCount and isEmpty treat null as empty, but getItem and
   * getView don't.
   */
  protected List<T> group = null;// 数据源
  protected LayoutInflater mInflater;
  protected Context context;
  
  /**
   * The last long-press position that was set; unlike mPosition it keeps its value when
   * setPosition(-1) clears the selection. Example: setPosition(4) then setPosition(-1) leaves
   * mPosition at -1 and this at 4.
   */
  protected int mLongPressPosition = -1;
  protected int mPosition = -1;

  /*****
   * 要知道此适配器是为某item的哪个view添加监听就要在这里对自己的监听接口
   * 初始化
   ****/
  protected Map<Integer, onInternalClickListener<T>> mCanClickItem;

  public DriverHomeBaseListAdapter(Context context) {
    this.mInflater = LayoutInflater.from(context);
    this.context = context;
  }
  
  @Override
  public int getCount() {
    return group == null ? 0 : group.size();
  }

  @Override
  public T getItem(int position) {
    // A position at or past the end returns null instead of throwing, while a negative position
    // still reaches List.get.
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
  public boolean isEmpty() {
    return (group == null) ? true : group.isEmpty();
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  public void setList(List<T> info) {
    group = info;
    // Replacing the list signals invalidation, while appends use notifyDataSetChanged.
    notifyDataSetInvalidated();
  }

  public void addList(List<T> info) {
    if (info == null)
      return;
    // Appends to the held list, so the list last given to setList grows too.
    group.addAll(info);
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
  
  public void setPosition(int position){
    mPosition = position;
    if(position != -1){
        mLongPressPosition = position;
    }
    notifyDataSetChanged();
  }
  public int getPosition(){
      return mPosition;
  }
  /**
   * 添加到末尾
   * @param item
   */
  public void addItem(T item) {
      group.add(item);
                notifyDataSetChanged();
        }
 /**
   * 在指定位置插入
   * @param index
   * @param item
   */
  public void addItem(int index, T item) {
      group.add(index, item);
                notifyDataSetChanged();
        }
 /**
   * 添加到头部
   * @param item
   */
  public void addTopItem(T item) {
      group.add(0, item);
                notifyDataSetChanged();
        }
  public void removeItem(T item) {
     group.remove(item);
                notifyDataSetChanged();
        }

  /**
   * Implements in the subclass to define different layout
   * 
   * @param position
   * @param convertView
   * @param parent
   * @return
   */
  protected abstract View bindView(int position, View convertView, ViewGroup parent);

  public View getView(int position, View convertView, ViewGroup parent) {
    View view = bindView(position, convertView, parent);
    // Listeners are re-attached on every bind, so the child views of a recycled row report its
    // current position and item.
    addInternalClickListener(view, position, this.group.get(position));
    return view;
  }

  private void addInternalClickListener(final View itemV, final Integer position, final T valuesMap) {
    if (mCanClickItem != null) {
      Set<Integer> viewId = mCanClickItem.keySet();
      // For each registered id the child is looked up in this row, and any id the row lacks is
      // skipped.
      for (final Integer id : viewId) {
        final View v = itemV.findViewById(id);
        final onInternalClickListener listener = mCanClickItem.get(id);
        if (v != null && listener != null) {
          v.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              listener.OnClickListener(itemV, v, position, valuesMap);
          }
          });
          
          v.setOnLongClickListener(new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                  listener.OnLongClickListener(itemV, v, position, valuesMap);
                  // Returning true consumes the long press, so the child's click doesn't also
                  // fire.
                  return true;
              }
          });
        }
      }
    }
  }

  /**
   * 设置监听的ID 以及具体的监听对象
   * 
   * @param id
   * @param l
   */
  public void setOnInViewClickListener(Integer id, onInternalClickListener<T> l) {
    // Creates the map on first use; registering the same id again replaces its listener.
    if (mCanClickItem == null) {
      mCanClickItem = new HashMap<Integer, onInternalClickListener<T>>();
      mCanClickItem.put(id, l);
    } else {
      mCanClickItem.put(id, l);
    }
  }
  
  /**
   * The cache is shared by all three getters and keyed only by resource id, so the first builder
   * used for an id fixes the options. For example, getRoundedDisplayImageOptions(5, …) after
   * getDisplayImageOptions(5, …) returns the plain options, and isOnline is ignored once an entry
   * is cached.
   */
  private Map<Integer, Object> mDisplayImageOptionMap;

  public DisplayImageOptions getDisplayImageOptions(int resID, boolean isOnline){
      if( mDisplayImageOptionMap == null ){
          mDisplayImageOptionMap = new HashMap<Integer, Object>();
      }
      if( mDisplayImageOptionMap.get(resID)==null ){
          mDisplayImageOptionMap.put(resID, UIHelper.buildDisplayImageOptions(resID, isOnline));
      }
      return (DisplayImageOptions) mDisplayImageOptionMap.get(resID);
  }
  
  public DisplayImageOptions getRoundedDisplayImageOptions(int resID, boolean isOnline){
      if( mDisplayImageOptionMap == null ){
          mDisplayImageOptionMap = new HashMap<Integer, Object>();
      }
      if( mDisplayImageOptionMap.get(resID)==null ){
          mDisplayImageOptionMap.put(resID, UIHelper.buildRoundedDisplayImageOptions(resID, isOnline));
      }
      return (DisplayImageOptions) mDisplayImageOptionMap.get(resID);
  }

  public DisplayImageOptions getSimpleDisplayImageOptions(int resID, boolean isOnline){
      if( mDisplayImageOptionMap == null ){
          mDisplayImageOptionMap = new HashMap<Integer, Object>();
      }
      if( mDisplayImageOptionMap.get(resID)==null ){
          mDisplayImageOptionMap.put(resID, UIHelper.buildDisplaySimpleImageOptions(resID, isOnline));
      }
      return (DisplayImageOptions) mDisplayImageOptionMap.get(resID);
  }

  
  public static abstract interface onInternalClickListener<B> {
    public abstract void OnClickListener(View parentV, View v, Integer position, B values);
    public abstract void OnLongClickListener(View parentV, View v, Integer position, B values);
  }
  
  /**
   * A no-op implementation, so a caller can override only the callback it needs.
   */
  public static class onInternalClickListenerImpl<B> implements onInternalClickListener<B>{
      public void OnClickListener(View parentV, View v, Integer position, B values){
          
      }

      @Override
      public void OnLongClickListener(View parentV, View v, Integer position,
              B values) {
          
      }
      
  }
}
