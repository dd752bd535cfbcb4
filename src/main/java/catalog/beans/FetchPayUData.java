/*
 * Carries the values for one payment request (key, transaction id, hash, command, user
 * credentials, product info and final amount), filled and read through plain setters and getters.
 */
package catalog.beans;

public class FetchPayUData {
    private String key, txnId, hash, command,user_credentials, productInfo;
    /**
     * Stays 0.0 until setFinalAmount is called, while the string fields stay null until set.
     */
    private double finalAmount;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getUser_credentials() {
        return user_credentials;
    }

    public void setUser_credentials(String user_credentials) {
        this.user_credentials = user_credentials;
    }

    @Override
    public String toString() {
        // Includes every field, the hash and user credentials among them, and wraps finalAmount in
        // quotes like the strings; a null field prints as null.
        return "FetchPayUData{" +
                "command='" + command + '\'' +
                ", key='" + key + '\'' +
                ", txnId='" + txnId + '\'' +
                ", finalAmount='" + finalAmount + '\'' +
                ", productInfo='" + productInfo + '\'' +
                ", user_credentials='" + user_credentials + '\'' +
                ", hash='" + hash + '\'' +
                '}';
    }
}
