/*
 * Holds service tax and VAT as text in public fields.
 */
package catalog.beans;

public class Taxes {
    public String service_tax;
    public String vat;
}
