/*
 * Serializable pair holding a setting's display name and its image string, set through the
 * constructor or the setters; toString prints both fields.
 */
package com.rentavik.cookbooktv.Settings;

import java.io.Serializable;

public class SettingsData implements Serializable {
    private String settingsName;
    /**
     * Kept as a plain String; nothing in this class checks or interprets its format.
     */
    private String settingsImage;

    public SettingsData(String settingsName, String settingsImage) {
        this.settingsName = settingsName;
        this.settingsImage = settingsImage;
    }

    public String getSettingsName() {
        return settingsName;
    }

    public void setSettingsName(String settingsName) {
        this.settingsName = settingsName;
    }

    public String getSettingsImage() {
        return settingsImage;
    }

    public void setSettingsImage(String settingsImage) {
        this.settingsImage = settingsImage;
    }

    @Override
    public String toString() {
        return "SettingsData{" +
                "settingsName='" + settingsName + '\'' +
                ", settingsImage='" + settingsImage + '\'' +
                '}';
    }
}
