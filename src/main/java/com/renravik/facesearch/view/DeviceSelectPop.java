/*
 * Shows a device list in a popup. onCreateContentView inflates the layout, gives its RecyclerView
 * a vertical linear layout and binds a DeviceAdapter over the devices list, creating the list or
 * adapter only when none was set beforehand. Show and dismiss each build a 200 ms AnimationSet,
 * and onDestroy empties the list and drops the adapter and listener references.
 */
package com.renravik.facesearch.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DeviceAdapter;
import app.adapter.base.BaseRecyclerAdapter;
import app.dialog.DeviceChildClickListener;
import app.dialog.DeviceItemClickListener;

import com.midnight.facesearch.R;
import com.renravik.facesearch.bean.UpdateBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class DeviceSelectPop extends BasePopupWindow {


    /**
     * Stays null until onCreateContentView puts an empty list here, unless a caller sets it first.
     */
    public List<UpdateBean.DevicesDTO> devices;
    public DeviceAdapter adapter;
    public BaseRecyclerAdapter.OnItemClickListener listener;

    public DeviceSelectPop(Context context) {
        super(context);
        // Listeners are attached only when adapter is already non-null at this point; an adapter
        // created later in onCreateContentView gets none from here.
        if (adapter != null){
            adapter.onItemClickListener = new DeviceItemClickListener(this);
            adapter.onItemChildClickListener = new DeviceChildClickListener(this);
        }
        // translucent black backdrop behind the popup
        g.D = new ColorDrawable(536870912);

    }

    @Override
    public View onCreateContentView() {
        View root = View.inflate(h, R.layout.pop_devices,null);
        RecyclerView recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(h, LinearLayoutManager.VERTICAL,false));
        // Both null checks let a caller supply its own list or adapter before the content view is
        // built.
        if (devices == null){
            devices = new ArrayList<>();
        }
        if (adapter == null){
            adapter = new DeviceAdapter(h, devices);
        }
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDestroy() {
        j(false);
        // The list is emptied before notifying so the adapter redraws as empty, then both
        // references are dropped.
        devices.clear();
        if (adapter != null)adapter.notifyDataSetChanged();
        listener = null;
        adapter = null;
    }

    @Override
    public Animation onCreateShowAnimation() {
        m.c.e.a config = m.c.e.a.m;
        // configs are keyed by their class, so a new config replaces one of the same kind
        SparseArray<Object> configs = new SparseArray<>();
        // configs is new on every call, so the delete finds nothing and the loop handles exactly
        // this one entry.
        configs.delete(String.valueOf(config.getClass()).hashCode());
        configs.append(String.valueOf(config.getClass()).hashCode(), config);
        AnimationSet set = new AnimationSet(false);
        for (int i = 0; i < configs.size(); i++) {
            Animation animation = ((m.c.e.b) configs.valueAt(i)).a(true);
            // If any child animation keeps fill state, the set keeps it too, so the end pose is
            // not lost.
            if (animation.isFillEnabled()) {
                set.setFillEnabled(true);
            }
            if (animation.getFillBefore()) {
                set.setFillBefore(true);
            }
            if (animation.getFillAfter()) {
                set.setFillAfter(true);
            }
            set.addAnimation(animation);
        }
        // Setting the set's duration overrides each child's own duration with 200 ms.
        set.setDuration(200L);
        return set;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        m.c.e.a config = m.c.e.a.l;
        // configs are keyed by their class, so a new config replaces one of the same kind
        SparseArray<Object> configs = new SparseArray<>();
        configs.delete(String.valueOf(config.getClass()).hashCode());
        configs.append(String.valueOf(config.getClass()).hashCode(), config);
        AnimationSet set = new AnimationSet(false);
        for (int i = 0; i < configs.size(); i++) {
            // Same build as the show animation, with false passed instead of true.
            Animation animation = ((m.c.e.b) configs.valueAt(i)).a(false);
            if (animation.isFillEnabled()) {
                set.setFillEnabled(true);
            }
            if (animation.getFillBefore()) {
                set.setFillBefore(true);
            }
            if (animation.getFillAfter()) {
                set.setFillAfter(true);
            }
            set.addAnimation(animation);
        }
        set.setDuration(200L);
        return set;
    }
}
