// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
package com.norbelia.total.image.gallery.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One image or video found in MediaStore. */
public class ScanEntity implements Parcelable {
    /** MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE / MEDIA_TYPE_VIDEO. */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 3;

    private final long id;
    @NonNull
    private final Uri uri;
    @Nullable
    private final String path;
    @Nullable
    private final String displayName;
    @Nullable
    private final String mimeType;
    private final int mediaType;
    private final long size;
    private final long duration;
    private final int width;
    private final int height;
    private final long dateModified;

    public ScanEntity(long id, @NonNull Uri uri, @Nullable String path, @Nullable String displayName,
                      @Nullable String mimeType, int mediaType, long size, long duration,
                      int width, int height, long dateModified) {
        this.id = id;
        this.uri = uri;
        this.path = path;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.mediaType = mediaType;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.dateModified = dateModified;
    }

    protected ScanEntity(Parcel in) {
        id = in.readLong();
        uri = Uri.parse(in.readString());
        path = in.readString();
        displayName = in.readString();
        mimeType = in.readString();
        mediaType = in.readInt();
        size = in.readLong();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        dateModified = in.readLong();
    }

    public long getId() {
        return id;
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }

    /** The file path MediaStore reports; may be null or unreadable under scoped storage. */
    @Nullable
    public String getPath() {
        return path;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getMimeType() {
        return mimeType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public boolean isVideo() {
        return mediaType == MEDIA_TYPE_VIDEO;
    }

    public boolean isImage() {
        return mediaType == MEDIA_TYPE_IMAGE;
    }

    public long getSize() {
        return size;
    }

    /** Video length in milliseconds; 0 for images. */
    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDateModified() {
        return dateModified;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(uri.toString());
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeInt(mediaType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(dateModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScanEntity && ((ScanEntity) o).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    public static final Creator<ScanEntity> CREATOR = new Creator<ScanEntity>() {
        @Override
        public ScanEntity createFromParcel(Parcel in) {
            return new ScanEntity(in);
        }

        @Override
        public ScanEntity[] newArray(int size) {
            return new ScanEntity[size];
        }
    };
}
