package catalog.beans;

/**
 * The shop's currency: code is the ISO 4217 code, is_left 1 puts the symbol before the amount.
 */
public class Currency {

    private String code;
    private int is_left;

    public String getCode() {
        return code;
    }

    public int getIs_left() {
        return is_left;
    }
}
