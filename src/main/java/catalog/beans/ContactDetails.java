package catalog.beans;

/**
 * The "contact_details" object of the screen data; the app reads none of its values.
 */
public class ContactDetails {
}
