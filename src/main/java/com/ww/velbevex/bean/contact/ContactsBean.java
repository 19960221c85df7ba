package com.ww.velbevex.bean.contact;

/**
 * A phone book entry: the name and the number in digits only.
 */
public class ContactsBean {
    private final String name;
    private final String mobile;

    /**
     * normalizedNumber (E.164) only tells that the entry is a phone number; the number sent is the
     * one the user sees, without spaces or dashes.
     */
    public ContactsBean(String name, String number, String normalizedNumber) {
        this.name = name;
        this.mobile = number == null ? null : number.replaceAll("[^0-9]", "");
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
