/*
 * Holds an immutable filter for listing creations: an optional search query and a
 * pending-moderation flag. Instances come from the Builder, from forQuery or from a Parcel, and
 * can be written back to a Parcel; toString renders the set fields as comma-joined arguments, and
 * equals and hashCode compare both fields.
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

/** Client-side rendering of the filter used when listing creations. */
public final class ListCreationFilter implements Parcelable {
    /**
     * Built with no query set and the flag false, so toString has no arguments to join.
     */
    public static final ListCreationFilter EMPTY_FILTER = newBuilder().build();

    /**
     * Recreates a filter from a Parcel through the private Parcel constructor.
     */
    public static final Creator<ListCreationFilter> CREATOR =
            new Creator<ListCreationFilter>() {
                @Override
                public ListCreationFilter createFromParcel(Parcel parcel) {
                    return new ListCreationFilter(parcel);
                }

                @Override
                public ListCreationFilter[] newArray(int size) {
                    return new ListCreationFilter[size];
                }
            };

    public static Builder newBuilder() {
        return new Builder();
    }

    private final String query;
    private final boolean isPendingModeration;

    public static ListCreationFilter forQuery(String query) {
        return newBuilder().setQuery(query).build();
    }

    /** Builder for {@link ListCreationFilter}. */
    public static final class Builder {
        private String query;
        private boolean isPendingModeration;

        public Builder setQuery(String query) {
            // Null or empty queries fail the precondition, so a built filter's query is either
            // unset (null) or non-empty; forQuery("") fails here too.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(query));
            this.query = query;
            return this;
        }

        public ListCreationFilter build() {
            return new ListCreationFilter(this);
        }
    }

    private ListCreationFilter(Builder builder) {
        isPendingModeration = builder.isPendingModeration;
        query = builder.query;
    }

    private ListCreationFilter(Parcel parcel) {
        // Reads the flag byte and then the query, the same order writeToParcel writes them; any
        // nonzero byte means true.
        isPendingModeration = parcel.readByte() != 0;
        query = parcel.readString();
    }

    @Override
    public String toString() {
        List<String> arguments = new ArrayList<>();
        // Example: query cats with the flag set renders as
        // query="cats",is_pending_moderation=true, while a filter with neither set adds no
        // arguments.
        if (!Strings.isNullOrEmpty(query)) {
            arguments.add("query=\"" + query + "\"");
        }
        if (isPendingModeration) {
            arguments.add("is_pending_moderation=true");
        }
        return Joiner.on(",").join(arguments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor, or values would be read into the
        // wrong fields.
        dest.writeByte((byte) (isPendingModeration ? 1 : 0));
        dest.writeString(query);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ListCreationFilter other = (ListCreationFilter) object;
        // Objects.equals treats two null queries as equal.
        return isPendingModeration == other.isPendingModeration && Objects.equals(query, other.query);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals compares; for example, flag true with no query gives
        // 1 * 31 + 0 = 31.
        return (isPendingModeration ? 1 : 0) * 31 + (query != null ? query.hashCode() : 0);
    }
}
