/*
 * Backs a ListView of Bluetooth devices, showing each device's name and address next to a radio
 * button. One row, chosen by checkedIndex, is shown as checked. Rows are recycled with a
 * ViewHolder kept in each view's tag.
 */
package app.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.midnight.facesearch.R;

import java.util.List;

/**
 * 常规单m选适配器
 */
public class DeviceListAdapter extends BaseAdapter {
    public List<BluetoothDevice> devices;
    public LayoutInflater inflater;
    /**
     * Position of the checked row. A value that matches no position, such as -1, leaves every
     * radio unchecked. A change shows only when rows are redrawn.
     */
    public int checkedIndex ;
    public DeviceListAdapter(Context context, List<BluetoothDevice> devices,int checkedIndex) {
        this.devices = devices;
        this.inflater = LayoutInflater.from(context);
        this.checkedIndex = checkedIndex;
    }

    /**
     * Caches the three child views of a row so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        public RadioButton radioButton;
        public TextView nameView;
        public TextView addressView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never asks for a row.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices == null ? null : devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only when there is no recycled view. A recycled view already
        // carries its holder in the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_singlechoice, null);
            vh = new ViewHolder();
            vh.radioButton = convertView.findViewById(R.id.sc_rb);
            vh.nameView = convertView.findViewById(R.id.sc_tv);
            vh.addressView = convertView.findViewById(R.id.sc_sub);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        BluetoothDevice device = devices != null ? devices.get(position) : null;
        vh.nameView.setText(device.getName());
        vh.addressView.setText(device.getAddress());
        // Comparing each position with checkedIndex resets the radio in recycled rows, so a reused
        // row never keeps an old checked state.
        vh.radioButton.setChecked(position == checkedIndex);
        return convertView;
    }
}
