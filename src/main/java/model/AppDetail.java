/*
 * Carries the app.json record between components as a Parcelable: an int version code and eight
 * strings. The private Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them. CREATOR exposes that constructor so Android can rebuild the object, for example
 * from an intent extra.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/** The app.json record: version and links, and the events and categories as JSON text. */
public final class AppDetail implements Parcelable {
    public int versionCode;
    public String downloadUrl;
    public String detailUrl;
    public String events;
    public String categories;
    public String eventsSetting;
    public String eventsExtra;
    public String listSetting;
    public String listExtra;

    public AppDetail() {}

    /**
     * A field added here must be read at the same position it is written in writeToParcel.
     * Otherwise every later string is read into the wrong field.
     */
    private AppDetail(Parcel in) {
        versionCode = in.readInt();
        downloadUrl = in.readString();
        detailUrl = in.readString();
        events = in.readString();
        categories = in.readString();
        eventsSetting = in.readString();
        eventsExtra = in.readString();
        listSetting = in.readString();
        listExtra = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(versionCode);
        out.writeString(downloadUrl);
        out.writeString(detailUrl);
        out.writeString(events);
        out.writeString(categories);
        out.writeString(eventsSetting);
        out.writeString(eventsExtra);
        out.writeString(listSetting);
        out.writeString(listExtra);
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<AppDetail> CREATOR = new Creator<AppDetail>() {
        @Override
        public AppDetail createFromParcel(Parcel in) {
            return new AppDetail(in);
        }

        @Override
        public AppDetail[] newArray(int size) {
            return new AppDetail[size];
        }
    };
}
