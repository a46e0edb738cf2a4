// Stand-in for the app's list adapter (see README): one row per item, made by
// onCreateDefViewHolder and filled by convert.
package com.jalnelix.lib.pulltorefresh.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnelix.lib.pulltorefresh.recyclerview.viewmodel.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final List<T> data = new ArrayList<>();

    public void addData(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mContext = parent.getContext();
        BaseViewHolder holder = convertView == null
                ? onCreateDefViewHolder(parent, 0) : (BaseViewHolder) convertView.getTag();
        holder.itemView.setTag(holder);
        convert(holder, data.get(position), position);
        return holder.itemView;
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    protected abstract void convert(BaseViewHolder holder, Object item, int position);

    protected abstract BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType);
}
