package com.renravik.facesearch.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A detected watch model (its model string is the deviceId) with its picture and given name.
 */
@Entity(tableName = "XmDevice")
public class XmDevice {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String deviceId;
    private String image;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
