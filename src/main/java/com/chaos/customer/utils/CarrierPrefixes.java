/*
 * Finds the mobile carrier for a phone number from its first three digits. loadPrefixes builds the
 * table of prefix and carrier pairs. getCarrierName normalises a number and returns the carrier of
 * the first matching prefix, or a localised fallback label when none matches. Building the table
 * needs a CarrierPrefixes instance, because CarrierPrefix is an inner class.
 */
package com.chaos.customer.utils;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class CarrierPrefixes {
    /**
     * This is a non-static inner class, so each entry keeps a reference to the CarrierPrefixes
     * that created it. Its getters turn null fields into empty strings.
     */
    public class CarrierPrefix {
        String prefix;
        String carrier;

        public String getPrefix() {
            return prefix == null ? "" : prefix;
        }

        public String getCarrier() {
            return carrier == null ? "" : carrier;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }
    }

    /**
     * Builds a new list on every call, grouped by carrier in the order declared. No prefix appears
     * under two carriers, so that order does not change any lookup result.
     */
    public List<CarrierPrefix> loadPrefixes() {
        List<CarrierPrefix> prefixesList = new ArrayList<>();

        String[] cellCard = {"011", "012", "014", "017", "061", "076", "077", "078", "085", "089",
                "092", "095", "099"};
        String[] smart = {"010", "015", "016", "069", "070", "081", "086", "087", "093", "096", "098"};
        String[] metfone = {"088", "097", "071", "031", "060", "066", "067", "068", "090", "091"};
        String[] qb = {"013", "080", "083", "084"};
        String[] seatel = {"018"};
        String[] cooTel = {"038"};

        for (int i = 0; i < cellCard.length; i++) {
            CarrierPrefix prefix = new CarrierPrefix();
            prefix.setCarrier("CellCard");
            prefix.setPrefix("" + cellCard[i]);
            prefixesList.add(prefix);
        }

        for (int i = 0; i < smart.length; i++) {
            CarrierPrefix prefix = new CarrierPrefix();
            prefix.setCarrier("Smart");
            prefix.setPrefix("" + smart[i]);
            prefixesList.add(prefix);
        }

        for (int i = 0; i < metfone.length; i++) {
            CarrierPrefix prefix = new CarrierPrefix();
            prefix.setCarrier("Metfone");
            prefix.setPrefix("" + metfone[i]);
            prefixesList.add(prefix);
        }

        for (int i = 0; i < qb.length; i++) {
            CarrierPrefix prefix = new CarrierPrefix();
            prefix.setCarrier("Qb");
            prefix.setPrefix("" + qb[i]);
            prefixesList.add(prefix);
        }

        for (int i = 0; i < seatel.length; i++) {
            CarrierPrefix prefix = new CarrierPrefix();
            prefix.setCarrier("Seatel");
            prefix.setPrefix("" + seatel[i]);
            prefixesList.add(prefix);
        }

        for (int i = 0; i < cooTel.length; i++) {
            CarrierPrefix prefix = new CarrierPrefix();
            prefix.setCarrier("CooTel");
            prefix.setPrefix("" + cooTel[i]);
            prefixesList.add(prefix);
        }

        return prefixesList;
    }

    /**
     * The list should come from loadPrefixes. With an empty list, every valid number falls through
     * to the fallback label.
     */
    public static String getCarrierName(String phoneNumber, List<CarrierPrefix> allPrefixes) {
        if (!ValidateUtils.isNotEmpty(phoneNumber)) {
            return "";
        }
        // Removes spaces and adds a leading 0 when it is missing. For example, "12 345 678"
        // becomes "012345678", which matches prefix "012" (CellCard). A number starting with "+"
        // becomes "0+…" and matches nothing.
        String nopPrefix = phoneNumber.replace(" ", "").trim();
        String prefix;
        if (!nopPrefix.startsWith("0")) {
            nopPrefix = "0" + nopPrefix;
        }

        // An input such as "5" becomes "05", which is shorter than three characters, so it returns
        // an empty string rather than the fallback label.
        if (nopPrefix.length() >= 3) {
            prefix = nopPrefix.substring(0, 3);
        } else {
            return "";
        }
        for (CarrierPrefix carrierPrefix : allPrefixes) {
            if (carrierPrefix.getPrefix().equals(prefix)) {
                return carrierPrefix.getCarrier();
            }
        }
        // Reached when no prefix matches. The label comes from the application context, so
        // MainApplication must already be set up.
        return MainApplication.getAppContext().getString(R.string.label_anywhere);
    }
}
