/*
 * Holds six float amounts for a cart total: the total, a service tax and a VAT figure each paired
 * with a ...Value field, and a coupon amount. It only stores what callers set and computes
 * nothing.
 */
package catalog.beans;

public class CartTotalAmountWithTaxes {

    /**
     * Unset fields read 0. A float keeps about seven significant digits, so 1234567.89 is stored
     * as 1234567.875.
     */
    private float totalAmount;
    private float serviceTaxValue;
    private float vatTaxValue;
    private float couponCodeAmount;
    private float serviceTax;
    private float vatTax;

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public float getServiceTaxValue() {
        return serviceTaxValue;
    }

    public void setServiceTaxValue(float serviceTaxValue) {
        this.serviceTaxValue = serviceTaxValue;
    }

    public float getVatTaxValue() {
        return vatTaxValue;
    }

    public void setVatTaxValue(float vatTaxValue) {
        this.vatTaxValue = vatTaxValue;
    }

    public float getCouponCodeAmount() {
        return couponCodeAmount;
    }

    public void setCouponCodeAmount(float couponCodeAmount) {
        this.couponCodeAmount = couponCodeAmount;
    }

    public float getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(float serviceTax) {
        this.serviceTax = serviceTax;
    }

    public float getVatTax() {
        return vatTax;
    }

    public void setVatTax(float vatTax) {
        this.vatTax = vatTax;
    }
}
