/*
 * Holds the eight text fields of a delivery address and carries them between Android components as
 * a Parcelable. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an
 * instance through the package-private Address(Parcel), which reads them back in that same order.
 * There are no setters, so the getters only expose what was filled in.
 */
package catalog.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's delivery address as the server sends it under "address"; it rides in fragment
 * arguments as a Parcelable.
 */
public class Address implements Parcelable {

    private String firstname;
    private String address_1;
    private String address_2;
    private String city;
    private String state;
    private String postcode;
    private String country;
    private String mobile;

    public String getFirstname() {
        return firstname;
    }

    public String getAddress_1() {
        return address_1;
    }

    public String getAddress_2() {
        return address_2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountry() {
        return country;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Address(Parcel).
        dest.writeString(firstname);
        dest.writeString(address_1);
        dest.writeString(address_2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postcode);
        dest.writeString(country);
        dest.writeString(mobile);
    }

    /**
     * The platform looks this field up by the exact name CREATOR; without it, an Address cannot be
     * read back out of a Bundle.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Each readString takes the next string in sequence, so swapping two reads shifts values, for
     * example city receiving address_2's text; a null written by writeToParcel comes back as null.
     */
    Address(Parcel in) {
        firstname = in.readString();
        address_1 = in.readString();
        address_2 = in.readString();
        city = in.readString();
        state = in.readString();
        postcode = in.readString();
        country = in.readString();
        mobile = in.readString();
    }
}
