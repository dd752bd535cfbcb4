package catalog.beans;

/**
 * The catalogue user's profile; gender is "male" or "female".
 */
public class Profile {

    private String fullname;
    private String email;
    private String phone;
    private String gender;

    public String getFullname() {
        return fullname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }
}
