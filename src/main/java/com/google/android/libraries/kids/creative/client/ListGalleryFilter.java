/*
 * Holds a filter for listing gallery items by an optional type and an optional collection, each
 * either unset or non-empty when built through the Builder. Filters come from the Builder,
 * forCollection or a Parcel; toString renders the set fields as comma-joined arguments, and equals
 * and hashCode compare both fields with nulls allowed.
 */
package com.google.android.libraries.kids.creative.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.kids.creative.common.base.Joiner;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Client-side rendering of the filter used when listing gallery items. */
public final class ListGalleryFilter implements Parcelable {
    /**
     * Neither field is set, so toString yields no arguments.
     */
    public static final ListGalleryFilter EMPTY_FILTER = newBuilder().build();

    /**
     * Recreates a filter from a Parcel through the private Parcel constructor.
     */
    public static final Creator<ListGalleryFilter> CREATOR =
            new Creator<ListGalleryFilter>() {
                @Override
                public ListGalleryFilter createFromParcel(Parcel parcel) {
                    return new ListGalleryFilter(parcel);
                }

                @Override
                public ListGalleryFilter[] newArray(int size) {
                    return new ListGalleryFilter[size];
                }
            };

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Null means the filter does not constrain that field.
     */
    private String type;
    private String collection;

    public static ListGalleryFilter forCollection(String collection) {
        return newBuilder().setCollection(collection).build();
    }

    /** Builder for {@link ListGalleryFilter}. */
    public static final class Builder {
        private String type;
        private String collection;

        public Builder setType(String type) {
            // Rejects null or empty values, so a setter can only narrow the filter; leaving it
            // uncalled keeps the field null.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(type));
            this.type = type;
            return this;
        }

        public Builder setCollection(String collection) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(collection));
            this.collection = collection;
            return this;
        }

        public ListGalleryFilter build() {
            return new ListGalleryFilter(this);
        }
    }

    private ListGalleryFilter(Builder builder) {
        type = builder.type;
        collection = builder.collection;
    }

    private ListGalleryFilter(Parcel parcel) {
        // Reads type and then collection, the order writeToParcel writes them; changing either
        // side alone would swap the two values.
        type = parcel.readString();
        collection = parcel.readString();
    }

    @Override
    public String toString() {
        List<String> arguments = new ArrayList<>();
        // Unset or empty fields are left out: with type a and collection b the result is
        // type=a,collection=b, and with only collection b it is collection=b.
        if (!Strings.isNullOrEmpty(type)) {
            arguments.add("type=" + type);
        }
        if (!Strings.isNullOrEmpty(collection)) {
            arguments.add("collection=" + collection);
        }
        return Joiner.on(",").join(arguments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(collection);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ListGalleryFilter other = (ListGalleryFilter) object;
        // Each field counts as equal when both are null or both hold equal strings.
        return (type != null ? type.equals(other.type) : other.type == null)
                && (collection != null ? collection.equals(other.collection) : other.collection == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal filters share a hash code.
        return Objects.hash(type, collection);
    }
}
