package com.renravik.facesearch.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A detected store device id with its picture and the name the user gave it.
 */
@Entity(tableName = "HmDevice")
public class HmDevice {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private int deviceId;
    private String image;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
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
