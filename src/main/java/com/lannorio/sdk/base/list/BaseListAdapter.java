package com.lannorio.sdk.base.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A list adapter over a list of models; subclasses make each row's view.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Activity context;
    public List<T> data;
    /** The number of catalogs (letter groups) the list shows. */
    protected int catalogs;
    /** An optional title bar above the list. */
    protected LinearLayout linv_title;

    public BaseListAdapter(Activity context, List<T> data, int catalogs, LinearLayout linv_title) {
        this.context = context;
        this.data = data;
        this.catalogs = catalogs;
        this.linv_title = linv_title;
        onDataReady();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /** Called once the adapter holds its data. */
    public abstract void onDataReady();
}
