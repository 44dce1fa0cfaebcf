/*
 * A Parcelable record of display fields (strings, ints and an optional bitmap) that writes itself
 * to a Parcel and is rebuilt from one through CREATOR. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. Adding or reordering a field needs the same change
 * in both places, or later values land in the wrong fields.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.codec.ByteStringDecoder;

public class ParcelItem implements Parcelable {

    public String name;
    public String path;

    public int count;

    public int scale;
    public int offset;

    public int style;

    public int flags;
    public String subtitle;
    public String summary;

    public String label;
    public String detail;
    public String caption;

    public Bitmap icon;
    public int state;

    public ParcelItem(Parcel in) {
        name = in.readString();
        path = in.readString();

        count = in.readInt();

        scale = in.readInt();
        offset = in.readInt();

        style = in.readInt();

        flags = in.readInt();
        subtitle = in.readString();
        summary = in.readString();

        label = in.readString();
        detail = in.readString();
        caption = in.readString();

        // writeParcelable records the bitmap's class name before its data, and a null icon is
        // written as null and read back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        state = in.readInt();
    }

    /**
     * Defaults are a decoded name and path, 1 for scale, flags, style and state, 0 for count and
     * offset, and empty subtitle and summary. detail keeps its field default of null.
     */
    public ParcelItem() {
        this.name = ByteStringDecoder.decode(new byte[]{}, 156);
        this.count = 0;

        this.scale = 0b1;
        this.offset = 0;

        this.flags = 0b1;
        this.style = 0b1;

        this.path = ByteStringDecoder.decode(new byte[]{}, 157);

        this.subtitle = "";
        this.summary = "";

        this.label = null;
        this.icon = null;
        this.caption = null;

        this.state = 0b1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(path);

        out.writeInt(count);

        out.writeInt(scale);
        out.writeInt(offset);

        out.writeInt(style);

        // this.flags is needed because the parameter named flags shadows the field. The parameter
        // itself is never written.
        out.writeInt(this.flags);
        out.writeString(subtitle);
        out.writeString(summary);

        out.writeString(label);
        out.writeString(detail);
        out.writeString(caption);
        out.writeParcelable(icon, 0);
        out.writeInt(state);
    }

    public static final Parcelable.Creator<ParcelItem> CREATOR = new Parcelable.Creator<ParcelItem>() {

        public ParcelItem createFromParcel(Parcel in) {
            return new ParcelItem(in);
        }

        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    };
}
