/*
 * Pairs a contact's name with one of its numbers; both are final, and only the number has a
 * getter.
 */
package dorletec.com.friendmodule.bean;

/**
 * A number of the device's contacts.
 */
public class PhoneInfo {
    private final String name;
    private final String number;

    public PhoneInfo(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
