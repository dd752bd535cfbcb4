/*
 * Holds a coupon's code, an is_percent flag and an amount, all as unparsed strings. toString wraps
 * each value in single quotes, so a null field prints as 'null'.
 */
package catalog.beans;

public class CouponCode {

    private String coupon_code;
    private String is_percent;
    private String amount;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getIs_percent() {
        return is_percent;
    }

    public void setIs_percent(String is_percent) {
        this.is_percent = is_percent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "CouponCode{" +
                "coupon_code='" + coupon_code + '\'' +
                ", is_percent='" + is_percent + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
