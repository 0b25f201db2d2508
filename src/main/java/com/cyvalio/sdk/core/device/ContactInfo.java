/*
 * Holds a phone, qq and email triple and converts it to and from one string of three
 * "!"-separated, labelled segments.
 */
package com.cyvalio.sdk.core.device;

public class ContactInfo {
    public String phone = "";
    public String qq = "";
    public String email = "";

    public ContactInfo() {
    }

    public ContactInfo(String phone, String qq, String email) {
        this.phone = phone;
        this.qq = qq;
        this.email = email;
    }

    public static ContactInfo parse(String contactInfo)
    {
//        phone:1!qq:2!email:3
        ContactInfo info = new ContactInfo();
        // A null or empty input returns an instance whose three fields are all "".
        if(contactInfo != null && !contactInfo.equals("")) {
            String[] infoList = contactInfo.split("!");
            // Only exactly three segments are accepted. A value that itself contains "!" produces
            // more segments, so every field stays "". For example, "phone:1!qq:2!email:3" gives
            // phone "1", qq "2" and email "3".
            if(infoList.length ==3 )
            {
                info.phone = infoList[0].replace("phone:", "");
                info.qq = infoList[1].replace("qq:", "");
                info.email = infoList[2].replace("email:", "");

            }
        }
        return info;
    }

    @Override
    public String toString() {
        // Produces the format that parse reads back.
        return "phone:" + phone
                + "!qq:" + qq
                + "!email:" + email;
    }
}
